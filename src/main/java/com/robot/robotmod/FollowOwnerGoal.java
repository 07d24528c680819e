/*
 * Goal that walks the robot toward its owner while the synced following flag is on, with different
 * start and stop distances. It starts only when the owner is 10 or more blocks away and keeps
 * running until the robot is within 3 blocks, so it does not flip on and off at one distance.
 * canUse resolves the owner by UUID and caches the player, and stop clears that cache.
 */
package com.robot.robotmod;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

public class FollowOwnerGoal extends Goal {
    private final RobotEntity robot;
    private final double speedModifier;
    private Player owner;
    private int timeToRecalcPath;
    private static final double START_DISTANCE_SQ = 10.0 * 10.0;
    private static final double STOP_DISTANCE_SQ = 3.0 * 3.0;

    public FollowOwnerGoal(RobotEntity robot, double speedModifier) {
        this.robot = robot;
        this.speedModifier = speedModifier;
        // Claiming MOVE and LOOK keeps goals that also claim them, such as RandomStrollGoal, from
        // running at the same time.
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (!robot.isFollowing()) return false;
        Player p = robot.level().getPlayerByUUID(robot.getOwnerUUID());
        if (p == null || p.isSpectator()) return false;
        // A squared distance below 100 means less than 10 blocks, so the goal stays idle.
        if (robot.distanceToSqr(p) < START_DISTANCE_SQ) return false;
        this.owner = p;
        return true;
    }

    @Override
    public boolean canContinueToUse() {
        if (owner == null || !owner.isAlive()) return false;
        if (!robot.isFollowing()) return false;
        return robot.distanceToSqr(owner) > STOP_DISTANCE_SQ;
    }

    @Override
    public void start() {
        timeToRecalcPath = 0;
    }

    @Override
    public void stop() {
        owner = null;
        robot.getNavigation().stop();
    }

    @Override
    public void tick() {
        if (owner == null) return;
        robot.getLookControl().setLookAt(owner, 10.0f, robot.getMaxHeadXRot());
        // start() zeroes the counter and the decrement comes first, so the first tick paths at
        // once and later ticks re-path only every 10 ticks.
        if (--timeToRecalcPath <= 0) {
            timeToRecalcPath = 10;
            robot.getNavigation().moveTo(owner, speedModifier);
        }
    }
}
