// Stand-in for the Bukkit API's Guardian, which may be an elder guardian.
package org.bukkit.entity;

public interface Guardian extends Entity {
    boolean isElder();
}
