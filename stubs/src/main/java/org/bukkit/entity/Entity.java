// Stand-in for the Bukkit API's Entity: anything in the world that can deal or take damage.
package org.bukkit.entity;

public interface Entity {
}
