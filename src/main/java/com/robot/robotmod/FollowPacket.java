/*
 * Client-to-server message that turns following on or off for one robot. On the server thread the
 * id is resolved in the sender's level. The change applies only if the robot has no owner yet or
 * is owned by the sender, so one player cannot take over or release another player's robot. true
 * makes the sender the owner and sets the synced flag; false clears both and halts navigation.
 */
package com.robot.robotmod;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record FollowPacket(int entityId, boolean follow) implements CustomPacketPayload {
    public static final Identifier ID = Identifier.fromNamespaceAndPath("robotmod", "follow");
    public static final CustomPacketPayload.Type<FollowPacket> TYPE =
            new CustomPacketPayload.Type<>(ID);

    /**
     * The message is encoded as an int followed by a boolean and read back in the same order.
     */
    public static final StreamCodec<FriendlyByteBuf, FollowPacket> CODEC =
            StreamCodec.of(
                    (buf, pkt) -> {
                        buf.writeInt(pkt.entityId());
                        buf.writeBoolean(pkt.follow());
                    },
                    buf -> new FollowPacket(buf.readInt(), buf.readBoolean())
            );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() { return TYPE; }

    public static void register() {
        PayloadTypeRegistry.serverboundPlay().register(TYPE, CODEC);
        ServerPlayNetworking.registerGlobalReceiver(TYPE, (payload, context) -> {
            context.server().execute(() -> {
                net.minecraft.world.entity.Entity entity = context.player()
                        .level().getEntity(payload.entityId());
                // A robot that has no owner passes this check for any sender.
                if (entity instanceof RobotEntity robot && (robot.getOwnerUUID() == null
                        || robot.getOwnerUUID().equals(context.player().getUUID()))) {
                    if (payload.follow()) {
                        // When the robot was unowned, this also claims it for the sender.
                        robot.setOwner(context.player());
                    } else {
                        robot.clearOwner();
                    }
                }
            });
        });
    }
}
