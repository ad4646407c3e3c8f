// Stand-in for the Bukkit API's Wolf type.
package org.bukkit.entity;

public interface Wolf extends Entity {
}
