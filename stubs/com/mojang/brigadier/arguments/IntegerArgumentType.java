// Stand-in for Brigadier, no part of the mod: an integer argument within bounds.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class IntegerArgumentType {
    private final int minimum;
    private final int maximum;

    private IntegerArgumentType(int minimum, int maximum) {
        this.minimum = minimum;
        this.maximum = maximum;
    }

    public static IntegerArgumentType integer(int minimum, int maximum) {
        return new IntegerArgumentType(minimum, maximum);
    }

    public static int getInteger(CommandContext<?> context, String name) {
        return (Integer) context.getArgument(name);
    }

    /**
     * Takes the whole word as a String, unlike Brigadier, whose parse reads from a StringReader.
     */
    public Integer parse(String word) throws CommandSyntaxException {
        int value;
        try {
            value = Integer.parseInt(word);
        } catch (NumberFormatException exception) {
            throw new CommandSyntaxException("Invalid integer '" + word + "'");
        }
        if (value < this.minimum) {
            throw new CommandSyntaxException("Integer must not be less than " + this.minimum + ", found " + value);
        }
        if (value > this.maximum) {
            throw new CommandSyntaxException("Integer must not be more than " + this.maximum + ", found " + value);
        }
        return value;
    }
}
