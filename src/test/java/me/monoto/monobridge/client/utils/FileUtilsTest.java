/*
 * Checks that loadJson, given JSON cut off after a key, returns the very fallback instance passed
 * in, not a copy or a partly filled config.
 */
package me.monoto.monobridge.client.utils;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import me.monoto.monobridge.client.config.MainConfig;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileUtilsTest {
    @Test
    void malformedFileGivesTheFallback(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("monobridge.json");
        Files.writeString(file, "{\"botName\": ");
        MainConfig fallback = new MainConfig();
        assertSame(fallback, FileUtils.loadJson(file, MainConfig.class, fallback));
    }
}
