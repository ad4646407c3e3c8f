// Stand-in for the Bukkit API's CaveSpider type, a kind of Spider.
package org.bukkit.entity;

public interface CaveSpider extends Spider {
}
