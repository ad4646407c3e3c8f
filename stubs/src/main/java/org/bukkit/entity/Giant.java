// Stand-in for the Bukkit API's Giant type.
package org.bukkit.entity;

public interface Giant extends Entity {
}
