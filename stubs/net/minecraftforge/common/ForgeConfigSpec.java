// Stand-in for Forge 47, no part of the mod: a config's values with defaults, ranges and comments, read from and written to a TOML file by night-config.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    // A missing or invalid value gets its default, invalid list elements are dropped, and the file is written back with comments.
    public void load(Path file) throws IOException {
        Files.createDirectories(file.getParent());
        try (CommentedFileConfig config = CommentedFileConfig.builder(file).sync().preserveInsertionOrder().build()) {
            config.load();
            for (ConfigValue<?> value : this.values) {
                value.correct(config.get(value.path));
                config.set(value.path, value.get());
                config.setComment(value.path, value.comment);
            }
            // Saved on every load here; Forge writes only when a value was corrected.
            config.save();
        }
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment = "";

        public Builder comment(String... lines) {
            this.comment = String.join("\n", lines);
            return this;
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return this.define(new ConfigValue<>(path, defaultValue, this.comment,
                    raw -> raw instanceof List<?> list ? (List<? extends T>) list.stream().filter(elementValidator).map(element -> (T) element).toList() : null));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return this.define(new IntValue(path, defaultValue, this.comment,
                    raw -> raw instanceof Number number && number.longValue() >= min && number.longValue() <= max ? number.intValue() : null));
        }

        private <V extends ConfigValue<?>> V define(V value) {
            this.values.add(value);
            this.comment = "";
            return value;
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(List.copyOf(this.values));
        }
    }

    public static class ConfigValue<T> {
        private final String path;
        private final T defaultValue;
        private final String comment;
        private final Function<Object, T> corrector;
        private T value;

        ConfigValue(String path, T defaultValue, String comment, Function<Object, T> corrector) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
            this.corrector = corrector;
            this.value = defaultValue;
        }

        private void correct(Object raw) {
            T corrected = this.corrector.apply(raw);
            this.value = corrected == null ? this.defaultValue : corrected;
        }

        /**
         * Gives the default before any load here; Forge throws then.
         */
        public T get() {
            return this.value;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, int defaultValue, String comment, Function<Object, Integer> corrector) {
            super(path, defaultValue, comment, corrector);
        }
    }
}
