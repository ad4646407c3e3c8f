// Stand-in for the Bukkit API's PigZombie type, a kind of Zombie.
package org.bukkit.entity;

public interface PigZombie extends Zombie {
}
