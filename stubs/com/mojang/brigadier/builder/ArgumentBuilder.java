// Stand-in for Brigadier, no part of the mod: a command node: a literal word or an argument, with its requirement, command and children.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class ArgumentBuilder<S> {
    private final String name;
    private final IntegerArgumentType type;
    private final List<ArgumentBuilder<S>> children = new ArrayList<>();
    private Predicate<S> requirement = source -> true;
    private Command<S> command;

    public ArgumentBuilder(String name, IntegerArgumentType type) {
        this.name = name;
        this.type = type;
    }

    public ArgumentBuilder<S> then(ArgumentBuilder<S> child) {
        this.children.add(child);
        return this;
    }

    public ArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }

    public ArgumentBuilder<S> requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return this;
    }

    public Command<S> getCommand() {
        return this.command;
    }

    /**
     * Children are tried in insertion order, so an argument child listed before a literal takes
     * any word. Brigadier instead prefers a matching literal over arguments.
     */
    public ArgumentBuilder<S> child(String word, S source, Map<String, Object> arguments) throws CommandSyntaxException {
        for (ArgumentBuilder<S> child : this.children) {
            if (!child.requirement.test(source)) {
                continue;
            }
            if (child.type != null) {
                arguments.put(child.name, child.type.parse(word));
                return child;
            }
            if (child.name.equals(word)) {
                return child;
            }
        }
        throw new CommandSyntaxException("Unknown or incomplete command, at '" + word + "'");
    }
}
