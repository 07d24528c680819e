// Stand-in for Minecraft's Mob.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    protected final GoalSelector goalSelector = new GoalSelector();
    private final PathNavigation navigation = new PathNavigation(this);
    private final LookControl lookControl = new LookControl();
    private LivingEntity target;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createMobAttributes() {
        // Only max health; Minecraft's mob attributes add follow range and more.
        return new AttributeSupplier.Builder().add(Attributes.MAX_HEALTH, 20.0);
    }

    protected void registerGoals() {}

    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public PathNavigation getNavigation() { return navigation; }
    public LookControl getLookControl() { return lookControl; }
    public LivingEntity getTarget() { return target; }
    public void setTarget(LivingEntity target) { this.target = target; }
    public int getMaxHeadXRot() { return 40; }

    public boolean doHurtTarget(ServerLevel level, Entity target) {
        // Deals only attack damage, 0 if unset; Minecraft adds enchantment effects and knockback.
        return target instanceof LivingEntity living
            && living.hurt((float) getAttributeValue(Attributes.ATTACK_DAMAGE));
    }

    @Override
    public void tick() {
        super.tick();
        goalSelector.tick();
        navigation.tick();
    }
}
