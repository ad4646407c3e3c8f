// Stand-in for the Bukkit API's CaveSpider entity type, a kind of Spider.
package org.bukkit.entity;

public interface CaveSpider extends Spider {
}
