// Stand-in for Forge's event bus (Forge cannot be had here): keeps listeners and hands them events.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    <T> void addListener(Consumer<T> listener);

    /** Hands the event to every listener, in the order they were added. */
    void post(Object event);
}
