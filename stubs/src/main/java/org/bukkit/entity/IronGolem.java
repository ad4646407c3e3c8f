// Stand-in for the Bukkit API's IronGolem type.
package org.bukkit.entity;

public interface IronGolem extends Entity {
}
