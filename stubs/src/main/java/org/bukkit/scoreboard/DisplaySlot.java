// Stand-in for the Bukkit API's DisplaySlot: where an objective is shown.
package org.bukkit.scoreboard;

public enum DisplaySlot {
    BELOW_NAME
}
