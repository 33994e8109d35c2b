// Stand-in for the loader's main event bus.
package net.minecraftforge.common;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class MinecraftForge {

    public static final EventBus EVENT_BUS = new EventBus();

    /** Calls each registered @SubscribeEvent method whose one parameter accepts the posted event. */
    public static class EventBus {

        private record Listener(Object owner, Method method) {
        }

        private final List<Listener> listeners = new ArrayList<>();

        public void register(Object owner) {
            for (Method method : owner.getClass().getMethods()) {
                // Skips other parameter counts silently; Forge's bus throws on them.
                if (method.isAnnotationPresent(SubscribeEvent.class) && method.getParameterCount() == 1) {
                    listeners.add(new Listener(owner, method));
                }
            }
        }

        /**
         * Forge's post returns whether the event was cancelled; this returns nothing.
         */
        public void post(Object event) {
            for (Listener listener : listeners) {
                if (listener.method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        listener.method.invoke(listener.owner, event);
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
