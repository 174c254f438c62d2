// Stand-in for the mod loader API's data generator: it counts the packs a mod creates and writes nothing.
package net.fabricmc.fabric.api.datagen.v1;

public final class FabricDataGenerator {
    private int packs;

    public void createPack() {
        packs++;
    }

    public int packCount() {
        return packs;
    }
}
