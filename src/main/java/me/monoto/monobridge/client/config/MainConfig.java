/*
 * Main settings shape; a fresh instance names the bot AwardTour.
 */
package me.monoto.monobridge.client.config;

/** 主配置：monobridge.json */
public final class MainConfig {
    @SuppressWarnings("unused")
    public String botName = "AwardTour";
}
