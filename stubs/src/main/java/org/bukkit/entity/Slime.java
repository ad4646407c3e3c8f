// Stand-in for the Bukkit API's Slime entity type.
package org.bukkit.entity;

public interface Slime extends Entity {
}
