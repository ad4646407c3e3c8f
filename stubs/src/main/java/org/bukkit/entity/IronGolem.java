// Stand-in for the Bukkit API's IronGolem entity type.
package org.bukkit.entity;

public interface IronGolem extends Entity {
}
