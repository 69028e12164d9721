// Stand-in for the game's player: tick count, ground, motion, UUID and the items in both hands.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class Player {
    private final UUID uuid;
    private Vec3 motion = new Vec3(0, 0, 0);
    public int f_19797_;
    /** The host's side: whether it stands on the ground, and what each hand holds. */
    public boolean onGround = true;
    public ItemStack mainHand = new ItemStack(new Item());
    public ItemStack offHand = new ItemStack(new Item());

    public Player(UUID uuid) {
        this.uuid = uuid;
    }

    public boolean m_20096_() {
        return onGround;
    }

    public Vec3 m_20184_() {
        return motion;
    }

    public void m_20334_(double x, double y, double z) {
        motion = new Vec3(x, y, z);
    }

    public UUID m_20148_() {
        return uuid;
    }

    public ItemStack m_21205_() {
        return mainHand;
    }

    public ItemStack m_21206_() {
        return offHand;
    }
}
