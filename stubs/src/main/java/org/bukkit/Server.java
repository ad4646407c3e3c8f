// Stand-in for the Bukkit API's Server: what Bukkit and plug-ins ask of the host.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scoreboard.ScoreboardManager;

public interface Server {
    PluginManager getPluginManager();

    ScoreboardManager getScoreboardManager();

    Player getPlayer(String name);

    Collection<? extends Player> getOnlinePlayers();
}
