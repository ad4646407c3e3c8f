// Stand-in for the Bukkit API's Wither entity type.
package org.bukkit.entity;

public interface Wither extends Entity {
}
