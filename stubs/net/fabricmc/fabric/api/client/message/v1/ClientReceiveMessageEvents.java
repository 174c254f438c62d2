// Stand-in for the mod loader API's events for game messages arriving at the client.
package net.fabricmc.fabric.api.client.message.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.network.chat.Component;

public final class ClientReceiveMessageEvents {
    private ClientReceiveMessageEvents() {
    }

    /** A game message is shown only if every listener allows it. */
    public static final Event<AllowGame> ALLOW_GAME = new Event<>(listeners -> (message, overlay) -> {
        for (AllowGame listener : listeners) {
            if (!listener.allowReceiveGameMessage(message, overlay)) return false;
        }
        return true;
    });

    /** Called when a listener of ALLOW_GAME refused a game message. */
    public static final Event<GameCanceled> GAME_CANCELED = new Event<>(listeners -> (message, overlay) -> {
        for (GameCanceled listener : listeners) listener.onReceiveGameMessageCanceled(message, overlay);
    });

    @FunctionalInterface
    public interface AllowGame {
        boolean allowReceiveGameMessage(Component message, boolean overlay);
    }

    @FunctionalInterface
    public interface GameCanceled {
        void onReceiveGameMessageCanceled(Component message, boolean overlay);
    }
}
