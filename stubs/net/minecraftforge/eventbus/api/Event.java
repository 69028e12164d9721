// Stand-in for the mod loader's event.
package net.minecraftforge.eventbus.api;

public class Event {
}
