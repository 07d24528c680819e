// Stand-in for Minecraft's Registries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.*;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

public class Registries {
    public static final ResourceKey<Registry<EntityType<?>>> ENTITY_TYPE =
        ResourceKey.create(null, Identifier.fromNamespaceAndPath("minecraft", "entity_type"));
    public static final ResourceKey<Registry<Item>> ITEM =
        ResourceKey.create(null, Identifier.fromNamespaceAndPath("minecraft", "item"));
}
