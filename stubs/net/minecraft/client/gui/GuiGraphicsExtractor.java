// Stand-in for Minecraft's GuiGraphicsExtractor.
package net.minecraft.client.gui;

import java.util.*;

import net.minecraft.network.chat.Component;

public class GuiGraphicsExtractor {
    public final List<String> lines = new ArrayList<>();

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        lines.add(text.getString());
    }
}
