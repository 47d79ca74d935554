// Stand-in for Minecraft 1.20.1, no part of the mod: a literal or translated text.
package net.minecraft.network.chat;

import java.util.IllegalFormatException;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class Component {
    private final String text;
    private final Object[] args;

    private Component(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public static Component m_237113_(String text) {
        return new Component(text, null);
    }

    public static Component m_237115_(String key) {
        return new Component(key, new Object[0]);
    }

    public static Component m_237110_(String key, Object... args) {
        return new Component(key, args);
    }

    // The console shows no colours.
    public Component m_130940_(ChatFormatting formatting) {
        return this;
    }

    public String getString() {
        if (this.args == null) {
            return this.text;
        }
        Object[] values = new Object[this.args.length];
        for (int index = 0; index < values.length; index++) {
            values[index] = this.args[index] instanceof Component component ? component.getString() : this.args[index];
        }
        String translation = Language.get(this.text);
        try {
            // String.format accepts any Java specifier, such as %d, but Minecraft's translations
            // only read %s, %n$s and %% and fall back to the raw text on anything else.
            return String.format(translation, values);
        } catch (IllegalFormatException exception) {
            return translation;
        }
    }
}
