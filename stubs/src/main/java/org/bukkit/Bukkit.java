// Stand-in for the Bukkit server API: only what ServerLogger calls.
package org.bukkit;

import lombok.Getter;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    @Getter
    private static final BukkitScheduler scheduler = new BukkitScheduler();
    @Getter
    private static final PluginManager pluginManager = new PluginManager();
}
