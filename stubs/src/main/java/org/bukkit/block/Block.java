// Stand-in for the Bukkit server API: only what ServerLogger calls.
package org.bukkit.block;

import lombok.AllArgsConstructor;
import lombok.Getter;
import org.bukkit.Location;
import org.bukkit.Material;

@Getter
@AllArgsConstructor
public class Block {
    private final Material type;
    private final Location location;
}
