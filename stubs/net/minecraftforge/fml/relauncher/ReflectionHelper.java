// Stand-in for Forge's ReflectionHelper: finds a private field by any of its names.
package net.minecraftforge.fml.relauncher;

import java.lang.reflect.Field;

public class ReflectionHelper {

    public static Field findField(Class<?> type, String... names) {
        for (String name : names) {
            try {
                Field f = type.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
                // try the next name
            }
        }
        // Forge throws UnableToFindFieldException here instead.
        throw new IllegalArgumentException("No field " + String.join("/", names) + " in " + type.getName());
    }
}
