// Stand-in for the Bukkit server API: only what ServerLogger calls.
package org.bukkit;

public enum Material {
    /**
     * Six materials here; Bukkit lists every block and item.
     */
    STONE, DIRT, GRASS_BLOCK, OAK_LOG, COBBLESTONE, TNT
}
