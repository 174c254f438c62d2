/*
 * Drives the mod end to end through Main: startTheClient starts it once in a temporary game
 * folder, and each test feeds slash commands or game lines to chat, which captures what gets
 * printed. All tests share the client, its stores and both settings files, so a test resets what
 * it relies on, usually with /fc block clear, or sets the bot name back to AwardTour afterwards.
 * Order(1) runs the first test before the rest, while the files still hold what the first load
 * wrote.
 */
package me.monoto.monobridge.client;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import me.monoto.monobridge.client.stores.BlockedPlayersStore;
import me.monoto.monobridge.client.stores.ConfigStore;

import net.kyori.adventure.text.minimessage.MiniMessage;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * One test a job of shared/JOBS.md, through the stand-in client's start: the mod is loaded once from
 * fabric.mod.json, commands and game lines go through its chat, and what the mod shows is read from
 * the stand-in audience's output.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MonobridgeClientTest {
    @TempDir
    static Path gameDir;
    static Path configFile;
    static Path blockedFile;

    @BeforeAll
    static void startTheClient() throws Exception {
        configFile = gameDir.resolve("config/monobridge.json");
        blockedFile = gameDir.resolve("config/monobridge/blocked_players.json");
        // Main's dispatcher and events are static, so a second start in this JVM would register
        // the commands and listeners again.
        Main.start(gameDir);
    }

    /** Sends the lines through the client's chat and returns what was printed, as MiniMessage text. */
    static String chat(String... lines) {
        // Swaps System.out only around the calls, because the audience in MinecraftClientAudiences
        // looks it up at each message; the finally puts it back even if a line throws.
        PrintStream original = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            for (String line : lines) Main.chat(line);
        } finally {
            System.setOut(original);
        }
        // The text may be a command error instead of MiniMessage, since Main.chat prints a
        // CommandSyntaxException's message.
        return out.toString(StandardCharsets.UTF_8);
    }

    /**
     * The help assertions expect escaped brackets such as \<name> to keep their backslash after
     * stripping.
     */
    static String plain(String miniMessage) {
        return MiniMessage.miniMessage().stripTags(miniMessage);
    }

    /**
     * Each part is searched from the end of the previous match, so repeated parts need separate
     * occurrences: in "━ Commands ━" the parts ━, Commands, ━ match at 0, 2 and 11.
     */
    static void assertInOrder(String text, String... parts) {
        int from = 0;
        for (String part : parts) {
            int at = text.indexOf(part, from);
            assertTrue(at >= 0, "missing in order: " + part + "\n" + text);
            from = at + part.length();
        }
    }

    @Test
    @Order(1)
    void loadingCreatesTheSettingsAndTheyOutliveARestart() throws Exception {
        assertTrue(Files.readString(configFile).contains("\"botName\": \"AwardTour\""));
        assertTrue(Files.readString(blockedFile).contains("\"blockedPlayers\": []"));

        chat("/fc botname Relay", "/fc block add Zed");
        // A restart builds the stores from the files again, as onInitializeClient does.
        assertEquals("Relay", new ConfigStore(configFile).getBotName());
        assertEquals(List.of("Zed"), new BlockedPlayersStore(blockedFile).getAll());
        // Restores the defaults, since every later test reads the same files and stores.
        chat("/fc botname AwardTour", "/fc block clear");
    }

    @Test
    void bothLabelsShowTheHelpHint() {
        for (String label : List.of("monobridge", "fc")) {
            String out = chat("/" + label);
            assertEquals("MonoBridge Use /" + label + " help for available commands.", plain(out).trim());
            assertTrue(out.contains("<click:suggest_command:'/" + label + " help'>"));
        }
    }

    @Test
    void helpListsTheCommandsBetweenBars() {
        String out = plain(chat("/monobridge help"));
        assertInOrder(out, "━", "Commands", "━", "• /monobridge block - ", "• /monobridge botname \\<name> - Set the bot name",
                "• /monobridge help - Shows this help menu", "Use TAB for suggestions.", "━");
        // Inside the click tag the suggestion keeps a raw <name>, unlike the escaped visible text.
        assertTrue(chat("/fc help").contains("<click:suggest_command:'/fc botname <name>'>"));
    }

    @Test
    void blockHelpListsItsFiveUsages() {
        assertInOrder(plain(chat("/fc block")), "• /fc block - ", "• /fc block add \\<name> - ", "• /fc block remove \\<name> - ",
                "• /fc block list [page] - ", "• /fc block clear - ", "Use TAB for suggestions.");
    }

    @Test
    void blockAddSavesTheNameOnce() throws Exception {
        chat("/fc block clear");
        assertTrue(plain(chat("/fc block add Alex")).contains("Added Alex"));
        assertTrue(Files.readString(blockedFile).contains("\"Alex\""));
        assertTrue(plain(chat("/fc block add Alex")).contains("Already blocked: Alex"));
        // With no name, the add node's own command runs, expected to print usage with a
        // suggest-command click.
        assertTrue(chat("/fc block add").contains("Usage: </gray><aqua><click:suggest_command:'/fc block add '>"));
    }

    @Test
    void blockRemoveSavesTheRemoval() throws Exception {
        chat("/fc block clear", "/fc block add Alex");
        assertTrue(plain(chat("/fc block remove Alex")).contains("Removed Alex"));
        assertFalse(Files.readString(blockedFile).contains("Alex"));
        assertTrue(plain(chat("/fc block remove Alex")).contains("Not blocked: Alex"));
        assertTrue(chat("/fc block remove").contains("<click:suggest_command:'/fc block remove '>"));
    }

    @Test
    void blockListShowsNamesWithButtonsAndRefusesPageZero() {
        chat("/fc block clear");
        assertTrue(chat("/fc block list").contains("No blocked players on this page."));
        chat("/fc block add Alex");
        String out = chat("/fc block list 1");
        // The buttons use the /monobridge label even though /fc was typed.
        assertInOrder(out, "(Page 1 / 1)", " 1. ", "Alex", "<click:run_command:'/monobridge block remove Alex'>", "[Remove]",
                "<click:run_command:'/monobridge block clear'>", "[Clear]");
        // The integer argument's minimum of 1 rejects 0 while parsing, so Main.chat prints only
        // that error.
        assertEquals("Integer must not be less than 1, found 0", chat("/fc block list 0").trim());
    }

    @Test
    void blockClearEmptiesTheListAndItsFile() throws Exception {
        chat("/fc block add Alex");
        assertTrue(plain(chat("/fc block clear")).contains("Cleared the block list."));
        assertTrue(Files.readString(blockedFile).contains("\"blockedPlayers\": []"));
    }

    @Test
    void botNameIsShownTrimmedSavedAndNeverBlank() throws Exception {
        assertTrue(plain(chat("/fc botname")).contains("Current bot name: AwardTour"));
        // The dispatcher drops only the one space after botname, so the greedy argument is "
        // Relay  " and the shown name proves it was trimmed.
        assertTrue(plain(chat("/fc botname   Relay  ")).contains("Bot name set to Relay"));
        assertTrue(Files.readString(configFile).contains("\"botName\": \"Relay\""));
        // Here the greedy argument is a single space, which is blank, so usage is shown and Relay
        // stays saved.
        assertTrue(chat("/fc botname  ").contains("Usage: </gray><aqua><click:suggest_command:'/fc botname '>"));
        assertTrue(plain(chat("/fc botname")).contains("Current bot name: Relay"));
        chat("/fc botname AwardTour");
    }

    @Test
    void botLinesAreRelayedAndOtherLinesShownUnchanged() {
        chat("/fc block clear");
        assertEquals("Bridge > Steve⇾Alex: hi", plain(chat("Guild > [MVP+] AwardTour [Staff]: Steve ⇾ Alex: hi")).trim());
        assertEquals("Bridge > Steve: hello", plain(chat("Guild > AwardTour: Steve: hello")).trim());
        // An allowed line is printed by Main.chat as it came, so there are no tags to strip.
        assertEquals("Guild > Bob: hey", chat("Guild > Bob: hey").trim());
    }

    @Test
    void guildPatternTakesOnlyTheBotsGuildLines() {
        chat("/fc block clear");
        // Colour codes, a bot name in other letter case and a CRLF inside the message still match;
        // the line break comes out as a space.
        assertEquals("Bridge > A: x y", plain(chat("Guild > \u00a7aawardTOUR\u00a7r: A: x\r\ny")).trim());
        assertEquals("Officer > AwardTour: A: x", chat("Officer > AwardTour: A: x").trim());
        chat("/fc botname Al");
        assertEquals("Guild > Al: A: x", chat("Guild > Al: A: x").trim());
        chat("/fc botname AwardTour");
    }

    @Test
    void blockedNamesAreDroppedOrMasked() {
        chat("/fc block clear", "/fc block add Alex");
        // A line from a blocked sender prints nothing: it is neither relayed nor allowed through
        // to Main.chat's own print.
        assertEquals("", chat("Guild > AwardTour: Alex ⇾ Steve: hi"));
        String out = chat("Guild > AwardTour: Steve ⇾ Alex: hi");
        assertEquals("Bridge > Steve⇾Blocked: hi", plain(out).trim());
        assertTrue(out.contains("<hover:show_text:'<red>Blocked Name: Alex'>Blocked"));
        // showBlocked is static state, so the finally restores it for the tests that follow.
        MonobridgeClient.showBlocked = false;
        try {
            assertEquals("", chat("Guild > AwardTour: Steve ⇾ Alex: hi"));
        } finally {
            MonobridgeClient.showBlocked = true;
        }
    }

    @Test
    void dataGenerationCreatesOnePack() throws Exception {
        // Main.datagen sums the packs each fabric-datagen entrypoint creates on its own generator.
        assertEquals(1, Main.datagen());
    }
}
