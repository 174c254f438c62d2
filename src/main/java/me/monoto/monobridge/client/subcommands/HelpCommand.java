/*
 * Renders the command help screen: a header between bars, one clickable line per usage entry, and
 * a closing tip. build wraps it as a "help" literal, and other subcommands call runHelpCommand
 * directly with their own usage table.
 */
package me.monoto.monobridge.client.subcommands;

import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.Map;

import me.monoto.monobridge.client.MonobridgeClient;
import me.monoto.monobridge.client.utils.ChatUI;

import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.text.Component;

public final class HelpCommand {
    private HelpCommand() {
    }

    public static LiteralCommandNode<FabricClientCommandSource> build(String baseCommandName, Map<String, String> usageMap) {
        return ClientCommands.literal("help")
                .executes(ctx -> runHelpCommand(baseCommandName, usageMap))
                .build();
    }

    /**
     * Returns 0 without output when no audience is set, otherwise 1 after sending every line.
     */
    public static int runHelpCommand(
            String baseCommandName,
            Map<String, String> usageMap
    ) {
        Audience audience = MonobridgeClient.audience;
        if (audience == null) return 0;

        audience.sendMessage(ChatUI.bar());
        audience.sendMessage(
                ChatUI.prefix()
                        .append(Component.text("Commands", ChatUI.PREFIX))
                        .append(Component.text("  (click to paste)", ChatUI.TEXT))
        );
        audience.sendMessage(ChatUI.bar());

        // Lines follow the map's iteration order; BlockCommand passes a LinkedHashMap, which keeps
        // its entries in insertion order.
        for (Map.Entry<String, String> entry : usageMap.entrySet()) {
            String cmd = entry.getKey();
            String desc = entry.getValue();

            // A null or blank key yields the bare base command; otherwise the key is trimmed, so "
            // block list " with base "mb" becomes "/mb block list".
            String full = (cmd == null || cmd.isBlank())
                    ? "/" + baseCommandName
                    : "/" + baseCommandName + " " + cmd.trim();

            // Label and suggestion are the same full text, so placeholders like <name> are pasted
            // as they are, unlike the stripped suggestion in BlockCommand.sendUsage.
            Component clickableCmd = ChatUI.buttonSuggest(
                    full,
                    full,
                    ChatUI.hover("Click to paste into chat"),
                    ChatUI.BTN
            );

            Component line = Component.text("• ", ChatUI.TEXT)
                    .append(clickableCmd)
                    .append(Component.text(" - " + desc, ChatUI.TEXT));

            audience.sendMessage(line);
        }

        audience.sendMessage(Component.empty());
        audience.sendMessage(
                ChatUI.prefix()
                        .append(Component.text("Tip: ", ChatUI.TEXT))
                        .append(Component.text("Use TAB for suggestions.", ChatUI.TEXT))
        );
        audience.sendMessage(ChatUI.bar());
        return 1;
    }
}
