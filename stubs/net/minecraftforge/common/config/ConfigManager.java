// Stand-in for Forge's ConfigManager: the @Config classes and the values edited in-game, with no config file.
package net.minecraftforge.common.config;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class ConfigManager {

    private static final Map<String, Class<?>> configs = new HashMap<>();
    private static final Map<Field, Object> defaults = new HashMap<>();
    private static final Map<String, Map<String, String>> edits = new HashMap<>();

    /** Called by the loader: a server with no config file starts from the defaults. */
    public static void register(Class<?> config) throws IllegalAccessException {
        String modid = config.getAnnotation(Config.class).modid();
        configs.put(modid, config);
        edits.remove(modid);
        for (Field f : config.getFields()) {
            if (defaults.containsKey(f)) f.set(null, defaults.get(f));
            else defaults.put(f, f.get(null));
        }
    }

    /** An edit made in the config GUI, held until the mod syncs. */
    public static void edit(String modid, String key, String value) {
        edits.computeIfAbsent(modid, k -> new HashMap<>()).put(key, value);
    }

    /** Writes the edited values into the static fields, within their ranges. */
    public static void sync(String modid, Config.Type type) {
        try {
            for (Map.Entry<String, String> e : edits.getOrDefault(modid, new HashMap<>()).entrySet()) {
                Field f = configs.get(modid).getField(e.getKey());
                String v = e.getValue();
                // An int or double field without a range annotation throws here; Forge does not
                // require one.
                Config.RangeInt ri = f.getAnnotation(Config.RangeInt.class);
                Config.RangeDouble rd = f.getAnnotation(Config.RangeDouble.class);
                if (f.getType() == boolean.class) f.set(null, Boolean.parseBoolean(v));
                else if (f.getType() == int.class) f.set(null, Math.max(ri.min(), Math.min(ri.max(), Integer.parseInt(v))));
                else if (f.getType() == double.class) f.set(null, Math.max(rd.min(), Math.min(rd.max(), Double.parseDouble(v))));
                else if (f.getType() == String[].class) f.set(null, v.isEmpty() ? new String[0] : v.split(","));
                else f.set(null, v);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
