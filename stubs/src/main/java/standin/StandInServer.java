// Stand-in for a Bukkit server, the host that loads Health: it enables a plug-in from its plugin.yml, keeps the
// online players and fires the events a server fires, each action driven by one console line.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton.SkeletonType;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server {
    private final Map<String, OnlinePlayer> players = new LinkedHashMap<String, OnlinePlayer>();
    private final ScoreboardManager scoreboardManager = new ScoreboardManager();
    private final File workDir;
    private PluginManager pluginManager = new PluginManager();
    private PluginDescriptionFile description;
    private Class<?> mainClass;
    private JavaPlugin plugin;

    public StandInServer(File workDir) {
        this.workDir = workDir;
        Bukkit.setServer(this);
    }

    /** Loads the main class that plugin.yml in the jar or class folder names, and enables it. */
    public JavaPlugin enable(File pluginPath) throws Exception {
        // Accepts a class folder as well as a jar, where Bukkit loads plug-ins only from jars in
        // its plugins folder.
        URLClassLoader loader = new URLClassLoader(new URL[] {pluginPath.toURI().toURL()}, getClass().getClassLoader());
        URL yml = loader.findResource("plugin.yml");
        Map<String, Object> map;
        try (InputStream in = yml.openStream()) {
            map = new Yaml().load(in);
        }
        description = new PluginDescriptionFile((String) map.get("name"));
        mainClass = loader.loadClass((String) map.get("main"));
        return start();
    }

    private JavaPlugin start() throws Exception {
        plugin = (JavaPlugin) mainClass.getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(workDir, "plugins/" + description.getName()));
        plugin.onEnable();
        return plugin;
    }

    public void disable() {
        // Only calls onDisable; the plug-in's listeners stay registered until reload swaps the
        // manager, where Bukkit unregisters them on disable.
        plugin.onDisable();
    }

    /** As /reload: a new instance of the plug-in is enabled; players stay. */
    public JavaPlugin reload() throws Exception {
        disable();
        pluginManager = new PluginManager();
        return start();
    }

    public Player join(String name, double health) {
        OnlinePlayer player = new OnlinePlayer(name, health);
        players.put(name, player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public EntityDamageEvent damage(String name, double amount, DamageCause cause, Entity damager) {
        Player player = online(name);
        EntityDamageEvent event = damager == null ? new EntityDamageEvent(player, cause, amount)
                : new EntityDamageByEntityEvent(damager, player, cause, amount);
        pluginManager.callEvent(event);
        if (!event.isCancelled())
            player.setHealth(Math.max(0, player.getHealth() - event.getDamage()));
        return event;
    }

    public EntityRegainHealthEvent heal(String name, double amount) {
        Player player = online(name);
        EntityRegainHealthEvent event = new EntityRegainHealthEvent(player, amount);
        pluginManager.callEvent(event);
        if (!event.isCancelled())
            player.setHealth(Math.min(player.getMaxHealth(), player.getHealth() + event.getAmount()));
        return event;
    }

    public void respawn(String name) {
        Player player = online(name);
        player.setHealth(player.getMaxHealth());
        pluginManager.callEvent(new PlayerRespawnEvent(player));
    }

    public void quit(String name) {
        pluginManager.callEvent(new PlayerQuitEvent(online(name)));
        players.remove(name);
    }

    /** A mob of an org.bukkit.entity type; extra is a projectile's shooter type, "elder" or "wither". */
    public static Entity mob(final String type, final String extra) throws ClassNotFoundException {
        Class<?> kind = Class.forName("org.bukkit.entity." + type);
        final Entity shooter = extra != null && type.equals("Projectile") ? mob(extra, null) : null;
        return (Entity) Proxy.newProxyInstance(Entity.class.getClassLoader(), new Class<?>[] {kind},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                    case "getShooter":
                        return shooter;
                    case "isElder":
                        return "elder".equals(extra);
                    case "getSkeletonType":
                        return "wither".equals(extra) ? SkeletonType.WITHER : SkeletonType.NORMAL;
                    default:
                        throw new UnsupportedOperationException(type + "." + method.getName());
                    }
                });
    }

    private OnlinePlayer online(String name) {
        OnlinePlayer player = players.get(name);
        if (player == null)
            throw new IllegalArgumentException("no player online named " + name);
        return player;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ScoreboardManager getScoreboardManager() {
        return scoreboardManager;
    }

    public Player getPlayer(String name) {
        // Only an exact, case-sensitive name matches here; Bukkit's getPlayer also accepts a name
        // prefix and ignores case.
        return players.get(name);
    }

    public Collection<? extends Player> getOnlinePlayers() {
        return players.values();
    }

    /** The start: java -jar bukkit-standin-1.0.jar target/health-1.0.jar, then one command a line. */
    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(System.out, true, "UTF-8");
        StandInServer server = new StandInServer(new File("."));
        server.enable(new File(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                if (!line.trim().isEmpty())
                    out.println(server.command(line.trim().split("\\s+")));
            } catch (Exception e) {
                out.println("error: " + (e instanceof InvocationTargetException ? e.getCause() : e));
            }
        }
        server.disable();
    }

    private String command(String[] words) throws Exception {
        switch (words[0]) {
        case "join":
            join(words[1], words.length > 2 ? Double.parseDouble(words[2]) : 20);
            break;
        case "damage":
            Entity damager = words.length > 4 ? mob(words[4], words.length > 5 ? words[5] : null) : null;
            damage(words[1], Double.parseDouble(words[2]), DamageCause.valueOf(words[3]), damager);
            break;
        case "heal":
            heal(words[1], Double.parseDouble(words[2]));
            break;
        case "respawn":
            respawn(words[1]);
            break;
        case "quit":
            quit(words[1]);
            return words[1] + " is offline";
        case "reload":
            reload();
            return description.getName() + " reloaded";
        case "call":
            Object result = words.length < 4 ? plugin.getClass().getMethod(words[1], String.class).invoke(plugin, words[2])
                    : plugin.getClass().getMethod(words[1], String.class, double.class).invoke(plugin, words[2],
                            Double.parseDouble(words[3]));
            return words[1] + " returned " + result + (players.containsKey(words[2]) ? "; " + state(words[2]) : "");
        default:
            throw new IllegalArgumentException("unknown command " + words[0]);
        }
        return state(words[1]);
    }

    /** The console's line: health/max and what is shown below the player's name, the score of their name. */
    public String state(String name) {
        OnlinePlayer player = online(name);
        String state = name + " " + player.health + "/" + player.getMaxHealth();
        Objective objective = player.scoreboard == null ? null : player.scoreboard.getObjective(DisplaySlot.BELOW_NAME);
        if (objective != null && objective.getScores().containsKey(name))
            state += " | " + objective.getDisplayName() + " " + objective.getScore(name).getScore();
        return state;
    }

    private static class OnlinePlayer implements Player {
        private final String name;
        private double health;
        private Scoreboard scoreboard;

        OnlinePlayer(String name, double health) {
            this.name = name;
            this.health = health;
        }

        public String getName() {
            return name;
        }

        public double getHealth() {
            return health;
        }

        public double getMaxHealth() {
            // Always 20 here, where Bukkit returns the player's own maximum, which plug-ins and
            // attributes can change.
            return 20;
        }

        public void setHealth(double health) {
            this.health = health;
        }

        /**
         * Does nothing here, whereas in Bukkit it sets how many ticks further hits are ignored.
         */
        public void setNoDamageTicks(int ticks) {
        }

        public void setScoreboard(Scoreboard scoreboard) {
            this.scoreboard = scoreboard;
        }
    }
}
