/*
 * Starts the mod over a config file that is empty and a block-list file holding only whitespace,
 * and checks that both are read as the defaults: bot name AwardTour and an empty block list.
 */
package me.monoto.monobridge.client;

import static me.monoto.monobridge.client.MonobridgeClientTest.chat;
import static me.monoto.monobridge.client.MonobridgeClientTest.plain;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs in a JVM of its own (see the pom), so the client starts here over empty settings files. */
class EmptySettingsTest {
    @Test
    void emptySettingsFilesStartFromTheDefaults(@TempDir Path gameDir) throws Exception {
        // Files.writeString does not create parent folders, so the config subfolder must exist
        // before the block-list file is written.
        Files.createDirectories(gameDir.resolve("config/monobridge"));
        Files.writeString(gameDir.resolve("config/monobridge.json"), "");
        Files.writeString(gameDir.resolve("config/monobridge/blocked_players.json"), " \n");
        Main.start(gameDir);
        assertTrue(plain(chat("/fc botname")).contains("Current bot name: AwardTour"));
        assertTrue(chat("/fc block list").contains("No blocked players on this page."));
    }
}
