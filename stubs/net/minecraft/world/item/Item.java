// Stand-in for Minecraft's Item and its Properties.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;

public class Item {
    protected final Properties properties;

    public Item(Properties properties) { this.properties = properties; }

    public static class Properties {
        EntityType<?> spawnEgg;

        /**
         * Ignores the id; the real game stores it.
         */
        public Properties setId(ResourceKey<Item> id) { return this; }

        public Properties spawnEgg(EntityType<?> type) {
            spawnEgg = type;
            return this;
        }
    }
}
