// Stand-in for Minecraft's PathNavigation.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class PathNavigation {
    private final Mob mob;
    private Entity target;
    private double speedModifier;

    public PathNavigation(Mob mob) { this.mob = mob; }

    /**
     * Always succeeds; Minecraft returns false when no path is found.
     */
    public boolean moveTo(Entity target, double speedModifier) {
        this.target = target;
        this.speedModifier = speedModifier;
        return true;
    }

    public void stop() { target = null; }

    public void tick() {
        if (target == null) return;
        double step = speedModifier * mob.getAttributeValue(Attributes.MOVEMENT_SPEED);
        double dx = target.getX() - mob.getX(), dy = target.getY() - mob.getY(), dz = target.getZ() - mob.getZ();
        double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
        if (distance <= step) {
            mob.setPos(target.getX(), target.getY(), target.getZ());
            target = null;
        } else {
            double f = step / distance;
            // Straight line, no terrain; Minecraft follows a computed path.
            mob.setPos(mob.getX() + dx * f, mob.getY() + dy * f, mob.getZ() + dz * f);
        }
    }
}
