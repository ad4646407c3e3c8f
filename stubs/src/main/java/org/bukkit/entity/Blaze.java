// Stand-in for the Bukkit API's Blaze type.
package org.bukkit.entity;

public interface Blaze extends Entity {
}
