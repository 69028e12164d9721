package com.obrito.simplywalk;

import net.fabricmc.api.ModInitializer;

/**
 * Server-side entry point; it only prints a startup line.
 */
public class SimplyWalk implements ModInitializer {
    @Override
    public void onInitialize() {
        System.out.println("[SimplyWalk] Initializing server-side networking");
    }
}
