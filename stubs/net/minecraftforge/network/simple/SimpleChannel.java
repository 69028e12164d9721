// Stand-in for the mod loader's channel: each message is encoded with its index into a buffer,
// decoded from it and handed to its handler on the other side, the integrated server or this client.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Message<M>(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    private final Map<Integer, Message<?>> messages = new HashMap<>();

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        messages.put(index, new Message<>(index, type, encoder, decoder, handler));
    }

    /** The sender is the local player's server side, none when there is no player. */
    public void sendToServer(Object msg) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        deliver(msg, new NetworkEvent.Context(NetworkEvent.Direction.TO_SERVER,
                player == null ? null : new ServerPlayer(player.m_20148_())));
    }

    public void send(PacketDistributor target, Object msg) {
        deliver(msg, new NetworkEvent.Context(NetworkEvent.Direction.TO_CLIENT, null));
    }

    @SuppressWarnings("unchecked")
    private void deliver(Object msg, NetworkEvent.Context ctx) {
        Message<Object> sent = (Message<Object>) messages.values().stream()
                .filter(m -> m.type() == msg.getClass()).findFirst().orElseThrow();
        FriendlyByteBuf buf = new FriendlyByteBuf().m_130070_(Integer.toString(sent.index()));
        sent.encoder().accept(msg, buf);
        Message<Object> received = (Message<Object>) messages.get(Integer.parseInt(buf.m_130277_()));
        Object decoded = received.decoder().apply(buf);
        System.out.println("network " + ctx.getDirection() + ": " + decoded.getClass().getSimpleName());
        received.handler().accept(decoded, () -> ctx);
    }
}
