// Stand-in for the Bukkit API's Projectile: an arrow, fireball or skull and who shot it.
package org.bukkit.entity;

public interface Projectile extends Entity {
    Entity getShooter();
}
