// Stand-in for the Bukkit API's Wither type.
package org.bukkit.entity;

public interface Wither extends Entity {
}
