/*
 * Mob that wanders, follows an owning player, and chases and punches whatever target it is given,
 * with GeckoLib walk and idle animations. Following is split between a server-side owner UUID and
 * a FOLLOWING flag that clients can read. setOwner and clearOwner change both together, and both
 * are saved and restored with the entity. Right-clicking on the client opens the chat screen
 * through a handler held in RobotModClientHelper. Targets come from AttackPacket and are pursued
 * by AttackNearestGoal.
 */
package com.robot.robotmod;

import com.geckolib.animatable.GeoEntity;
import com.geckolib.animatable.instance.AnimatableInstanceCache;
import com.geckolib.animatable.manager.AnimatableManager;
import com.geckolib.animation.AnimationController;
import com.geckolib.animation.RawAnimation;
import com.geckolib.util.GeckoLibUtil;

import java.util.EnumSet;
import java.util.UUID;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class RobotEntity extends PathfinderMob implements GeoEntity {

    /**
     * GeckoLib keeps this entity's animation state in this cache, which getAnimatableInstanceCache
     * hands back.
     */
    private final AnimatableInstanceCache geoCache =
            GeckoLibUtil.createInstanceCache(this);

    private static final RawAnimation IDLE_ANIM =
            RawAnimation.begin().thenLoop("idle");
    private static final RawAnimation WALK_ANIM =
            RawAnimation.begin().thenLoop("walk");

    /**
     * FOLLOWING lives in synced entity data, so isFollowing answers the same on server and client.
     * ownerUUID is a plain field and is not part of that data.
     */
    private static final EntityDataAccessor<Boolean> FOLLOWING =
            SynchedEntityData.defineId(RobotEntity.class, EntityDataSerializers.BOOLEAN);

    private UUID ownerUUID = null;

    public RobotEntity(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
        this.registerGoals();
    }

    @Override
    protected void registerGoals() {
        // Lower numbers mean higher priority. A live target lets the attack goal, which claims
        // MOVE and LOOK, take over from following and strolling. Following in turn takes over from
        // strolling.
        this.goalSelector.addGoal(1, new AttackNearestGoal(this, 1.2));
        this.goalSelector.addGoal(2, new FollowOwnerGoal(this, 1.0));
        this.goalSelector.addGoal(3, new RandomStrollGoal(this, 1.0));
        this.goalSelector.addGoal(4, new LookAtPlayerGoal(this, Player.class, 8.0f));
    }

    public static AttributeSupplier.Builder createAttributes() {
        // A max health of 2.0 is one heart.
        return PathfinderMob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 2.0)
                .add(Attributes.MOVEMENT_SPEED, 0.25)
                .add(Attributes.ATTACK_DAMAGE, 3.0); // used when punching
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // A new robot starts out not following until setOwner or saved data sets the flag.
        builder.define(FOLLOWING, false);
    }

    public void setOwner(Player player) {
        this.ownerUUID = player.getUUID();
        // FollowOwnerGoal.canUse checks this flag; recording the UUID alone does not start
        // following.
        this.entityData.set(FOLLOWING, true);
    }

    public void clearOwner() {
        this.ownerUUID = null;
        this.entityData.set(FOLLOWING, false);
        // Stopping navigation cancels any path already under way toward the former owner.
        this.getNavigation().stop();
    }

    public UUID getOwnerUUID() { return ownerUUID; }
    public boolean isFollowing() { return this.entityData.get(FOLLOWING); }

    @Override
    public boolean doHurtTarget(ServerLevel level, Entity target) {
        boolean hit = super.doHurtTarget(level, target);
        // Fire is set only when the base hit lands. setRemainingFireTicks overwrites any burn time
        // the target already has.
        if (hit && target instanceof LivingEntity livingTarget) {
            livingTarget.setRemainingFireTicks(100); // fire for 5 seconds (20 ticks/sec)
        }
        return hit;
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        // An unowned robot writes no Owner key, and reading it back falls to the empty default.
        if (ownerUUID != null) {
            output.putString("Owner", ownerUUID.toString());
        }
        output.putBoolean("Following", isFollowing());
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        // An empty or unparseable Owner string leaves ownerUUID as it was, which is null for a
        // freshly built entity.
        String ownerStr = input.getStringOr("Owner", "");
        if (!ownerStr.isEmpty()) {
            try {
                ownerUUID = UUID.fromString(ownerStr);
            } catch (IllegalArgumentException ignored) {}
        }
        // A missing Following key loads as not following.
        this.entityData.set(FOLLOWING, input.getBooleanOr("Following", false));
    }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        // The screen opens only on the client side. SUCCESS is returned on both sides, so the
        // click counts as handled on both.
        if (player.level().isClientSide()) {
            RobotModClientHelper.openScreenHandler.accept(this);
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The "movement" controller uses a 5-tick transition and loops walk while the entity moves
        // and idle otherwise.
        controllers.add(new AnimationController<>("movement", 5, state -> {
            if (state.isMoving()) {
                return state.setAndContinue(WALK_ANIM);
            }
            return state.setAndContinue(IDLE_ANIM);
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return geoCache;
    }

    // Custom goal: chase and punch the current target
    static class AttackNearestGoal extends Goal {
        /**
         * attackCooldown counts down once per tick and blocks another punch while it is above
         * zero. It is not reset in start or stop.
         */
        private final RobotEntity robot;
        private final double speed;
        private int attackCooldown = 0;

        public AttackNearestGoal(RobotEntity robot, double speed) {
            this.robot = robot;
            this.speed = speed;
            this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            // The goal runs only while other code, such as AttackPacket, has set a living target;
            // it never chooses a target itself.
            return robot.getTarget() != null && robot.getTarget().isAlive();
        }

        @Override
        public boolean canContinueToUse() {
            return robot.getTarget() != null && robot.getTarget().isAlive();
        }

        @Override
        public void start() {
            if (robot.getTarget() != null) {
                robot.getNavigation().moveTo(robot.getTarget(), speed);
            }
        }

        @Override
        public void stop() {
            robot.getNavigation().stop();
            // Clearing the target drops a dead target, and the goal cannot start again until
            // something sets a new one.
            robot.setTarget(null);
        }

        @Override
        public void tick() {
            LivingEntity target = robot.getTarget();
            if (target == null) return;
            robot.getLookControl().setLookAt(target, 30.0f, 30.0f);
            // The squared distance is compared with 4.0, a 2-block radius; a target 1.5 blocks
            // away gives 2.25, which is in range.
            double distanceSq = robot.distanceToSqr(target);

            // Attack range is about 2 blocks
            if (distanceSq <= 4.0) {
                robot.getNavigation().stop();
                if (attackCooldown <= 0) {
                    // Goals tick only during the server-side AI step, so the level here is a
                    // ServerLevel.
                    robot.doHurtTarget((ServerLevel) robot.level(), target);
                    attackCooldown = 20; // 1 second between attacks
                }
            } else {
                robot.getNavigation().moveTo(target, speed);
            }

            // The decrement runs after the attack check, so a hit sets 20 and the same tick lowers
            // it to 19; the next punch lands exactly 20 ticks later. The cooldown keeps counting
            // down while the robot chases.
            if (attackCooldown > 0) attackCooldown--;
        }
    }
}
