// Stand-in for the Bukkit server API: only what ServerLogger calls.
package org.bukkit.event.player;

import lombok.AllArgsConstructor;
import lombok.Getter;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

@Getter
@AllArgsConstructor
public class AsyncPlayerChatEvent extends Event {
    private final Player player;
    private final String message;
}
