// Stand-in for the game's network buffer: strings written as UTF-8 with their length before them, read back in order.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class FriendlyByteBuf {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private int readerIndex;

    public FriendlyByteBuf m_130070_(String s) {
        byte[] utf8 = s.getBytes(StandardCharsets.UTF_8);
        bytes.writeBytes(ByteBuffer.allocate(4).putInt(utf8.length).array());
        bytes.writeBytes(utf8);
        return this;
    }

    public String m_130277_() {
        ByteBuffer in = ByteBuffer.wrap(bytes.toByteArray());
        int length = in.getInt(readerIndex);
        String s = new String(in.array(), readerIndex + 4, length, StandardCharsets.UTF_8);
        readerIndex += 4 + length;
        return s;
    }
}
