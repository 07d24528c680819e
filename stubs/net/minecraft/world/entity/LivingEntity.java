// Stand-in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

import java.util.Map;

import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final Map<Attributes, Double> attributes;
    private float health;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier.Builder defaults = AttributeSupplier.DEFAULTS.get(type);
        if (defaults == null) {
            throw new IllegalStateException("No attributes registered for " + type.key().identifier().getPath());
        }
        // Every entity of the type shares the builder's map; Minecraft gives each its own
        // AttributeMap.
        attributes = defaults.values;
        health = (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    public double getAttributeValue(Attributes attribute) {
        return attributes.getOrDefault(attribute, 0.0);
    }

    public float getHealth() { return health; }

    @Override
    public boolean isAlive() { return health > 0; }

    public boolean hurt(float amount) {
        if (!isAlive()) return false;
        health = Math.max(0, health - amount);
        if (health == 0) level().entities.remove(this);
        return true;
    }
}
