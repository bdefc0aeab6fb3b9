// Stand-in for the Bukkit server API: only what ServerLogger calls.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import lombok.Getter;
import lombok.Setter;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.permissions.PermissionAttachmentInfo;
import org.bukkit.scoreboard.Scoreboard;

/** A player as a server makes one of a new name, in offline mode. */
@Getter
@Setter
public class Player {
    private final String name;
    private final UUID uniqueId;
    private String displayName, playerListName;
    private Location location = new Location(new World("world"), 0, 64, 0);
    private double health = 20;
    private final AttributeInstance maxHealth = new AttributeInstance(20);
    private int foodLevel = 20;
    private boolean op;
    private final long firstPlayed = System.currentTimeMillis();
    private final Set<String> scoreboardTags = new HashSet<>();
    private final Scoreboard scoreboard = new Scoreboard();
    private final Set<PermissionAttachmentInfo> effectivePermissions = new HashSet<>();

    public Player(String name) {
        this.name = displayName = playerListName = name;
        uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Any attribute returns the one max-health instance here; Bukkit gives the requested
     * attribute's own instance, or null.
     */
    public AttributeInstance getAttribute(Attribute attribute) {
        return maxHealth;
    }
}
