package com.obrito.simplywalk;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.function.Executable;

/**
 * Starts the mod once for the test class through the host's start, with no settings file, and runs
 * the host's commands. A subclass writes its settings file in its own @BeforeAll, before the first
 * read.
 */
abstract class HostTest {
    static final Path SETTINGS = Path.of("config", "SimplyWalkConfig.json");
    static String startup;

    @BeforeAll
    static void startHost() throws Throwable {
        Files.deleteIfExists(SETTINGS);
        System.setIn(new ByteArrayInputStream(new byte[0]));
        startup = printed(() -> Main.main(new String[] {SimplyWalk.class.getName()}));
    }

    /** Each test starts in a world with walking, combat mode, the attack pause and the layer ended. */
    @BeforeEach
    void endWalking() throws Throwable {
        run("join", "press 341", "tick 10", "release 341");
    }

    /** Runs the commands as the host reads them, and gives back what they print. */
    static String run(String... commands) throws Throwable {
        return printed(() -> {
            for (String command : commands) Main.run(command);
        });
    }

    /** Runs the commands, and gives back the last line they print. */
    static String lastLine(String... commands) throws Throwable {
        return run(commands).lines().reduce((first, second) -> second).orElse("");
    }

    static String printed(Executable code) throws Throwable {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            code.execute();
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }
}
