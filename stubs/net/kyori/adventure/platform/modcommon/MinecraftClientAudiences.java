// Stand-in for the client audience of adventure's mod platform. Its audience is the chat screen: every
// Component sent to it is printed as one line of MiniMessage text, so colours, hover and click texts can be read.
package net.kyori.adventure.platform.modcommon;

import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;

public final class MinecraftClientAudiences {
    private static final MinecraftClientAudiences INSTANCE = new MinecraftClientAudiences();

    private final Audience chat = new Audience() {
        @Override
        public void sendMessage(Component message) {
            // System.out is read at each call, so a caller that swaps it sees the line.
            System.out.println(MiniMessage.miniMessage().serialize(message));
        }
    };

    private MinecraftClientAudiences() {
    }

    public static MinecraftClientAudiences of() {
        return INSTANCE;
    }

    public Audience audience() {
        return chat;
    }
}
