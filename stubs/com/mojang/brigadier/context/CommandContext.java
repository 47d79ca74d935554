// Stand-in for Brigadier, no part of the mod: the source and the parsed arguments of a command.
package com.mojang.brigadier.context;

import java.util.Map;

public class CommandContext<S> {
    private final S source;
    private final Map<String, Object> arguments;

    public CommandContext(S source, Map<String, Object> arguments) {
        this.source = source;
        this.arguments = arguments;
    }

    public S getSource() {
        return this.source;
    }

    public Object getArgument(String name) {
        // A missing name gives null; Brigadier throws.
        return this.arguments.get(name);
    }
}
