// Stand-in for the Bukkit API's Ghast type.
package org.bukkit.entity;

public interface Ghast extends Entity {
}
