package me.monoto.monobridge.client.config;

import java.util.ArrayList;
import java.util.List;

/** Persisted JSON wrapper for blocked players. */
public final class BlockedPlayersConfig {
    /**
     * Kept public and mutable; BlockedPlayersStore trims, deduplicates and rewrites it.
     */
    @SuppressWarnings("unused")
    public List<String> blockedPlayers = new ArrayList<>();
}
