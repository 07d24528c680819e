// Stand-in for Minecraft's CreativeModeTabs.
package net.minecraft.world.item;

import net.minecraft.resources.Identifier;

public class CreativeModeTabs {
    /**
     * Plain Identifier; real is ResourceKey.
     */
    public static final Identifier SPAWN_EGGS = Identifier.fromNamespaceAndPath("minecraft", "spawn_eggs");
}
