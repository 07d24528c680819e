// Stand-in for GeckoLib's AnimationController.
package com.geckolib.animation;

import java.util.Set;
import java.util.function.Function;

public class AnimationController<T> {
    private final String name;
    private final Function<State, ?> handler;

    /**
     * transitionTicks and the handler's result go unused here; GeckoLib blends over those ticks
     * and heeds the returned PlayState.
     */
    public AnimationController(String name, int transitionTicks, Function<State, ?> handler) {
        this.name = name;
        this.handler = handler;
    }

    public String process(boolean moving, Set<String> animations) {
        State state = new State(moving);
        handler.apply(state);
        String animation = state.animation.name;
        if (!animations.contains(animation)) {
            throw new IllegalStateException("No animation '" + animation + "' in the animation file");
        }
        return name + ": " + animation;
    }

    public static class State {
        private final boolean moving;
        private RawAnimation animation;

        State(boolean moving) { this.moving = moving; }

        public boolean isMoving() { return moving; }

        public boolean setAndContinue(RawAnimation animation) {
            this.animation = animation;
            return true;
        }
    }
}
