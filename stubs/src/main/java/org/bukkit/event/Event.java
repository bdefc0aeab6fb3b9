// Stand-in for the Bukkit server API: only what ServerLogger calls.
package org.bukkit.event;

public abstract class Event {
    public String getEventName() {
        return getClass().getSimpleName();
    }
}
