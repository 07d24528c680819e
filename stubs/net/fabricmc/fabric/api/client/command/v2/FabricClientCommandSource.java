// Stand-in for Fabric's FabricClientCommandSource.
package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class FabricClientCommandSource {
    public void sendFeedback(Component message) { Minecraft.getInstance().gui.addMessage(message); }

    /**
     * Fabric shows errors in red; this stub adds them as plain chat.
     */
    public void sendError(Component message) { Minecraft.getInstance().gui.addMessage(message); }
}
