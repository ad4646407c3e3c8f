// Stand-in for the Bukkit API's Spider entity type.
package org.bukkit.entity;

public interface Spider extends Entity {
}
