// Stand-in for Fabric's ClientPlayNetworking.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.*;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public class ClientPlayNetworking {
    @SuppressWarnings("unchecked")
    public static void send(CustomPacketPayload payload) {
        StreamCodec<FriendlyByteBuf, CustomPacketPayload> codec = (StreamCodec<FriendlyByteBuf, CustomPacketPayload>)
            PayloadTypeRegistry.serverboundPlay().codecs.get(payload.type());
        FriendlyByteBuf buf = new FriendlyByteBuf();
        codec.encode(buf, payload);
        Minecraft minecraft = Minecraft.getInstance();
        ((ServerPlayNetworking.PlayPayloadHandler<CustomPacketPayload>) ServerPlayNetworking.RECEIVERS.get(payload.type()))
            .receive(codec.decode(buf), new ServerPlayNetworking.Context(minecraft.singleplayerServer, minecraft.player));
    }
}
