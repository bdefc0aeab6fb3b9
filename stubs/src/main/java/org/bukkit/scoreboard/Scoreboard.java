// Stand-in for the Bukkit server API: only what ServerLogger calls.
package org.bukkit.scoreboard;

import java.util.HashMap;
import java.util.Map;
import lombok.Getter;

public class Scoreboard {
    /** Each entry (a player's name) and the team it is in. */
    @Getter
    private final Map<String, Team> entryTeams = new HashMap<>();

    public Team getEntryTeam(String entry) {
        return entryTeams.get(entry);
    }
}
