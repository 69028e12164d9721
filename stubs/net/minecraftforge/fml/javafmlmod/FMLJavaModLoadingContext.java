// Stand-in for the mod loader's loading context: the mod bus of the mod being constructed.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;

public class FMLJavaModLoadingContext {
    private static FMLJavaModLoadingContext current;
    private final IEventBus modEventBus = new IEventBus();

    public static FMLJavaModLoadingContext get() {
        return current;
    }

    public IEventBus getModEventBus() {
        return modEventBus;
    }

    /** The host's side: constructs the mod class inside a new context, and gives that context back. */
    public static FMLJavaModLoadingContext construct(String modClass) throws ReflectiveOperationException {
        current = new FMLJavaModLoadingContext();
        Class.forName(modClass).getConstructor().newInstance();
        return current;
    }
}
