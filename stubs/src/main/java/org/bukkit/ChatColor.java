// Stand-in for the Bukkit API's ChatColor: a colour code put before text.
package org.bukkit;

public enum ChatColor {
    DARK_RED;

    @Override
    public String toString() {
        return "\u00a74";
    }
}
