// Stand-in for Minecraft's EditBox.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";

    public EditBox(Font font, int x, int y, int width, int height, Component message) {}

    public String getValue() { return value; }

    public void setValue(String value) { this.value = value; }

    /**
     * Returns the typed value; Minecraft returns the message given to the constructor.
     */
    @Override
    public Component getMessage() { return Component.literal(value); }
}
