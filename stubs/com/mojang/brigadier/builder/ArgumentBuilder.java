// Stand-in for Brigadier's node builder: children, the command to run, then build.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.List;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    protected final List<CommandNode<S>> children = new ArrayList<>();
    protected Command<S> command;

    public T then(ArgumentBuilder<S, ?> child) {
        return then(child.build());
    }

    public T then(CommandNode<S> child) {
        // Appends even a same-named child; Brigadier merges children that share a name.
        children.add(child);
        return getThis();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    protected abstract T getThis();

    public abstract CommandNode<S> build();
}
