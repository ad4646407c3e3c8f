// Stand-in for the Bukkit API's Player: the members Health calls.
package org.bukkit.entity;

import org.bukkit.scoreboard.Scoreboard;

public interface Player extends Entity {
    String getName();

    double getHealth();

    double getMaxHealth();

    void setHealth(double health);

    void setNoDamageTicks(int ticks);

    void setScoreboard(Scoreboard scoreboard);
}
