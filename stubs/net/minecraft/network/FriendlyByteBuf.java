// Stand-in for Minecraft's FriendlyByteBuf.
package net.minecraft.network;

import java.nio.ByteBuffer;

public class FriendlyByteBuf {
    /**
     * Fixed at 256 bytes; Minecraft's buffer wraps a growable ByteBuf.
     */
    private final ByteBuffer bytes = ByteBuffer.allocate(256);
    private int readerIndex;

    public void writeInt(int value) { bytes.putInt(value); }

    public void writeBoolean(boolean value) { bytes.put((byte) (value ? 1 : 0)); }

    public int readInt() {
        int value = bytes.getInt(readerIndex);
        readerIndex += 4;
        return value;
    }

    public boolean readBoolean() { return bytes.get(readerIndex++) != 0; }
}
