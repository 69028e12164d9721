// Stand-in for the game's item; a plain Item is an empty hand.
package net.minecraft.world.item;

public class Item {
}
