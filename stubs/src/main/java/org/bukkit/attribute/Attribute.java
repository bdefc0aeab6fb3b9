// Stand-in for the Bukkit server API: only what ServerLogger calls.
package org.bukkit.attribute;

public enum Attribute {
    GENERIC_MAX_HEALTH
}
