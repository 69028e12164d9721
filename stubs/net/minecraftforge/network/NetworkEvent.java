// Stand-in for the mod loader's network event: the context a message handler gets.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public enum Side {
        CLIENT,
        SERVER;

        public boolean isServer() {
            return this == SERVER;
        }
    }

    public enum Direction {
        TO_CLIENT,
        TO_SERVER;

        public Side getReceptionSide() {
            return this == TO_SERVER ? Side.SERVER : Side.CLIENT;
        }
    }

    public static class Context {
        private final Direction direction;
        private final ServerPlayer sender;

        public Context(Direction direction, ServerPlayer sender) {
            this.direction = direction;
            this.sender = sender;
        }

        public Direction getDirection() {
            return direction;
        }

        public ServerPlayer getSender() {
            return sender;
        }

        /** One main thread here, so the work runs at once. */
        public void enqueueWork(Runnable work) {
            work.run();
        }

        /** Nothing here reads it. */
        public void setPacketHandled(boolean handled) {
        }
    }
}
