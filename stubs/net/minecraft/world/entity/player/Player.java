// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    public boolean spectator;

    public Player(EntityType<? extends Player> type, Level level) {
        super(type, level);
    }

    public boolean isSpectator() { return spectator; }

    public void sendSystemMessage(Component message) {
        // Always local chat; a real server player sends packets.
        Minecraft.getInstance().gui.addMessage(message);
    }
}
