/*
 * Registers a robot mob type and its spawn egg in the game's built-in registries when the class
 * loads. On mod start it then gives the type its default attributes, adds the egg to the spawn
 * eggs creative tab and registers the follow and attack packets.
 */
package com.robot.robotmod;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SpawnEggItem;

public class RobotMod implements ModInitializer {
    public static final String MOD_ID = "robotmod";

    /**
     * One id feeds both the registry entry and ROBOT_KEY, so the key baked into the built type
     * matches the name it is registered under.
     */
    public static final Identifier ROBOT_ID =
        Identifier.fromNamespaceAndPath(MOD_ID, "robot");
    public static final ResourceKey<EntityType<?>> ROBOT_KEY =
        ResourceKey.create(Registries.ENTITY_TYPE, ROBOT_ID);

    // 注册实体类型并将其保存在变量中，以便后续使用
    public static final EntityType<RobotEntity> ROBOT = Registry.register(
        BuiltInRegistries.ENTITY_TYPE,
        ROBOT_ID,
        EntityType.Builder.of(RobotEntity::new, MobCategory.CREATURE)
                          .sized(0.6f, 1.8f)
                          .build(ROBOT_KEY)
    );

    /**
     * The same key is passed to setId and to Registry.register, so the item's own id matches its
     * registry entry.
     */
    public static final ResourceKey<Item> ROBOT_SPAWN_EGG_KEY = ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath(MOD_ID, "robot_spawn_egg"));

    /**
     * spawnEgg(ROBOT) reads the ROBOT field, which static initialization has already filled
     * because it is declared above.
     */
    public static final Item ROBOT_SPAWN_EGG = Registry.register(
        BuiltInRegistries.ITEM, 
        ROBOT_SPAWN_EGG_KEY, 
        new SpawnEggItem(new Item.Properties().setId(ROBOT_SPAWN_EGG_KEY).spawnEgg(ROBOT))
    );


    @Override
    public void onInitialize() {
        // 注册实体的默认属性
        FabricDefaultAttributeRegistry.register(ROBOT, RobotEntity.createAttributes());

        // Appends the egg after the existing contents of the vanilla spawn eggs tab.
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.SPAWN_EGGS).register(entries ->
            entries.accept(ROBOT_SPAWN_EGG)
        );

        // Register network packets
        FollowPacket.register();
        AttackPacket.register();
    }
}
