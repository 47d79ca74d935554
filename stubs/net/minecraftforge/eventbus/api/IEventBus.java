// Stand-in for Forge 47, no part of the mod: an event bus; a listener gets each posted event of its parameter's type.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;

public class IEventBus {
    private final List<Map.Entry<Class<?>, Consumer<Object>>> listeners = new CopyOnWriteArrayList<>();

    @SuppressWarnings("unchecked")
    public <T> void addListener(Consumer<T> listener) {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, listener.getClass());
        this.listeners.add(new AbstractMap.SimpleEntry<>(type, (Consumer<Object>) listener));
    }

    // The static @SubscribeEvent methods of a class.
    public void register(Class<?> subscriber) {
        for (Method method : subscriber.getMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class)) {
                // Static methods are not filtered here, so a non-static one fails on invoke; Forge
                // registers only static ones for a class.
                this.listeners.add(new AbstractMap.SimpleEntry<>(method.getParameterTypes()[0], event -> {
                    try {
                        method.invoke(null, event);
                    } catch (IllegalAccessException | InvocationTargetException exception) {
                        throw new IllegalStateException(exception);
                    }
                }));
            }
        }
    }

    /**
     * Listeners run in the order added here; Forge sorts them by priority first.
     */
    public void post(Object event) {
        for (Map.Entry<Class<?>, Consumer<Object>> listener : this.listeners) {
            if (listener.getKey().isInstance(event)) {
                listener.getValue().accept(event);
            }
        }
    }
}
