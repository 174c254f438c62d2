/*
 * Renders the block list through BlockedPlayersUtils.listMsg for a first, a middle and an
 * out-of-range page, serialises it to MiniMessage and checks numbering, page links and clamping.
 */
package me.monoto.monobridge.client.utils;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import me.monoto.monobridge.client.stores.BlockedPlayersStore;

import net.kyori.adventure.text.minimessage.MiniMessage;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BlockedPlayersUtilsTest {
    @Test
    void listClampsToTheLastPageNumbersAcrossPagesAndLinksOnlyExistingPages(@TempDir Path dir) {
        BlockedPlayersStore store = new BlockedPlayersStore(dir.resolve("blocked_players.json"));
        for (int i = 1; i <= 25; i++) store.addPlayer("p" + i);

        String first = list(store, 1);
        // Page 1 holds rows 1 to 10; single digits carry a leading space, as in " 1. ".
        assertTrue(first.contains(" 1. ") && first.contains("10. ") && !first.contains("11. "));
        assertTrue(first.contains("'/monobridge block list 2'") && !first.contains("[Prev]"));

        String middle = list(store, 2);
        assertTrue(middle.contains("'/monobridge block list 1'") && middle.contains("'/monobridge block list 3'"));

        // Page 9 of 3 is shown as page 3: rows 21 to 25, with a Prev link and no Next.
        String pastTheEnd = list(store, 9);
        assertTrue(pastTheEnd.contains("(Page 3 / 3)") && pastTheEnd.contains("21. ") && pastTheEnd.contains("p25"));
        assertTrue(pastTheEnd.contains("[Prev]") && !pastTheEnd.contains("[Next]"));
    }

    private static String list(BlockedPlayersStore store, int page) {
        return MiniMessage.miniMessage().serialize(BlockedPlayersUtils.listMsg(store, page, 10));
    }
}
