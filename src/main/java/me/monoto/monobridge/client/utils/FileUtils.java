/*
 * Reads and writes JSON files with one shared pretty-printing Gson instance, catching exceptions
 * so callers get a fallback on load and nothing on a failed save.
 */
package me.monoto.monobridge.client.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public final class FileUtils {
    private FileUtils() {
    }

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * A missing, unreadable, malformed or empty file yields the fallback.
     */
    public static <T> T loadJson(Path file, Class<T> type, T fallback) {
        try {
            if (!Files.exists(file)) return fallback;
            String json = Files.readString(file, StandardCharsets.UTF_8);
            T value = GSON.fromJson(json, type);
            return value == null ? fallback : value;
        } catch (Exception ignored) {
            return fallback;
        }
    }

    public static void saveJson(Path file, Object data) {
        try {
            Path parent = file.getParent();
            // Creates missing parent directories first; a bare file name has no parent and skips
            // this step.
            if (parent != null) Files.createDirectories(parent);
            String json = GSON.toJson(data);
            // Write failures are dropped silently, so the caller cannot tell whether the file was
            // saved.
            Files.writeString(file, json, StandardCharsets.UTF_8);
        } catch (Exception ignored) {
        }
    }
}
