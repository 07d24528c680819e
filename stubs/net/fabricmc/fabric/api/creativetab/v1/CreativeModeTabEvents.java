// Stand-in for Fabric's CreativeModeTabEvents.
package net.fabricmc.fabric.api.creativetab.v1;

import java.util.*;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public class CreativeModeTabEvents {
    private static final Map<Identifier, Event<ModifyOutput>> EVENTS = new HashMap<>();

    public static Event<ModifyOutput> modifyOutputEvent(Identifier tab) {
        return EVENTS.computeIfAbsent(tab, t -> new Event<>());
    }

    public interface ModifyOutput {
        void modifyOutput(Consumer<Item> entries);
    }
}
