// Stand-in for Minecraft's Level; the client's and server's levels share one entity list.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.Predicate;

import net.minecraft.resources.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public class Level {
    public static final ResourceKey<Level> OVERWORLD = key("overworld");
    public static final ResourceKey<Level> NETHER = key("the_nether");
    public static final ResourceKey<Level> END = key("the_end");

    public final List<Entity> entities;
    private final ResourceKey<Level> dimension;
    private final boolean clientSide;

    public Level(ResourceKey<Level> dimension, boolean clientSide, List<Entity> entities) {
        this.dimension = dimension;
        this.clientSide = clientSide;
        this.entities = entities;
    }

    private static ResourceKey<Level> key(String path) {
        // The registry here is null; the real keys name the dimension registry.
        return ResourceKey.create(null, Identifier.fromNamespaceAndPath("minecraft", path));
    }

    public boolean isClientSide() { return clientSide; }

    public ResourceKey<Level> dimension() { return dimension; }

    /**
     * Just appends, with no duplicate check, and returns nothing where the real method returns a
     * boolean.
     */
    public void addFreshEntity(Entity entity) { entities.add(entity); }

    public Entity getEntity(int id) {
        return entities.stream().filter(e -> e.getId() == id).findFirst().orElse(null);
    }

    public Player getPlayerByUUID(UUID uuid) {
        for (Entity e : entities) {
            if (e instanceof Player player && e.getUUID().equals(uuid)) return player;
        }
        return null;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        return entities.stream().filter(type::isInstance).map(type::cast)
            .filter(e -> e.getBoundingBox().intersects(box) && filter.test(e)).toList();
    }
}
