// Stand-in for Minecraft's GoalSelector: goals by priority, one running per flag.
package net.minecraft.world.entity.ai.goal;

import java.util.*;

public class GoalSelector {
    private final List<Slot> slots = new ArrayList<>();
    private final Set<Slot> running = new HashSet<>();

    public void addGoal(int priority, Goal goal) {
        slots.add(new Slot(priority, goal));
        slots.sort(Comparator.comparingInt(Slot::priority));
    }

    public void tick() {
        for (Slot s : slots) {
            if (running.contains(s) && !s.goal.canContinueToUse()) stop(s);
        }
        for (Slot s : slots) {
            if (running.contains(s)) continue;
            List<Slot> holders = running.stream()
                .filter(o -> !Collections.disjoint(o.goal.getFlags(), s.goal.getFlags())).toList();
            // Running goals are always replaceable here; Minecraft keeps those whose
            // isInterruptable is false.
            if (holders.stream().allMatch(o -> o.priority > s.priority) && s.goal.canUse()) {
                holders.forEach(this::stop);
                running.add(s);
                s.goal.start();
            }
        }
        for (Slot s : slots) {
            if (running.contains(s)) s.goal.tick();
        }
    }

    private void stop(Slot slot) {
        running.remove(slot);
        slot.goal.stop();
    }

    private record Slot(int priority, Goal goal) {}
}
