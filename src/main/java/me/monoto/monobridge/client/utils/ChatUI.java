/*
 * Holds the shared chat styling for the mod: a color palette plus factory methods for the prefix,
 * separator bar, hover text and clickable buttons. The command and message builders compose these
 * pieces, so changing a color or the prefix here changes their chat output.
 */
package me.monoto.monobridge.client.utils;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.event.ClickEvent;
import net.kyori.adventure.text.event.HoverEvent;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;

public final class ChatUI {
    private ChatUI() {
    }

    public static final NamedTextColor PREFIX = NamedTextColor.AQUA;
    public static final NamedTextColor TITLE = NamedTextColor.GOLD;
    public static final NamedTextColor TEXT = NamedTextColor.GRAY;

    public static final NamedTextColor OK = NamedTextColor.GREEN;
    public static final NamedTextColor WARN = NamedTextColor.YELLOW;
    public static final NamedTextColor BAD = NamedTextColor.RED;

    public static final NamedTextColor BTN = NamedTextColor.AQUA;
    public static final NamedTextColor BTN_DANGER = NamedTextColor.RED;

    public static final NamedTextColor FINAL = NamedTextColor.WHITE;
    public static final NamedTextColor BOT = NamedTextColor.DARK_GREEN;

    private static final String BAR = "\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501";

    /**
     * BOLD is set on the label child only, so components appended to the returned prefix are not
     * bold.
     */
    public static Component prefix() {
        return Component.text()
                .append(Component.text("MonoBridge ", PREFIX).decorate(TextDecoration.BOLD))
                .append(Component.text("").decoration(TextDecoration.BOLD, false))
                .build();
    }

    /**
     * Renders the fixed BAR string in gray with strikethrough; it is used above and below headers
     * and lists.
     */
    public static Component bar() {
        return Component.text(BAR, TEXT).decorate(TextDecoration.STRIKETHROUGH);
    }

    /**
     * Hover text is plain gray; the string is not parsed for formatting.
     */
    public static Component hover(String text) {
        return Component.text(text, TEXT);
    }

    /**
     * Clicking runs the command immediately; buttonSuggest below instead places the text in the
     * chat input for editing.
     */
    public static Component buttonRun(String label, String command, Component hover, NamedTextColor color) {
        return Component.text(label, color)
                .clickEvent(ClickEvent.runCommand(command))
                .hoverEvent(HoverEvent.showText(hover));
    }

    public static Component buttonSuggest(String label, String command, Component hover, NamedTextColor color) {
        return Component.text(label, color)
                .clickEvent(ClickEvent.suggestCommand(command))
                .hoverEvent(HoverEvent.showText(hover));
    }

    /**
     * Two gray spaces that separate inline buttons and labels.
     */
    public static Component lineGap() {
        return Component.text("  ", TEXT);
    }

    /**
     * Label and suggestion are both "/<commandName> help", for example "/mb help" for commandName
     * "mb".
     */
    public static Component helpHint(String commandName) {
        return Component.text()
                .append(prefix())
                .append(Component.text("Use ", TEXT))
                .append(buttonSuggest(
                        "/" + commandName + " help",
                        "/" + commandName + " help",
                        hover("Click to paste into chat"),
                        PREFIX
                ))
                .append(Component.text(" for available commands.", TEXT))
                .build();
    }
}
