// Stand-in for Forge's EventBus: registers objects (instance methods) and classes (static methods).
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EventBus {

    private final List<Map.Entry<Object, Method>> listeners = new ArrayList<>();

    public void register(Object target) {
        boolean isClass = target instanceof Class;
        Class<?> type = isClass ? (Class<?>) target : target.getClass();
        for (Method m : type.getDeclaredMethods()) {
            if (m.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(m.getModifiers()) == isClass) {
                m.setAccessible(true);
                listeners.add(new SimpleEntry<>(isClass ? null : target, m));
            }
        }
    }

    /** Calls each listener of the event's type; true when the event was canceled. */
    public boolean post(Event event) {
        // Runs in registration order and keeps calling after a cancel; Forge orders by priority
        // and skips canceled events unless receiveCanceled.
        for (Map.Entry<Object, Method> l : new ArrayList<>(listeners)) {
            if (l.getValue().getParameterTypes()[0].isInstance(event)) {
                try {
                    l.getValue().invoke(l.getKey(), event);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return event.isCanceled();
    }
}
