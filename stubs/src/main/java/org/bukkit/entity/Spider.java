// Stand-in for the Bukkit API's Spider type.
package org.bukkit.entity;

public interface Spider extends Entity {
}
