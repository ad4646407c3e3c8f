// Stand-in for the MCStats client that sends plug-in statistics; its server can't be reached, so it sends nothing.
package net.velsaria.health;

import java.io.IOException;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {
    public Metrics(JavaPlugin plugin) throws IOException {
    }

    public boolean start() {
        return false;
    }
}
