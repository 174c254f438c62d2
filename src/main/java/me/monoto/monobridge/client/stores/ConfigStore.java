/*
 * Holds the main settings loaded from JSON at construction, and saves them immediately and again
 * after every bot name change.
 */
package me.monoto.monobridge.client.stores;

import java.nio.file.Path;

import me.monoto.monobridge.client.config.MainConfig;
import me.monoto.monobridge.client.utils.FileUtils;

/**
 * 管理持久化的主配置 (monobridge.json)。
 * 封装了加载、存储和访问配置值（例如 botName）。
 */
public final class ConfigStore {
    private final Path file;
    private final MainConfig config;

    public ConfigStore(Path file) {
        this.file = file;
        this.config = FileUtils.loadJson(file, MainConfig.class, new MainConfig());
        save();
    }

    public String getBotName() { return config.botName; }

    public void setBotName(String name) {
        // Null becomes "" and other names are trimmed; the change is written to disk at once.
        config.botName = name == null ? "" : name.trim();
        save();
    }


    private void save() {
        FileUtils.saveJson(file, config);
    }
}
