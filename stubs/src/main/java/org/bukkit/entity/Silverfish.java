// Stand-in for the Bukkit API's Silverfish type.
package org.bukkit.entity;

public interface Silverfish extends Entity {
}
