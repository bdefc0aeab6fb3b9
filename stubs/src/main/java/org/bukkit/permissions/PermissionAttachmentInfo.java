// Stand-in for the Bukkit server API: only what ServerLogger calls.
package org.bukkit.permissions;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
public class PermissionAttachmentInfo {
    @Getter
    private final String permission;
    private final boolean value;

    public boolean getValue() {
        return value;
    }
}
