// Stand-in for the mod loader's packet targets: ALL, every client, which here is this one.
package net.minecraftforge.network;

public class PacketDistributor {
    public static final PacketDistributor ALL = new PacketDistributor();

    public PacketDistributor noArg() {
        return this;
    }
}
