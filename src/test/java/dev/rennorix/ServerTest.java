package dev.rennorix;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;

/** Plays the plug-in through the stand-in server's console, as a user types it. */
abstract class ServerTest {

    @TempDir
    Path plugins;
    final List<String> out = new ArrayList<>();
    Console console;

    @BeforeEach
    void start() throws Exception {
        // Each test gets a fresh temporary plugins folder, and everything printed is collected in
        // out.
        console = new Console(plugins.toFile(), out::add);
    }

    @AfterEach
    void stop() {
        console.stop();
    }

    /** Stops the server and starts it again on the same data folder. */
    void restart() throws Exception {
        // The data folder is kept across the restart, so saved files are read again.
        console.stop();
        start();
    }

    /** Runs the lines and gives what they printed, one line each. */
    String play(String... lines) {
        // Only the lines printed by this call are returned, not earlier output.
        int from = out.size();
        for (String line : lines) {
            console.run(line);
        }
        return String.join("\n", out.subList(from, out.size()));
    }

    /** Steve, an operator, with the admin menu open. */
    void admin() {
        // Being an operator gives Steve rennorix.admin, which the command needs.
        play("join Steve", "op Steve", "cmd Steve rennorix");
    }

    Path data(String name) {
        return plugins.resolve("RennoRix").resolve(name);
    }

    String file(String name) throws IOException {
        return Files.readString(data(name));
    }

    void write(String name, String text) throws IOException {
        Files.writeString(data(name), text);
    }
}
