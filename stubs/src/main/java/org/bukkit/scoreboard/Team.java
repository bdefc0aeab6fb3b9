// Stand-in for the Bukkit server API: only what ServerLogger calls.
package org.bukkit.scoreboard;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class Team {
    private final String name;
}
