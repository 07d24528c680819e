// Stand-in for Minecraft's client.
package net.minecraft.client;

import java.io.File;

import net.minecraft.client.gui.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.thread.BlockableEventLoop;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Minecraft extends BlockableEventLoop {
    private static Minecraft instance;

    public final File gameDirectory;
    public final Font font = new Font();
    /**
     * Minecraft itself has setScreen; in this stub screens are set on gui.
     */
    public final Gui gui = new Gui(this);
    public Player player;
    public Level level;
    public MinecraftServer singleplayerServer;

    public Minecraft(File gameDirectory) {
        this.gameDirectory = gameDirectory;
        instance = this;
    }

    public static Minecraft getInstance() { return instance; }
}
