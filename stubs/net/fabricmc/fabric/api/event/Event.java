// Stand-in for Fabric API's Event, which no registry serves here.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * Listeners registered on the event; its invoker calls each of them in order.
 */
public final class Event<T> {
    
    private final List<T> listeners = new ArrayList<>();
    private final T invoker;
    
    /**
     * The factory gets the live list of listeners, so the invoker sees later registrations.
     */
    public Event(Function<List<T>, T> invokerFactory) {
        this.invoker = invokerFactory.apply(listeners);
    }
    
    public void register(T listener) {
        listeners.add(listener);
    }
    
    public T invoker() {
        return invoker;
    }
}
