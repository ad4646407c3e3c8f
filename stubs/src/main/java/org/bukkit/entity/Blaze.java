// Stand-in for the Bukkit API's Blaze entity type.
package org.bukkit.entity;

public interface Blaze extends Entity {
}
