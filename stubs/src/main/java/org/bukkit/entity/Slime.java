// Stand-in for the Bukkit API's Slime type.
package org.bukkit.entity;

public interface Slime extends Entity {
}
