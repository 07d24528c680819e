// Stand-in for GeckoLib's AnimatableInstanceCache.
package com.geckolib.animatable.instance;

import com.geckolib.animatable.GeoEntity;
import com.geckolib.animatable.manager.AnimatableManager;

public class AnimatableInstanceCache {
    private final GeoEntity animatable;
    private AnimatableManager.ControllerRegistrar controllers;

    public AnimatableInstanceCache(GeoEntity animatable) { this.animatable = animatable; }

    public AnimatableManager.ControllerRegistrar getControllers() {
        if (controllers == null) {
            controllers = new AnimatableManager.ControllerRegistrar();
            animatable.registerControllers(controllers);
        }
        return controllers;
    }
}
