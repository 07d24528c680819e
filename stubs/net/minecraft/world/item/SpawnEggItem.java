// Stand-in for Minecraft's SpawnEggItem.
package net.minecraft.world.item;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

public class SpawnEggItem extends Item {
    public SpawnEggItem(Properties properties) { super(properties); }

    public Entity spawn(ServerLevel level, double x, double y, double z) {
        return properties.spawnEgg.spawn(level, x, y, z);
    }
}
