// Stand-in for the mod loader's common entrypoint type; the stand-in client in net.minecraft.client.main calls it.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
