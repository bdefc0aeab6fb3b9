// Stand-in for the Bukkit server API: only what ServerLogger calls.
package org.bukkit;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class World {
    private final String name;
}
