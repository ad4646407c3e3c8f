// Stand-in for the Bukkit API's Silverfish entity type.
package org.bukkit.entity;

public interface Silverfish extends Entity {
}
