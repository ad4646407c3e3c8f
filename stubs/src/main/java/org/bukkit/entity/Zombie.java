// Stand-in for the Bukkit API's Zombie type.
package org.bukkit.entity;

public interface Zombie extends Entity {
}
