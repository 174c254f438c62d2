/*
 * Checks that parse splits at the first colon, trimming sender and message, takes a recipient
 * after the arrow, and gives an empty message without a colon.
 */
package me.monoto.monobridge.client.utils;

import static org.junit.jupiter.api.Assertions.*;

import me.monoto.monobridge.client.records.ParsedGuildMessage;

import org.junit.jupiter.api.Test;

class GuildMessageParserTest {
    @Test
    void splitsAtTheFirstColonThenAtTheArrow() {
        assertEquals(new ParsedGuildMessage("A", "B", "hi: x"), GuildMessageParser.parse("A ⇾ B: hi: x"));
        assertEquals(new ParsedGuildMessage("A", null, "hi"), GuildMessageParser.parse(" A : hi"));
        assertEquals(new ParsedGuildMessage("A", null, ""), GuildMessageParser.parse("A"));
    }
}
