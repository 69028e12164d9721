/*
 * Checks a settings file that names only startWalkingOnWorldEntry: walking starts on join, and the
 * other settings keep their defaults.
 */
package com.obrito.simplywalk;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** A settings file with one key, in one run. */
class StartWalkingOnWorldEntryTest extends HostTest {
    @BeforeAll
    static void writeSettings() throws Exception {
        Files.writeString(SETTINGS, "{\"startWalkingOnWorldEntry\": true}");
    }

    @Test
    void walkingIsOnFromTheFirstTickInAWorld() throws Throwable {
        // Walking is on from the join, scaling the motion to 0.1 and 0.06; no clip plays because
        // forward is not held.
        assertEquals("tick 1 motion 0.1 -0.08 0.06 layer none", lastLine("join", "move 0.5 -0.08 0.3", "tick"));
    }

    @Test
    void keysMissingFromTheFileKeepTheirDefaults() throws Throwable {
        // There is no join here: the setup left the player at tick 10 with walking ended by
        // sprint, so the default toggle turns it back on.
        assertEquals("tick 11 motion 0.1 -0.08 0.06 layer walk",
                lastLine("press 67", "release 67", "press 87", "move 0.5 -0.08 0.3", "tick"));
    }
}
