// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.*;
import net.minecraft.world.phys.AABB;

public abstract class Entity {
    private static int nextId;

    private final int id = ++nextId;
    private final UUID uuid = UUID.randomUUID();
    private final EntityType<?> type;
    private final Level level;
    protected final SynchedEntityData entityData = new SynchedEntityData();
    private double x, y, z;
    public double xo, zo;
    private int remainingFireTicks;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        defineSynchedData(entityData.new Builder());
    }

    protected void defineSynchedData(SynchedEntityData.Builder builder) {}

    protected void addAdditionalSaveData(ValueOutput output) {}

    protected void readAdditionalSaveData(ValueInput input) {}

    /**
     * Writes only the subclass data; Minecraft also saves position, UUID and more.
     */
    public void saveWithoutId(ValueOutput output) { addAdditionalSaveData(output); }

    /**
     * Reads only the subclass data, unlike Minecraft.
     */
    public void load(ValueInput input) { readAdditionalSaveData(input); }

    /**
     * Fire here only counts down; in Minecraft it also burns the entity.
     */
    public void tick() {
        xo = x;
        zo = z;
        if (remainingFireTicks > 0) remainingFireTicks--;
    }

    public int getId() { return id; }
    public UUID getUUID() { return uuid; }
    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public boolean isAlive() { return true; }
    public int getRemainingFireTicks() { return remainingFireTicks; }
    public void setRemainingFireTicks(int ticks) { remainingFireTicks = ticks; }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void snapTo(double x, double y, double z) {
        setPos(x, y, z);
        xo = x;
        zo = z;
    }

    public AABB getBoundingBox() {
        double r = type.width / 2;
        return new AABB(x - r, y, z - r, x + r, y + type.height, z + r);
    }

    public double distanceToSqr(Entity other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    /**
     * Capitalized id path; Minecraft uses the type's translated name.
     */
    public Component getName() {
        String path = type.key().identifier().getPath();
        return Component.literal(Character.toUpperCase(path.charAt(0)) + path.substring(1));
    }
}
