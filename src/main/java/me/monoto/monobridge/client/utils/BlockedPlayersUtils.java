/*
 * Builds the chat components shown for blocklist actions: one-line replies for add, remove and
 * clear, and a paged list with per-row remove buttons and navigation. listMsg reads the page count
 * and page contents from the store, clamps the requested page, and wires each button to a
 * "/<MOD_ID> block ..." command so clicking re-runs the block subcommands.
 */
package me.monoto.monobridge.client.utils;

import static me.monoto.monobridge.client.utils.ChatUI.*;

import java.util.List;

import me.monoto.monobridge.client.MonobridgeClient;
import me.monoto.monobridge.client.stores.BlockedPlayersStore;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextComponent;

public final class BlockedPlayersUtils {
    private BlockedPlayersUtils() {
    }

    /**
     * The flag selects green "Added " or yellow "Already blocked: " in front of the name.
     */
    public static Component addMsg(String name, boolean added) {
        String n = safeName(name);
        return Component.text()
                .append(prefix())
                .append(Component.text(added ? "Added " : "Already blocked: ", added ? OK : WARN))
                .append(Component.text(n, TITLE)).build();
    }

    public static Component removeMsg(String name, boolean removed) {
        String n = safeName(name);
        return Component.text()
                .append(prefix())
                .append(Component.text(removed ? "Removed " : "Not blocked: ", removed ? OK : WARN))
                .append(Component.text(n, TITLE)).build();
    }

    public static Component clearMsg() {
        return Component.text()
                .append(prefix())
                .append(Component.text("Cleared the block list.", OK)).build();
    }

    public static Component listMsg(BlockedPlayersStore store, int page, int pageSize) {
        int totalPages = store.totalPages(pageSize);
        // Clamps the page: with 3 total pages a request for 5 shows page 3, and 0 or below shows
        // page 1.
        if (page < 1) page = 1;
        if (page > totalPages) page = totalPages;

        List<String> names = store.getPage(page, pageSize);

        TextComponent.Builder out = Component.text();
        out.append(bar()).append(Component.newline());
        out.append(prefix())
                .append(Component.text("Blocked Players ", PREFIX))
                .append(Component.text("(Page " + page + " / " + totalPages + ")", TEXT))
                .append(Component.newline());
        out.append(bar()).append(Component.newline());

        // An empty page returns early with the header and bars only, with no numbering or
        // navigation buttons.
        if (names.isEmpty()) {
            out.append(prefix())
                    .append(Component.text("No blocked players on this page.", WARN))
                    .append(Component.newline());
            out.append(bar());
            return out.build();
        }

        // Row numbers continue across pages: page 2 with size 10 starts at 11, and %2d pads single
        // digits so rows 9 and 10 line up.
        int startIndex = (page - 1) * pageSize;
        for (int i = 0; i < names.size(); i++) {
            String name = names.get(i);
            int idx = startIndex + i + 1;

            out.append(Component.text(String.format("%2d", idx) + ". ", TEXT))
                    .append(Component.text(name, TITLE))
                    .append(lineGap());

            // Runs rather than suggests, so one click removes the name, using MOD_ID as the root
            // command.
            Component removeBtn = buttonRun(
                    "[Remove]",
                    String.format("/%s block remove %s", MonobridgeClient.MOD_ID, name),
                    hover("Click to remove this player from the block list."),
                    BTN_DANGER
            );

            out.append(removeBtn).append(Component.newline());
        }

        out.append(bar()).append(Component.newline());

        boolean hasPrev = page > 1;
        boolean hasNext = page < totalPages;

        if (hasPrev) {
            out.append(buttonRun("[Prev]",
                    String.format("/%s block list %d", MonobridgeClient.MOD_ID, page - 1),
                    hover("Go to the previous page."), BTN));
        }
        // The spacer goes between Prev and Next only when both exist; page 1 of 1 shows neither
        // button.
        if (hasPrev && hasNext) out.append(lineGap());
        if (hasNext) {
            out.append(buttonRun("[Next]",
                    String.format("/%s block list %d", MonobridgeClient.MOD_ID, page + 1),
                    hover("Go to the next page."), BTN));
        }

        // The Clear button is always added after a gap, whatever the navigation state.
        out.append(lineGap());
        out.append(buttonRun(
                "[Clear]",
                String.format("/%s block clear", MonobridgeClient.MOD_ID),
                hover("Clear the entire block list."),
                BTN_DANGER
        ));

        return out.build();
    }

    /**
     * Null, empty or whitespace-only names display as "<unknown>"; any other name is trimmed.
     */
    private static String safeName(String name) {
        String n = (name == null) ? "" : name.trim();
        return n.isEmpty() ? "<unknown>" : n;
    }
}
