// Stand-in for the Bukkit API's PigZombie entity type, a kind of Zombie.
package org.bukkit.entity;

public interface PigZombie extends Zombie {
}
