package com.obrito.simplywalk;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.Test;

/** The jobs with the default settings, in one run. */
class SimplyWalkTest extends HostTest {
    @Test
    void startRegistersTheChannelAndOneClientWithItsTwoKeys() throws Throwable {
        assertEquals("[SimplyWalk] Initializing server-side networking\n", startup);
        KeyMapping[] mappings = Minecraft.m_91087_().f_91066_.f_92059_;
        assertEquals(8, mappings.length);
        assertEquals(67, mappings[6].key.code);
        assertEquals(86, mappings[7].key.code);
        assertEquals("""
                network TO_SERVER: StartWalkPacket
                network TO_CLIENT: StartWalkPacket
                tick 1 motion 0.0 0.0 0.0 layer walk
                network TO_SERVER: StopWalkPacket
                network TO_CLIENT: StopWalkPacket
                tick 2 motion 0.0 0.0 0.0 layer none
                """, run("join", "press 67", "press 87", "tick", "press 67", "release 87", "tick"));
    }
}
