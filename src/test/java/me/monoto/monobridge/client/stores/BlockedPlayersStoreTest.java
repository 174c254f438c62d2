/*
 * Exercises the block-list store alone on files in a temporary folder: loading cleans the saved
 * names and writes them back, and paging counts pages from 1.
 */
package me.monoto.monobridge.client.stores;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BlockedPlayersStoreTest {
    @Test
    void loadTrimsDropsBlanksAndDuplicatesAndWritesBack(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("blocked_players.json");
        Files.writeString(file, "{\"blockedPlayers\": [\" Alex \", \"\", \"Alex\", \"  \", \"Bob\"]}");
        // " Alex " trims to Alex, so the later "Alex" is a duplicate; the blanks are dropped.
        assertEquals(List.of("Alex", "Bob"), new BlockedPlayersStore(file).getAll());
        assertEquals("{\"blockedPlayers\":[\"Alex\",\"Bob\"]}", Files.readString(file).replaceAll("\\s", ""));
    }

    @Test
    void pagesHoldPageSizeNamesAndTotalPagesIsAtLeastOne(@TempDir Path dir) {
        BlockedPlayersStore store = new BlockedPlayersStore(dir.resolve("blocked_players.json"));
        assertEquals(1, store.totalPages(10));
        for (int i = 1; i <= 25; i++) store.addPlayer("p" + i);
        // 25 names in pages of 10 give 3 pages, the last holding 5; an empty store still counts 1
        // page, and page 4 comes back empty.
        assertEquals(3, store.totalPages(10));
        assertEquals(List.of("p11", "p12"), store.getPage(2, 10).subList(0, 2));
        assertEquals(List.of("p21", "p22", "p23", "p24", "p25"), store.getPage(3, 10));
        assertEquals(List.of(), store.getPage(4, 10));
    }
}
