// Stand-in for the Bukkit API's MagmaCube type, a kind of Slime.
package org.bukkit.entity;

public interface MagmaCube extends Slime {
}
