// Stand-in for Minecraft's AttributeSupplier.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;

import net.minecraft.world.entity.EntityType;

public class AttributeSupplier {
    public static final Map<EntityType<?>, Builder> DEFAULTS = new HashMap<>();

    public static class Builder {
        public final Map<Attributes, Double> values = new EnumMap<>(Attributes.class);

        public Builder add(Attributes attribute, double value) {
            values.put(attribute, value);
            return this;
        }
    }
}
