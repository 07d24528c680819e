// Stand-in for Minecraft's EntityDataSerializers: here a synched value's type is its class.
package net.minecraft.network.syncher;

public class EntityDataSerializers {
    public static final Class<Boolean> BOOLEAN = Boolean.class;
}
