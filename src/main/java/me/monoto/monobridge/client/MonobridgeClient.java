/*
 * Wires up the client side. It builds the two JSON-backed stores under the config directory,
 * registers one command tree under both /monobridge and /fc, and hooks incoming game messages.
 * Each message is stripped of § color codes and line breaks, then matched against the guild chat
 * pattern. If the speaker is the configured bot, ALLOW_GAME cancels the message and GAME_CANCELED
 * parses the same text, drops it when the sender is blocked, and resends a rebuilt "Bridge >"
 * line. The dispatchingBridgeMessage flag is held during that resend so both handlers skip the
 * mod's own output.
 */
package me.monoto.monobridge.client;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.monoto.monobridge.client.records.ParsedGuildMessage;
import me.monoto.monobridge.client.stores.BlockedPlayersStore;
import me.monoto.monobridge.client.stores.ConfigStore;
import me.monoto.monobridge.client.subcommands.BlockCommand;
import me.monoto.monobridge.client.subcommands.BotNameCommand;
import me.monoto.monobridge.client.subcommands.HelpCommand;
import me.monoto.monobridge.client.utils.ChatUI;
import me.monoto.monobridge.client.utils.GuildMessageParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.platform.modcommon.MinecraftClientAudiences;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.event.HoverEvent;
import net.kyori.adventure.text.format.NamedTextColor;

import org.jetbrains.annotations.NotNull;

public class MonobridgeClient implements ClientModInitializer {

    /**
     * Shared statics assigned once in onInitializeClient and read by the message handlers; they
     * stay null until that runs.
     */
    public static Audience audience;
    public static BlockedPlayersStore blockedStore;
    public static final String MOD_ID = "monobridge";


    // 匹配: "Guild > [可选的第一个[...]] MCID [可选的第二个[...]]: Msg"
    // 作用: 捕获 Bot 转发的原始消息。组4 是消息内容。
    private static final Pattern GUILD_CHAT_PATTERN = Pattern.compile("^Guild > (\\[.*?] )?([\\w]{3,16})( \\[.*?])?: (.+)$");
    public static ConfigStore configStore;
    /**
     * Decides the fate of a routed message whose recipient is blocked: true shows it with the
     * recipient masked, false drops it entirely.
     */
    public static boolean showBlocked = true;

    // 防止我们自己重发的消息再次被事件处理
    private static volatile boolean dispatchingBridgeMessage = false;

    /**
     * The audience and both stores are assigned before any handler is registered, so the handlers
     * never read them while null.
     */
    @Override
    public void onInitializeClient() {
        // 1. 初始化文件路径
        Path configDir = FabricLoader.getInstance().getConfigDir();
        // Yields <config dir>/monobridge.json for the main settings and <config
        // dir>/monobridge/blocked_players.json for the block list.
        Path configFile = configDir.resolve(MOD_ID + ".json");
        Path modDir = configDir.resolve(MOD_ID);
        Path blockedFile = modDir.resolve("blocked_players.json");

        // 2. 初始化核心服务
        audience = MinecraftClientAudiences.of().audience();
        configStore = new ConfigStore(configFile);
        blockedStore = new BlockedPlayersStore(blockedFile);

        // 3. 注册 /monobridge 与 /fc 两个命令入口
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, commandBuildContext) -> {
            dispatcher.register(buildRootCommand(MOD_ID));
            dispatcher.register(buildRootCommand("fc"));
        });

        // 4. 注册消息事件处理器

        // 拦截"原始广播消息"（先取消原消息，再发送我们自定义的消息）
        ClientReceiveMessageEvents.ALLOW_GAME.register((message, overlay) -> {
            if (dispatchingBridgeMessage) return true; // 正在替换流程中，放行（它本身就是我们发的消息）

            // 去除 Minecraft 颜色代码（§x）
            String rawMsg = message.getString()
                    .replaceAll("\u00a7[0-9a-fk-or]", "");
            // 规范化内部换行，避免正则 '$' 对多行文本的误判
            rawMsg = normalizeIncoming(rawMsg);
            // Example: "Guild > [VIP] AwardTour [Staff]: hello" gives group 2 = AwardTour and
            // group 4 = hello. The name must be 3 to 16 word characters.
            Matcher matcher = GUILD_CHAT_PATTERN.matcher(rawMsg);

            // Only a whole-line match counts, so any other text, and guild lines from other
            // members, pass through unchanged.
            if (matcher.matches()) {
                String guildMemberName = matcher.group(2);
                // The comparison ignores case, and an empty bot name never matches because group 2
                // needs at least three characters.
                if (configStore.getBotName().equalsIgnoreCase(guildMemberName)) {
                    // 来自本 Bot 的消息：取消原消息，交给 GAME_CANCELED 重发格式化消息
                    return false;
                }
            }
            // 非 Bot 消息：正常放行
            return true;
        });

        // 对被取消的 Bot 消息重新渲染，加入悬停逻辑
        ClientReceiveMessageEvents.GAME_CANCELED.register((message, overlay) -> {
            if (dispatchingBridgeMessage) return; // 避免递归

            // This event receives only the cancelled text, so the same stripping and bot check are
            // repeated; that also makes it ignore any other cancelled message. The steps must stay
            // identical to ALLOW_GAME's or a cancelled bot line would never be re-rendered.
            String rawMsg = message.getString()
                    .replaceAll("\u00a7[0-9a-fk-or]", "");
            rawMsg = normalizeIncoming(rawMsg);
            Matcher matcher = GUILD_CHAT_PATTERN.matcher(rawMsg);
            if (!matcher.matches()) return;
            String guildMemberName = matcher.group(2);
            if (!configStore.getBotName().equalsIgnoreCase(guildMemberName)) return;

            String botMessage = matcher.group(4);
            // Splits the bot's payload into sender, optional recipient and text, following
            // GuildMessageParser's rules.
            ParsedGuildMessage parsed = GuildMessageParser.parse(botMessage);

            final String senderName = parsed.from();
            final String recipientName = parsed.to();

            // 1. 发送者屏蔽校验：如果发送者自己被屏蔽，直接拦截 消息。
            if (MonobridgeClient.blockedStore.isBlocked(senderName)) {
                return;
            }

            // Every path that reaches the send assigns this, and each early return means the
            // already-cancelled message is never shown.
            Component toSend;

            // 2. 路由检查与决策
            if (parsed.isRouted()) {
                // 路由消息
                // 从屏蔽列表中检查接收者
                final boolean isRecipientBlocked = MonobridgeClient.blockedStore.isBlocked(recipientName);

                if (isRecipientBlocked) {
                    // 接收者被屏蔽：根据 showBlocked 决策
                    if (MonobridgeClient.showBlocked) {
                        // ON: 实例化被屏蔽消息（隐藏接收者）
                        toSend = buildBridgedMessageWithBlockedRecipient(parsed, recipientName);
                    } else {
                        return; // OFF: 拦截消息
                    }
                } else {
                    // 接收者未屏蔽：显示完整消息
                    toSend = buildBridgedMessage(parsed);
                }
            } else {
                // 非路由消息（普通发言）：显示完整消息
                toSend = buildBridgedMessage(parsed);
            }

            // The flag is raised around the send so that, if sendMessage re-enters these events,
            // both handlers return at once. The finally clears it even when sending throws;
            // otherwise every later bot line would be shown raw.
            dispatchingBridgeMessage = true;
            try { MonobridgeClient.audience.sendMessage(toSend); } finally { dispatchingBridgeMessage = false; }
        });
    }


    // ---- 命令构建：将子指令模块化 ----
    private static LiteralArgumentBuilder<FabricClientCommandSource> buildRootCommand(String label) {
        // 常用用法说明
        Map<String, String> usage = new LinkedHashMap<>();
        // LinkedHashMap keeps insertion order, so the help output lists the entries in exactly
        // this order.
        usage.put("block", "Show this help message");
        usage.put("botname <name>", "Set the bot name");
        usage.put("help", "Shows this help menu");

        // The same tree is built for each label, so /monobridge and /fc behave identically. The
        // bare label prints a hint and returns 1 to signal success.
        return ClientCommands.literal(label)
                .executes(ctx -> {
                    // 输入 /xxx 时显示帮助提示
                    MinecraftClientAudiences.of().audience().sendMessage(ChatUI.helpHint(label));
                    return 1;
                })
                .then(BlockCommand.build(label))
                .then(BotNameCommand.build(label))
                .then(HelpCommand.build(label, usage));
    }




    /**
     * 规范化来自聊天的原始字符串中的换行符，把 CRLF/LF/CR 全部替换成空格。
     * 这样在使用正则匹配 ^...$ 时不会因为多行文本导致不匹配的问题。
     */
    private static String normalizeIncoming(String s) {
        // Null becomes an empty string, which the pattern never matches. CRLF is replaced first,
        // so "a\r\nb" turns into "a b" with one space rather than two.
        if (s == null) return "";
        return s.replace("\r\n", " ")
                .replace("\n", " ")
                .replace("\r", " ");
    }

    /**
     * Lays out "Bridge > P1⇾P2: hi" for routed messages and "Bridge > P1: hi" otherwise.
     */
    @NotNull
    private static Component buildBridgedMessage(ParsedGuildMessage parsed) {
        final String senderName = parsed.from();
        final String recipientName = parsed.to();

        Component rebuilt = Component.text("Bridge > ", NamedTextColor.DARK_GREEN)
                .append(Component.text(senderName, ChatUI.PREFIX));

        if (parsed.isRouted()) { // 仅当存在接收者时才绘制箭头
            rebuilt = rebuilt.append(Component.text("⇾", ChatUI.TEXT))
                    .append(Component.text(recipientName, NamedTextColor.LIGHT_PURPLE));
        }

        rebuilt = rebuilt.append(Component.text(": ", ChatUI.TEXT))
                .append(Component.text(parsed.message(), ChatUI.FINAL));
        return rebuilt;
    }
    /**
     * Same layout as buildBridgedMessage, but the recipient reads "Blocked" and the real name appears
     * only on hover.
     */
    @NotNull
    private static Component buildBridgedMessageWithBlockedRecipient(
            ParsedGuildMessage msg,
            String realRecipientName) {

        Component prefix = Component.text("Bridge > ", ChatUI.BOT);
        Component sender = Component.text(msg.from(), ChatUI.PREFIX);
        // The arrow is unconditional here because this builder is reached only for routed
        // messages.
        Component arrow = Component.text("⇾", ChatUI.TEXT);

        // 核心逻辑：被屏蔽的接收者显示为 "Blocked"，并加悬停提示显示真实名字
        Component blockedRecipient = Component.text("Blocked", ChatUI.BAD)
                .hoverEvent(HoverEvent.showText(Component.text(
                        "Blocked Name: " + realRecipientName,
                        ChatUI.BAD
                )));

        Component rest = Component.text(": ", ChatUI.TEXT)
                .append(Component.text(msg.message(), ChatUI.FINAL));

        return prefix.append(sender).append(arrow).append(blockedRecipient).append(rest);
    }

}
