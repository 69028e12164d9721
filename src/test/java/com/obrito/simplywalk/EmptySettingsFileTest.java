/*
 * Checks that an empty settings file keeps the defaults: the walk key toggles the same slow walk
 * and clip as with no file.
 */
package com.obrito.simplywalk;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** An empty settings file, in a run of its own. */
class EmptySettingsFileTest extends HostTest {
    /**
     * A subclass's method of this name hides this one, so only the subclass's file is written.
     */
    @BeforeAll
    static void writeSettings() throws Exception {
        Files.writeString(SETTINGS, "");
    }

    @Test
    void everySettingKeepsItsDefault() throws Throwable {
        assertEquals("tick 1 motion 0.1 -0.08 0.06 layer walk", lastLine("join", "press 67", "press 87", "move 0.5 -0.08 0.3", "tick"));
    }
}
