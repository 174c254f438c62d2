// Stand-in for the game's chat text: only its plain string.
package net.minecraft.network.chat;

@FunctionalInterface
public interface Component {
    String getString();
}
