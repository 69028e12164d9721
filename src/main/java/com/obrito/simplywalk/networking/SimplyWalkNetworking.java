/*
 * Defines a channel with two messages that mirror a player's walk clip on other clients. A client
 * sends StartWalkPacket or StopWalkPacket to the server, whose handler ignores the id in the
 * packet, rebuilds the message with the sender's own m_20148_ string and sends it to every player.
 * On a receiving client, the work is queued with enqueueWork, the player with that id string is
 * looked up in the current level, and layer 0 of its AnimationStack is replaced or removed.
 * register must be called before any packet is sent so both message ids are known.
 */
package com.obrito.simplywalk.networking;

import dev.kosmx.playerAnim.api.layered.AnimationStack;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.core.data.KeyframeAnimation;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class SimplyWalkNetworking {
    private static final String PROTOCOL_VERSION = "1.0";

    /**
     * Both predicates accept only an exact match of this string, so client and server must report
     * the same version to use this channel.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("simplywalk", "network"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    /**
     * Ids 0 and 1 bind each class to its encode, decode and handle methods; both sides must
     * register them alike.
     */
    public static void register() {
        CHANNEL.registerMessage(0, StartWalkPacket.class,
                StartWalkPacket::encode, StartWalkPacket::decode, StartWalkPacket::handle);
        CHANNEL.registerMessage(1, StopWalkPacket.class,
                StopWalkPacket::encode, StopWalkPacket::decode, StopWalkPacket::handle);
    }

    /**
     * Used in both directions: client to server as a request, server to clients as the relayed
     * copy.
     */
    public static class StartWalkPacket {
        private final String playerId;
        private final ResourceLocation animationId;

        public StartWalkPacket(String playerId, ResourceLocation animationId) {
            this.playerId = playerId;
            this.animationId = animationId;
        }

        /**
         * Writes two strings with m_130070_, and decode reads them with m_130277_ in the same
         * order, so the order must match; the clip id travels as its toString form and is parsed
         * back by the ResourceLocation constructor.
         */
        public static void encode(StartWalkPacket packet, FriendlyByteBuf buf) {
            buf.m_130070_(packet.playerId);
            buf.m_130070_(packet.animationId.toString());
        }

        public static StartWalkPacket decode(FriendlyByteBuf buf) {
            String playerId = buf.m_130277_();
            ResourceLocation animId = new ResourceLocation(buf.m_130277_());
            return new StartWalkPacket(playerId, animId);
        }

        public static void handle(StartWalkPacket packet, Supplier<NetworkEvent.Context> ctxSupplier) {
            NetworkEvent.Context ctx = ctxSupplier.get();
            // The server side only relays and touches no animation.
            if(ctx.getDirection().getReceptionSide().isServer()) {
                // Relay the packet to all players
                ServerPlayer sender = ctx.getSender();
                // With a null sender nothing is relayed.
                if (sender != null) {
                    CHANNEL.send(PacketDistributor.ALL.noArg(),
                            new StartWalkPacket(sender.m_20148_().toString(), packet.animationId));
                }
            } else {
                ctx.enqueueWork(() -> {
                    Minecraft minecraft = Minecraft.m_91087_();
                    // When no player's id string matches, nothing happens; the same clip is only
                    // applied if the registry knows its id.
                    minecraft.f_91073_.m_6907_().stream()
                            .filter(player -> player.m_20148_().toString().equals(packet.playerId) && player instanceof AbstractClientPlayer)
                            .findFirst()
                            .ifPresent(player -> {
                                AnimationStack stack = PlayerAnimationAccess.getPlayerAnimLayer(player);
                                if (stack != null) {
                                    KeyframeAnimation animationData = PlayerAnimationRegistry.getAnimation(packet.animationId);
                                    if (animationData != null) {
                                        // Layer 0 is removed before the new player is added there,
                                        // replacing whatever clip it held.
                                        stack.removeLayer(0);
                                        stack.addAnimLayer(0, new KeyframeAnimationPlayer(animationData));
                                    }
                                }
                            });
                });
            }
            // Marked handled on both sides, also when nothing is relayed or no player matches.
            ctx.setPacketHandled(true);
        }
    }

    /**
     * Follows the same relay path as StartWalkPacket, carrying only the player id; receiving
     * clients just remove layer 0 of that player.
     */
    public static class StopWalkPacket {
        private final String playerId;

        public StopWalkPacket(String playerId) {
            this.playerId = playerId;
        }

        public static void encode(StopWalkPacket packet, FriendlyByteBuf buf) {
            buf.m_130070_(packet.playerId);
        }

        public static StopWalkPacket decode(FriendlyByteBuf buf) {
            return new StopWalkPacket(buf.m_130277_());
        }

        public static void handle(StopWalkPacket packet, Supplier<NetworkEvent.Context> ctxSupplier) {
            NetworkEvent.Context ctx = ctxSupplier.get();
            if(ctx.getDirection().getReceptionSide().isServer()) {
                // Relay the packet to all players
                ServerPlayer sender = ctx.getSender();
                if (sender != null) {
                    CHANNEL.send(PacketDistributor.ALL.noArg(),
                            new StopWalkPacket(sender.m_20148_().toString()));
                }
            } else {
                ctx.enqueueWork(() -> {
                    Minecraft minecraft = Minecraft.m_91087_();
                    minecraft.f_91073_.m_6907_().stream()
                            .filter(player -> player.m_20148_().toString().equals(packet.playerId) && player instanceof AbstractClientPlayer)
                            .findFirst()
                            .ifPresent(player -> {
                                AnimationStack stack = PlayerAnimationAccess.getPlayerAnimLayer(player);
                                if (stack != null) {
                                    stack.removeLayer(0);
                                }
                            });
                });
            }
            ctx.setPacketHandled(true);
        }
    }
}
