// Stand-in for the Bukkit server API: only what ServerLogger calls.
package org.bukkit.attribute;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
public class AttributeInstance {
    private double value;
}
