// Stand-in for the Bukkit API's JavaPlugin: a plug-in's description, data folder, config and server.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {
    private Server server;
    private PluginDescriptionFile description;
    private File configFile;
    private FileConfiguration config;

    /** What the host does before onEnable: hands the plug-in its server, description and data folder. */
    public final void init(Server server, PluginDescriptionFile description, File dataFolder) {
        this.server = server;
        this.description = description;
        this.configFile = new File(dataFolder, "config.yml");
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public Server getServer() {
        return server;
    }

    public FileConfiguration getConfig() {
        if (config == null)
            config = new FileConfiguration(configFile);
        return config;
    }

    public void saveConfig() {
        getConfig().save(configFile);
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
