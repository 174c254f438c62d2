// Stand-in for the game client with its mod loader, not the game: it starts the mod from fabric.mod.json's
// entrypoints and its chat is the terminal. A line starting with "/" is a typed command, any other line is a
// game message from the server. Arguments: --gameDir DIR (default "run"), --datagen.
package net.minecraft.client.main;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.network.chat.Component;

public final class Main {
    private static final CommandDispatcher<FabricClientCommandSource> DISPATCHER = new CommandDispatcher<>();
    private static final FabricClientCommandSource SOURCE = new FabricClientCommandSource() {
    };

    private Main() {
    }

    public static void main(String[] args) throws Exception {
        Path gameDir = Path.of("run");
        boolean datagen = false;
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--gameDir")) gameDir = Path.of(args[++i]);
            else if (args[i].equals("--datagen")) datagen = true;
        }
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        start(gameDir);
        if (datagen) {
            System.out.println("Data generation created " + datagen() + " pack(s).");
            return;
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) chat(line);
    }

    /** Runs each "main", then each "client" entrypoint, then lets the mod register its commands. */
    public static void start(Path gameDir) throws Exception {
        FabricLoader.getInstance().setGameDir(gameDir);
        for (Object entrypoint : entrypoints("main")) ((ModInitializer) entrypoint).onInitialize();
        for (Object entrypoint : entrypoints("client")) ((ClientModInitializer) entrypoint).onInitializeClient();
        ClientCommandRegistrationCallback.EVENT.invoker().register(DISPATCHER, null);
    }

    /** Runs each "fabric-datagen" entrypoint and returns how many packs they created. */
    public static int datagen() throws Exception {
        int packs = 0;
        for (Object entrypoint : entrypoints("fabric-datagen")) {
            FabricDataGenerator generator = new FabricDataGenerator();
            ((DataGeneratorEntrypoint) entrypoint).onInitializeDataGenerator(generator);
            packs += generator.packCount();
        }
        return packs;
    }

    /** One line of the chat: a command the player typed, or a game message from the server. */
    public static void chat(String line) {
        if (line.startsWith("/")) {
            try {
                DISPATCHER.execute(line.substring(1), SOURCE);
            } catch (CommandSyntaxException e) {
                System.out.println(e.getMessage());
            }
            return;
        }
        Component message = () -> line;
        if (ClientReceiveMessageEvents.ALLOW_GAME.invoker().allowReceiveGameMessage(message, false)) {
            System.out.println(line);
        } else {
            ClientReceiveMessageEvents.GAME_CANCELED.invoker().onReceiveGameMessageCanceled(message, false);
        }
    }

    private static List<Object> entrypoints(String key) throws Exception {
        JsonObject mod;
        try (Reader reader = new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            mod = JsonParser.parseReader(reader).getAsJsonObject();
        }
        List<Object> instances = new ArrayList<>();
        JsonArray classes = mod.getAsJsonObject("entrypoints").getAsJsonArray(key);
        if (classes == null) return instances;
        for (JsonElement name : classes) instances.add(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance());
        return instances;
    }
}
