// Stand-in for the game's client level: the players in it.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.player.AbstractClientPlayer;

public class ClientLevel {
    private final List<AbstractClientPlayer> players = new ArrayList<>();

    public List<AbstractClientPlayer> m_6907_() {
        return players;
    }
}
