// Stand-in for Brigadier's literal node: matches its own name as one word.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;

import java.util.List;

public class LiteralCommandNode<S> extends CommandNode<S> {
    public LiteralCommandNode(String literal, Command<S> command, List<CommandNode<S>> children) {
        super(literal, null, command, children);
    }
}
