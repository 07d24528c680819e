// Stand-in for GeckoLib's RawAnimation.
package com.geckolib.animation;

public class RawAnimation {
    String name;

    public static RawAnimation begin() { return new RawAnimation(); }

    /**
     * Keeps only the last name given, whereas GeckoLib's RawAnimation queues every stage in order.
     */
    public RawAnimation thenLoop(String name) {
        this.name = name;
        return this;
    }
}
