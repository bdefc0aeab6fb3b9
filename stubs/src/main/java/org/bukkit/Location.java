// Stand-in for the Bukkit server API: only what ServerLogger calls.
package org.bukkit;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class Location {
    private final World world;
    private final int blockX, blockY, blockZ;
}
