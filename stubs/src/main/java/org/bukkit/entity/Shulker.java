// Stand-in for the Bukkit API's Shulker type.
package org.bukkit.entity;

public interface Shulker extends Entity {
}
