// Stand-in for the Bukkit API's Creeper type.
package org.bukkit.entity;

public interface Creeper extends Entity {
}
