/*
 * Common entry point whose initializer performs no setup at all.
 */
package me.monoto.monobridge;

import net.fabricmc.api.ModInitializer;

public class Monobridge implements ModInitializer {


    @Override
    public void onInitialize() {
    }
}
