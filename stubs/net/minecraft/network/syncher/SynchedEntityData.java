// Stand-in for Minecraft's SynchedEntityData.
package net.minecraft.network.syncher;

import java.util.*;

public class SynchedEntityData {
    private final Map<EntityDataAccessor<?>, Object> values = new HashMap<>();

    /**
     * Ignores both arguments; Minecraft numbers each accessor per entity class.
     */
    public static <T> EntityDataAccessor<T> defineId(Class<?> owner, Class<T> serializer) {
        return new EntityDataAccessor<>();
    }

    @SuppressWarnings("unchecked")
    public <T> T get(EntityDataAccessor<T> key) { return (T) values.get(key); }

    public <T> void set(EntityDataAccessor<T> key, T value) { values.put(key, value); }

    public class Builder {
        public <T> Builder define(EntityDataAccessor<T> key, T value) {
            set(key, value);
            return this;
        }
    }
}
