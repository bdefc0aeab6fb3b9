// Stand-in for the Bukkit server API: only what ServerLogger calls.
package org.bukkit.event;

public interface Listener {
}
