// Stand-in for GeckoLib's AnimatableManager.
package com.geckolib.animatable.manager;

import java.util.ArrayList;

import com.geckolib.animation.AnimationController;

public class AnimatableManager {
    public static class ControllerRegistrar extends ArrayList<AnimationController<?>> {}
}
