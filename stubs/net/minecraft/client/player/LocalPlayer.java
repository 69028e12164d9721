// Stand-in for the game's local player, the one this client plays.
package net.minecraft.client.player;

import java.util.UUID;

public class LocalPlayer extends AbstractClientPlayer {
    public LocalPlayer(UUID uuid) {
        super(uuid);
    }
}
