package com.obrito.simplywalk;

import com.obrito.simplywalk.networking.SimplyWalkNetworking;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLEnvironment;

/**
 * The mod's entry point, constructed by the loader: it prints a startup line, registers the
 * channel's messages and, on a client, the client listener.
 */
@Mod("simplywalk")
public class SimplyWalk {
    public SimplyWalk() {
        System.out.println("[SimplyWalk] Initializing server-side networking");
        SimplyWalkNetworking.register();
        if (FMLEnvironment.dist == Dist.CLIENT) SimplyWalkClient.registerClient();
    }
}
