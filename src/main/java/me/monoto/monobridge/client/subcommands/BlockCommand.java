/*
 * Builds the client-side "block" subcommand tree that manages a blocklist of player names through
 * the shared blocked-player store. Each leaf reads MonobridgeClient.blockedStore at run time,
 * calls one store method, and sends the chat message built by BlockedPlayersUtils to
 * MonobridgeClient.audience. The bare "block" literal reuses the help renderer with this file's
 * usage table. Handlers return 0 and print nothing when the store is null, and "add" or "remove"
 * given without a name only print a clickable usage line.
 */
package me.monoto.monobridge.client.subcommands;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.LinkedHashMap;
import java.util.Map;

import me.monoto.monobridge.client.MonobridgeClient;
import me.monoto.monobridge.client.stores.BlockedPlayersStore;
import me.monoto.monobridge.client.utils.BlockedPlayersUtils;
import me.monoto.monobridge.client.utils.ChatUI;

import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.text.Component;

public final class BlockCommand {
    /**
     * Rows per page for the list view; the same value drives the store's page slicing and the row
     * numbers in the rendered list.
     */
    private static final int PAGE_SIZE = 10;

    private BlockCommand() {
    }

    public static LiteralCommandNode<FabricClientCommandSource> build(String baseCommandName) {
        // LinkedHashMap keeps insertion order, so the help lines appear in the order they are put
        // here.
        Map<String, String> usageMap = new LinkedHashMap<>();
        usageMap.put("block", "Show this help message");
        usageMap.put("block add <name>", "Add a player to the blocklist");
        usageMap.put("block remove <name>", "Remove a player from the blocklist");
        usageMap.put("block list [page]", "List blocked players");
        usageMap.put("block clear", "Clear the blocklist");

        return ClientCommands.literal("block")
                .executes(ctx -> HelpCommand.runHelpCommand(baseCommandName, usageMap))
                .then(ClientCommands.literal("add")
                        .executes(ctx -> {
                            sendUsage(baseCommandName, "block add <name>");
                            return 1;
                        })
                        .then(ClientCommands.argument("name", StringArgumentType.word())
                                .executes(ctx -> {
                                    BlockedPlayersStore store = MonobridgeClient.blockedStore;
                                    if (store == null) return 0;

                                    String name = StringArgumentType.getString(ctx, "name");
                                    // The returned flag only picks between the success wording and
                                    // the already-blocked wording of the reply.
                                    boolean added = store.addPlayer(name);
                                    audience().sendMessage(BlockedPlayersUtils.addMsg(name, added));
                                    return 1;
                                })))
                .then(ClientCommands.literal("remove")
                        .executes(ctx -> {
                            sendUsage(baseCommandName, "block remove <name>");
                            return 1;
                        })
                        .then(ClientCommands.argument("name", StringArgumentType.word())
                                .executes(ctx -> {
                                    BlockedPlayersStore store = MonobridgeClient.blockedStore;
                                    if (store == null) return 0;

                                    String name = StringArgumentType.getString(ctx, "name");
                                    boolean removed = store.removePlayer(name);
                                    audience().sendMessage(BlockedPlayersUtils.removeMsg(name, removed));
                                    return 1;
                                })))
                .then(ClientCommands.literal("clear")
                        .executes(ctx -> {
                            BlockedPlayersStore store = MonobridgeClient.blockedStore;
                            if (store == null) return 0;

                            // Empties the whole store with no confirmation step; the reply is
                            // always the same cleared message.
                            store.removeAllPlayers();
                            audience().sendMessage(BlockedPlayersUtils.clearMsg());
                            return 1;
                        }))
                .then(ClientCommands.literal("list")
                        .executes(ctx -> listPage(1))
                        .then(ClientCommands.argument("page", IntegerArgumentType.integer(1))
                                .executes(ctx -> {
                                    int page = IntegerArgumentType.getInteger(ctx, "page");
                                    return listPage(page);
                                })))
                .build();
    }

    /**
     * Shared by "list" and "list <page>"; the bare form passes page 1.
     */
    private static int listPage(int page) {
        BlockedPlayersStore store = MonobridgeClient.blockedStore;
        if (store == null) return 0;

        audience().sendMessage(BlockedPlayersUtils.listMsg(store, page, PAGE_SIZE));
        return 1;
    }

    private static void sendUsage(String base, String usage) {
        Audience audience = MonobridgeClient.audience;
        // Returns quietly when no audience is set; the calling handler still returns 1.
        if (audience == null) return;

        // For base "mb" and usage "block add <name>", display becomes "/mb block add <name>" while
        // the suggestion is "/mb block add " with one trailing space, so the cursor sits ready for
        // the name.
        String display = "/" + base + " " + usage;
        // Strip placeholders such as <name> so only the literal command is pasted
        String suggest = "/" + base + " " + usage.replaceAll("<[^>]+>", "").trim() + " ";

        Component msg = ChatUI.prefix()
                .append(Component.text("Usage: ", ChatUI.TEXT))
                .append(ChatUI.buttonSuggest(display, suggest, ChatUI.hover("Click to paste command"), ChatUI.BTN));

        audience.sendMessage(msg);
    }

    /**
     * Reads the shared client audience fresh on each call rather than caching it.
     */
    private static Audience audience() {
        return MonobridgeClient.audience;
    }
}
