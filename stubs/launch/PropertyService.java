// Stand-in host for Forge 47, no part of the mod: Mixin's global properties, kept in a map.
package launch;

import java.util.HashMap;
import java.util.Map;

import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IPropertyKey;

public class PropertyService implements IGlobalPropertyService {
    private final Map<IPropertyKey, Object> properties = new HashMap<>();

    @Override
    public IPropertyKey resolveKey(String name) {
        return new Key(name);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getProperty(IPropertyKey key) {
        return (T) this.properties.get(key);
    }

    @Override
    public void setProperty(IPropertyKey key, Object value) {
        this.properties.put(key, value);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getProperty(IPropertyKey key, T defaultValue) {
        return (T) this.properties.getOrDefault(key, defaultValue);
    }

    @Override
    public String getPropertyString(IPropertyKey key, String defaultValue) {
        // An absent key with a null default gives the string "null" here, where Forge's service
        // hands back the null default itself.
        return String.valueOf(this.properties.getOrDefault(key, defaultValue));
    }

    private record Key(String name) implements IPropertyKey {
    }
}
