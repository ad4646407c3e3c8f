// Stand-in for the Bukkit API's Endermite type.
package org.bukkit.entity;

public interface Endermite extends Entity {
}
