/*
 * Keeps the block list in memory, loads it from JSON at construction, and writes it back after
 * each change. Names are trimmed, and blanks and duplicates are removed in first-seen order.
 * Lookups match case-sensitively after trimming.
 */
package me.monoto.monobridge.client.stores;

import java.nio.file.Path;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import me.monoto.monobridge.client.config.BlockedPlayersConfig;
import me.monoto.monobridge.client.utils.FileUtils;

/**
 * 持久化玩家屏蔽列表，基于 blocked_players.json。
 * 存储/规范化玩家名称，并在每次修改后持久化。
 */
public final class BlockedPlayersStore {
    private final Path file;
    private final BlockedPlayersConfig config;

    public BlockedPlayersStore(Path file) {
        this.file = file;
        // Normalizing and then saving right away rewrites the file in cleaned form; for example,
        // ["  ab", "ab", ""] becomes ["ab"].
        this.config = FileUtils.loadJson(file, BlockedPlayersConfig.class, new BlockedPlayersConfig());
        normalize();
        save();
    }

    // 添加玩家到屏蔽列表。
    public boolean addPlayer(String name) {
        // Null or blank names are rejected. The method returns true only when the name was newly
        // added.
        String n = norm(name);
        if (n.isEmpty()) return false;
        if (!config.blockedPlayers.contains(n)) {
            config.blockedPlayers.add(n);
            normalize();
            save();
            return true;
        }
        return false;
    }

    // 从屏蔽列表中移除玩家。
    public boolean removePlayer(String name) {
        // The list holds no duplicates, so removing the trimmed name deletes at most one entry,
        // and the file is written only when something changed.
        boolean removed = config.blockedPlayers.remove(norm(name));
        if (removed) save();
        return removed;
    }

    // 移除所有屏蔽玩家。
    public void removeAllPlayers() {
        config.blockedPlayers.clear();
        save();
    }

    //  检查玩家是否被屏蔽。
    public boolean isBlocked(String name) {
        return config.blockedPlayers.contains(norm(name));

    }

    //     获取所有被屏蔽玩家的列表。
    public List<String> getAll() {
        // A read-only view over the live list, so later additions show up in it.
        return Collections.unmodifiableList(config.blockedPlayers);
    }

    // 分页获取屏蔽玩家列表。
    public List<String> getPage(int page, int pageSize) {
        if (page < 1) page = 1;
        if (pageSize < 1) pageSize = 10;
        // Example: with 25 names and pageSize 10, page 3 gives start 20 and end 25 (five names),
        // while page 4 gives start 30, which is past the end, so the result is empty. Page is
        // clamped to at least 1 and pageSize defaults to 10.
        int start = (page - 1) * pageSize;
        if (start >= config.blockedPlayers.size()) return List.of();
        int end = Math.min(start + pageSize, config.blockedPlayers.size());
        // Returns a subList view backed by the live list rather than a separate list.
        return config.blockedPlayers.subList(start, end);
    }

    public int totalPages(int pageSize) {
        if (pageSize < 1) pageSize = 10;
        // 25 names at size 10 gives ceil(2.5) = 3 pages, and an empty list still reports 1 so that
        // page 1 always exists.
        return Math.max(1, (int) Math.ceil((double) config.blockedPlayers.size() / pageSize));
    }

    private void normalize() {
        LinkedHashSet<String> set = new LinkedHashSet<>();
        for (String s : config.blockedPlayers) {
            String n = norm(s);
            if (!n.isEmpty()) set.add(n);
        }
        config.blockedPlayers.clear();
        config.blockedPlayers.addAll(set);
    }

    private static String norm(String s) {
        // Null maps to "" so callers can treat a missing name as blank.
        return s == null ? "" : s.trim();
    }

    private void save() {
        FileUtils.saveJson(file, config);
    }
}
