// Stand-in for Minecraft's Gui: the open screen and the chat lines, as the player sees them.
package net.minecraft.client.gui;

import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class Gui {
    private final Minecraft minecraft;
    public Screen screen;
    public final List<String> chat = new ArrayList<>();

    public Gui(Minecraft minecraft) { this.minecraft = minecraft; }

    /**
     * Always 320x240, not the window's scaled size.
     */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(minecraft, 320, 240);
    }

    public void addMessage(Component message) {
        chat.add(message.getString().replaceAll("§.", ""));
    }
}
