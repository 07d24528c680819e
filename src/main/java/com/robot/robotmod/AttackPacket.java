/*
 * Defines a client-to-server message that carries one entity id and turns it into an attack order
 * on the server. The server looks the id up in the sending player's level. If the id names a
 * RobotEntity, the handler picks the closest non-player living entity within 32 blocks, sets it as
 * the robot's target and starts navigating to it. register() installs both the codec and the
 * receiver, so it has to run before the payload can be received.
 */
package com.robot.robotmod;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record AttackPacket(int entityId) implements CustomPacketPayload {
    public static final Identifier ID = Identifier.fromNamespaceAndPath("robotmod", "attack");
    public static final CustomPacketPayload.Type<AttackPacket> TYPE =
            new CustomPacketPayload.Type<>(ID);

    /**
     * The wire format is a single int, and the reader must consume fields in the same order the
     * writer emits them.
     */
    public static final StreamCodec<FriendlyByteBuf, AttackPacket> CODEC =
            StreamCodec.of(
                    (buf, pkt) -> buf.writeInt(pkt.entityId()),
                    buf -> new AttackPacket(buf.readInt())
            );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() { return TYPE; }

    public static void register() {
        PayloadTypeRegistry.serverboundPlay().register(TYPE, CODEC);
        ServerPlayNetworking.registerGlobalReceiver(TYPE, (payload, context) -> {
            // The receiver callback is handed to the server thread with execute before it touches
            // the world or the robot's AI.
            context.server().execute(() -> {
                net.minecraft.world.entity.Entity entity = context.player()
                        .level().getEntity(payload.entityId());
                // An id that resolves to nothing, or to an entity that is not a robot, is ignored
                // without any reply.
                if (!(entity instanceof RobotEntity robot)) return;

                // Find the nearest mob within 32 blocks
                net.minecraft.world.phys.AABB searchBox =
                        robot.getBoundingBox().inflate(32.0);

                // The filter excludes the robot itself and every player, so a player is never
                // chosen. Squared distances give the same ordering as real distances. inflate
                // grows the box by 32 on each side, so its corners reach further than 32 blocks.
                net.minecraft.world.entity.LivingEntity nearest =
                        robot.level().getEntitiesOfClass(
                                        net.minecraft.world.entity.LivingEntity.class,
                                        searchBox,
                                        e -> e != robot && !(e instanceof net.minecraft.world.entity.player.Player)
                                )
                                .stream()
                                .min(java.util.Comparator.comparingDouble(
                                        m -> m.distanceToSqr(robot)))
                                .orElse(null);

                // Setting the target is what lets AttackNearestGoal.canUse pass. The moveTo call
                // here starts moving at speed 1.2 straight away.
                if (nearest != null) {
                    robot.setTarget(nearest);
                    robot.getNavigation().moveTo(nearest, 1.2);
                }
            });
        });
    }
}
