// Stand-in for Minecraft's EntityType.
package net.minecraft.world.entity;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    private final EntityFactory<T> factory;
    final float width;
    final float height;
    private final ResourceKey<EntityType<?>> key;

    private EntityType(EntityFactory<T> factory, float width, float height, ResourceKey<EntityType<?>> key) {
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.key = key;
    }

    public T create(Level level) { return factory.create(this, level); }

    public T spawn(Level level, double x, double y, double z) {
        T entity = create(level);
        entity.snapTo(x, y, z);
        level.addFreshEntity(entity);
        return entity;
    }

    public ResourceKey<EntityType<?>> key() { return key; }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        /**
         * Without sized, width and height stay 0; Minecraft's builder defaults to 0.6 by 1.8.
         */
        private float width;
        private float height;

        private Builder(EntityFactory<T> factory) { this.factory = factory; }

        /**
         * The category is dropped; Minecraft's EntityType keeps it.
         */
        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory);
        }

        public Builder<T> sized(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public EntityType<T> build(ResourceKey<EntityType<?>> key) {
            return new EntityType<>(factory, width, height, key);
        }
    }
}
