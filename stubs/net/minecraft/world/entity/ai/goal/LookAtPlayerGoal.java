// Stand-in for Minecraft's LookAtPlayerGoal, never starting: runs repeat.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.*;

public class LookAtPlayerGoal extends Goal {
    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float distance) {}

    @Override
    public boolean canUse() { return false; }
}
