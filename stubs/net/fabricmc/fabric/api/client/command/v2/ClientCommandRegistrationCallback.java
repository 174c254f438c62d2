// Stand-in for the mod loader API's client command registration event; the stand-in client fires it once.
package net.fabricmc.fabric.api.client.command.v2;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.fabric.api.event.Event;

@FunctionalInterface
public interface ClientCommandRegistrationCallback {
    Event<ClientCommandRegistrationCallback> EVENT = new Event<>(listeners -> (dispatcher, registryAccess) -> {
        for (ClientCommandRegistrationCallback listener : listeners) listener.register(dispatcher, registryAccess);
    });

    /** The second parameter stands for the game's command build context, which the mod never reads. */
    void register(CommandDispatcher<FabricClientCommandSource> dispatcher, Object registryAccess);
}
