// Stand-in for Minecraft's Button; it is its own builder.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
    private final Component message;
    private final OnPress onPress;

    private Button(Component message, OnPress onPress) {
        this.message = message;
        this.onPress = onPress;
    }

    public static Button builder(Component message, OnPress onPress) { return new Button(message, onPress); }

    /**
     * Ignores all four values; Minecraft's builder sets the button's position and size.
     */
    public Button bounds(int x, int y, int width, int height) { return this; }

    public Button build() { return this; }

    public void onPress() { onPress.onPress(this); }

    @Override
    public Component getMessage() { return message; }

    public interface OnPress {
        void onPress(Button button);
    }
}
