// Stand-in for Brigadier's dispatcher: a small working one. Words are separated by single spaces, a greedy
// argument takes the rest of the line as typed, and a literal child is tried before an argument child.
package com.mojang.brigadier;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, null, new ArrayList<>());

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.getChildren().add(node);
        return node;
    }

    /** Runs the input (without its slash) against the registered trees; the mod reads nothing from the source. */
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = root;
        String rest = input;
        while (node == root || !rest.isEmpty()) {
            if (node != root) rest = rest.substring(1); // the space before the next word
            int space = rest.indexOf(' ');
            String word = space < 0 ? rest : rest.substring(0, space);
            CommandNode<S> next = null;
            for (CommandNode<S> child : node.getChildren()) {
                if (child.getType() == null && child.getName().equals(word)) next = child;
            }
            if (next != null) {
                rest = rest.substring(word.length());
            } else {
                for (CommandNode<S> child : node.getChildren()) {
                    ArgumentType<?> type = child.getType();
                    if (type == null) continue;
                    String text = type.greedy() ? rest : word;
                    arguments.put(child.getName(), type.parse(text));
                    rest = rest.substring(text.length());
                    next = child;
                    break;
                }
            }
            if (next == null) throw new CommandSyntaxException("Unknown or incomplete command: /" + input);
            node = next;
        }
        if (node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command: /" + input);
        return node.getCommand().run(new CommandContext<>(arguments));
    }
}
