package com.obrito.simplywalk;

import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;

/** A settings file cut off in the middle, in a run of its own: like an empty one, it keeps every
 * default. */
class MalformedSettingsFileTest extends EmptySettingsFileTest {
    @BeforeAll
    static void writeSettings() throws Exception {
        Files.writeString(SETTINGS, "{\"isToggleMode\": fals");
    }
}
