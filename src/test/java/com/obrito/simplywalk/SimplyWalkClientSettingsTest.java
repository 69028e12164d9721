/*
 * Runs with hold-to-walk and back walking switched off in the settings file, and checks that both
 * take effect.
 */
package com.obrito.simplywalk;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The jobs that hang on settings read from the file, in one run. */
class SimplyWalkClientSettingsTest extends HostTest {
    @BeforeAll
    static void writeSettings() throws Exception {
        Files.writeString(SETTINGS, "{\"isToggleMode\": false, \"enableBackWalk\": false}");
    }

    @Test
    void holdToWalkEndsWhenTheWalkKeyIsReleased() throws Throwable {
        String printed = run("join", "press 67", "press 87", "move 0.5 -0.08 0.3", "tick",
                "release 67", "move 0.5 -0.08 0.3", "tick");
        // While the key is held, 0.5 and 0.3 scale to 0.1 and 0.06; once it is released, tick 2
        // leaves the motion unscaled.
        assertTrue(printed.contains("tick 1 motion 0.1 -0.08 0.06 layer walk\n"), printed);
        assertTrue(printed.contains("tick 2 motion 0.5 -0.08 0.3 layer none\n"), printed);
    }

    @Test
    void aClipSwitchedOffIsNotPlayed() throws Throwable {
        // With back walking off, holding back plays no clip at all.
        assertTrue(run("join", "press 67", "press 83", "tick").endsWith("layer none\n"));
        // The walk key is still held from the line above, so pressing forward brings the clip
        // back.
        assertTrue(run("release 83", "press 87", "tick").endsWith("layer walk\n"));
    }
}
