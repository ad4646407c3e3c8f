// Stand-in for the Bukkit API's Creeper entity type.
package org.bukkit.entity;

public interface Creeper extends Entity {
}
