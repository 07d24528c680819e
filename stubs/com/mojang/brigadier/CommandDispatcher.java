// Stand-in for Brigadier's CommandDispatcher.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

public class CommandDispatcher<S> {
    private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

    public void register(ArgumentBuilder<S> command) { root.then(command); }

    public int execute(String input, S source) {
        CommandContext<S> context = new CommandContext<>(source);
        ArgumentBuilder<S> node = root;
        String rest = input;
        while (rest != null) {
            ArgumentBuilder<S> next = null;
            for (ArgumentBuilder<S> child : node.children) {
                if (child.type != null) {
                    context.arguments.put(child.name, rest);
                    rest = null;
                } else if (rest.equals(child.name)) {
                    rest = null;
                } else if (rest.startsWith(child.name + " ")) {
                    rest = rest.substring(child.name.length() + 1);
                } else {
                    continue;
                }
                next = child;
                break;
            }
            if (next == null) break;
            node = next;
        }
        // Brigadier throws a CommandSyntaxException here; this stub throws
        // IllegalArgumentException, and any argument node takes all remaining text.
        if (rest != null || node.command == null) {
            throw new IllegalArgumentException("Unknown or incomplete command: " + input);
        }
        return node.command.applyAsInt(context);
    }
}
