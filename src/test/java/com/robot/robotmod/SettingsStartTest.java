/*
 * Checks that each client start reads config/robotmod.properties over the built-in defaults. With
 * no file the defaults stand, an empty base_url or model leaves its default, and a file without
 * api_key leaves the key null.
 */
package com.robot.robotmod;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;

import org.junit.jupiter.api.Test;

/** Job 11, in a game of its own: the client start reads the saved settings. */
class SettingsStartTest {
    static final Path CONFIG = RobotModTest.DIR.toPath().resolve("config/robotmod.properties");

    @Test
    void savedSettingsReplaceTheDefaultsAtStart() throws Exception {
        Files.deleteIfExists(CONFIG);
        startWith(null, "https://api.openai.com/v1", "gpt-4o-mini");
        Files.createDirectories(CONFIG.getParent());
        Files.writeString(CONFIG, "api_key=sk-saved\nbase_url=\nmodel=\n");
        startWith("sk-saved", "https://api.openai.com/v1", "gpt-4o-mini");
        Files.writeString(CONFIG, "base_url=http://127.0.0.1:9/v1\nmodel=tiny\n");
        startWith(null, "http://127.0.0.1:9/v1", "tiny");
    }

    /**
     * Starts a whole new Host, which reruns the client entrypoint, then checks the three static
     * settings it left.
     */
    private static void startWith(String apiKey, String baseUrl, String model) throws Exception {
        RobotModTest.start();
        assertEquals(apiKey, RobotModClient.apiKey);
        assertEquals(baseUrl, RobotModClient.baseUrl);
        assertEquals(model, RobotModClient.model);
    }
}
