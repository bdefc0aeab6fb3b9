// Stand-in for the Bukkit server API: only what ServerLogger calls.
package org.bukkit.event.block;

import lombok.AllArgsConstructor;
import lombok.Getter;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

@Getter
@AllArgsConstructor
public class BlockPlaceEvent extends Event {
    private final Block block;
    private final Player player;
}
