/*
 * A bot payload split into sender, recipient and text; a null or empty recipient means unrouted.
 */
package me.monoto.monobridge.client.records;

public record ParsedGuildMessage(String from, String to, String message) {
    // 判断消息是否为路由消息（即是否有明确的接收者）。
    public boolean isRouted() {
        return to != null && !to.isEmpty();
    }
}
