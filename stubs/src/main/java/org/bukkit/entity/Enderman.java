// Stand-in for the Bukkit API's Enderman type.
package org.bukkit.entity;

public interface Enderman extends Entity {
}
