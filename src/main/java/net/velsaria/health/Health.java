/*
 * Keeps each player's health in a private pool scaled up by a configurable multiplier, and mirrors
 * it onto the vanilla health bar and a below-name scoreboard. On enable, config defaults are
 * written, multipliers and per-source damage factors are read, the listener is registered and
 * online players are seeded. When damageOverride is on, the LOW handlers scale incoming damage by
 * a per-source factor. The HIGHEST handlers then subtract that damage from the pool, or add
 * healing to it, and zero the vanilla amount. Join, respawn and quit keep the map in step, and the
 * public getters and setters let other code read or change a pool directly.
 */
package net.velsaria.health;

import java.io.IOException;
import java.util.HashMap;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Blaze;
import org.bukkit.entity.CaveSpider;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.Endermite;
import org.bukkit.entity.Ghast;
import org.bukkit.entity.Giant;
import org.bukkit.entity.Guardian;
import org.bukkit.entity.IronGolem;
import org.bukkit.entity.MagmaCube;
import org.bukkit.entity.PigZombie;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Shulker;
import org.bukkit.entity.Silverfish;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Skeleton.SkeletonType;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Spider;
import org.bukkit.entity.Wither;
import org.bukkit.entity.Wolf;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

/**
 * Acts as both the plugin and its own listener, so every event handler below shares the static
 * health map and factors.
 */
public class Health extends JavaPlugin implements Listener {
    public final Logger logger = Logger.getLogger("Minecraft");
    public Health plugin;
    // Scaled health per player name; the vanilla health bar shows this divided by healthMultiplier
    private static HashMap<String, Double> health;
    /**
     * Ratio between pool units and vanilla health points; with 10, a player at 20 vanilla health
     * gets a pool of 200, so each point of event damage costs one tenth as much of the bar.
     */
    public static int healthMultiplier, healingMultiplier;
    /**
     * Gates both LOW handlers; when false, event damage reaches healthCalc unscaled.
     */
    public static boolean damageOverride;
    /**
     * Per-source damage factors read from the damage.* keys; each multiplies the event damage in a
     * LOW handler, and the 1.0 default leaves damage unchanged.
     */
    public static double blaze,cave,creeper,dragon,enderman,endermite,ghast,giant,guardian,elder,golem,magma,
    		pigmen,shulker,silverfish,skeleton,wSkeleton,slime,spider,witch,wither,wolf,zombie,fall,fire,lava,lightning,suffocation,poison,wither_effect,
    		drowning,starvation,tnt,falling_block,cactus,thorns,custom,playerDmg;

    @Override
    public void onEnable(){
        PluginDescriptionFile pdfFile=this.getDescription();
        logger.info(pdfFile.getName() + " Has Been Enabled!");
        setupConfig();
        try {
            new Metrics(this).start();
        } catch (IOException e) {
        	
        }
        // The map is created before the listener is registered and before reloadHealth fills it,
        // because every handler unboxes entries from it.
        health = new HashMap<String, Double>();
        healthMultiplier = this.getConfig().getInt("healthMultiplier");
        healingMultiplier = this.getConfig().getInt("healingMultiplier");
        damageOverride = this.getConfig().getBoolean("damageOverride");
        String dmg = "damage.";
        blaze = this.getConfig().getDouble(dmg+"blaze");
        cave = this.getConfig().getDouble(dmg+"cave_spider");
        creeper = this.getConfig().getDouble(dmg+"creeper");
        dragon = this.getConfig().getDouble(dmg+"dragon");
        enderman = this.getConfig().getDouble(dmg+"enderman");
        endermite = this.getConfig().getDouble(dmg+"endermite");
        ghast = this.getConfig().getDouble(dmg+"ghast");
        giant = this.getConfig().getDouble(dmg+"giant");
        guardian = this.getConfig().getDouble(dmg+"guardian");
        elder = this.getConfig().getDouble(dmg+"guardian_elder");
        golem = this.getConfig().getDouble(dmg+"iron_golem");
        magma = this.getConfig().getDouble(dmg+"magma_cube");
        pigmen = this.getConfig().getDouble(dmg+"pigmen");
        shulker = this.getConfig().getDouble(dmg+"shulker");
        silverfish = this.getConfig().getDouble(dmg+"silverfish");
        skeleton = this.getConfig().getDouble(dmg+"skeleton");
        wSkeleton = this.getConfig().getDouble(dmg+"skeleton_wither");
        slime = this.getConfig().getDouble(dmg+"slime");
        spider = this.getConfig().getDouble(dmg+"spider");
        witch = this.getConfig().getDouble(dmg+"witch");
        wither = this.getConfig().getDouble(dmg+"wither");
        wolf = this.getConfig().getDouble(dmg+"wolf");
        zombie = this.getConfig().getDouble(dmg+"zombie");
        fall = this.getConfig().getDouble(dmg+"fall");
        fire = this.getConfig().getDouble(dmg+"fire");
        lava = this.getConfig().getDouble(dmg+"lava");
        lightning = this.getConfig().getDouble(dmg+"lightning");
        suffocation = this.getConfig().getDouble(dmg+"suffocation");
        poison = this.getConfig().getDouble(dmg+"poison");
        wither_effect = this.getConfig().getDouble(dmg+"wither_effect");
        drowning = this.getConfig().getDouble(dmg+"drowning");
        starvation = this.getConfig().getDouble(dmg+"starvation");
        tnt = this.getConfig().getDouble(dmg+"tnt");
        falling_block = this.getConfig().getDouble(dmg+"falling_block");
        cactus = this.getConfig().getDouble(dmg+"cactus");
        thorns = this.getConfig().getDouble(dmg+"thorns");
        custom = this.getConfig().getDouble(dmg+"custom");
        playerDmg = this.getConfig().getDouble(dmg+"player");
        // reloadHealth runs after registration so players already online when the plugin enables
        // get a pool entry; without one, healthCalc would unbox null on their first hit.
        getServer().getPluginManager().registerEvents(this, this);
        this.reloadHealth();
    }

    @Override
    public void onDisable(){
        PluginDescriptionFile pdfFile=this.getDescription();
        logger.info(pdfFile.getName() + " Has Been Disabled!");
    }

    /**
     * Registers a default for every key onEnable reads, using the same damage. prefix.
     * copyDefaults(true) plus saveConfig writes only missing keys into the saved config, so values
     * already set there are kept.
     */
    public void setupConfig(){
    	this.getConfig().addDefault("healthMultiplier", 10);
    	this.getConfig().addDefault("healingMultiplier", 10);
    	this.getConfig().addDefault("damageOverride", false);
    	String dmg = "damage";
    	this.getConfig().addDefault(dmg+".blaze", 1.0);
    	this.getConfig().addDefault(dmg+".cave_spider", 1.0);
    	this.getConfig().addDefault(dmg+".creeper", 1.0);
    	this.getConfig().addDefault(dmg+".dragon", 1.0);
    	this.getConfig().addDefault(dmg+".enderman", 1.0);
    	this.getConfig().addDefault(dmg+".endermite", 1.0);
    	this.getConfig().addDefault(dmg+".ghast", 1.0);
    	this.getConfig().addDefault(dmg+".giant", 1.0);
    	this.getConfig().addDefault(dmg+".guardian", 1.0);
    	this.getConfig().addDefault(dmg+".guardian_elder", 1.0);
    	this.getConfig().addDefault(dmg+".iron_golem", 1.0);
    	this.getConfig().addDefault(dmg+".magma_cube", 1.0);
    	this.getConfig().addDefault(dmg+".pigmen", 1.0);
    	this.getConfig().addDefault(dmg+".shulker", 1.0);
    	this.getConfig().addDefault(dmg+".silverfish", 1.0);
    	this.getConfig().addDefault(dmg+".skeleton", 1.0);
    	this.getConfig().addDefault(dmg+".skeleton_wither", 1.0);
    	this.getConfig().addDefault(dmg+".slime", 1.0);
    	this.getConfig().addDefault(dmg+".spider", 1.0);
    	this.getConfig().addDefault(dmg+".witch", 1.0);
    	this.getConfig().addDefault(dmg+".wither", 1.0);
    	this.getConfig().addDefault(dmg+".wolf", 1.0);
    	this.getConfig().addDefault(dmg+".zombie", 1.0);
    	this.getConfig().addDefault(dmg+".fall", 1.0);
    	this.getConfig().addDefault(dmg+".fire", 1.0);
    	this.getConfig().addDefault(dmg+".lava", 1.0);
    	this.getConfig().addDefault(dmg+".lightning", 1.0);
    	this.getConfig().addDefault(dmg+".suffocation", 1.0);
    	this.getConfig().addDefault(dmg+".poison", 1.0);
    	this.getConfig().addDefault(dmg+".wither_effect", 1.0);
    	this.getConfig().addDefault(dmg+".drowning", 1.0);
    	this.getConfig().addDefault(dmg+".starvation", 1.0);
    	this.getConfig().addDefault(dmg+".tnt", 1.0);
    	this.getConfig().addDefault(dmg+".falling_block", 1.0);
    	this.getConfig().addDefault(dmg+".cactus", 1.0);
    	this.getConfig().addDefault(dmg+".thorns", 1.0);
    	this.getConfig().addDefault(dmg+".custom", 1.0);
    	this.getConfig().addDefault(dmg+".player", 1.0);
    	this.getConfig().options().copyDefaults(true);
    	saveConfig();
    }
    /**
     * Seeds a pool for each online player from current vanilla health; for example 14.0 health
     * with multiplier 10 gives 140.
     */
    public void reloadHealth()
    {
    	for(Player player : Bukkit.getOnlinePlayers())
    	{
    		health.put(player.getName(), player.getHealth()*healthMultiplier);
    		scoreboard(player);
    	}
    }
    /**
     * Runs at HIGHEST, after the LOW handlers have applied their config factors, so the pool is
     * reduced by the already scaled damage. Handlers for EntityDamageEvent also receive the
     * by-entity subclass, so every hit on a player that no plug-in cancelled lands here.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void healthCalc(EntityDamageEvent event)
    {
        if(event.getEntity() instanceof Player)
        {
            Player player = (Player) event.getEntity();
            // Sets the player's no-damage ticks to 10 on every hit that reaches this handler.
            player.setNoDamageTicks(10);
            double damage = event.getDamage();
            // Requires an entry for this name, which join or reloadHealth supplies; the damage
            // here has already been scaled by the LOW handlers when damageOverride is on.
            double playerHealth = health.get(player.getName());
            playerHealth -= damage;
            health.put(player.getName(), playerHealth);
            // At or below zero the vanilla health is set to 0, killing the player; the pool stays
            // negative until resetHealth refills it on respawn.
            if(playerHealth <= 0)
                player.setHealth(0);
            else
                player.setHealth(Math.ceil(playerHealth/healthMultiplier));
            // Zeroing the event damage stops vanilla from subtracting the hit a second time;
            // health was already set directly from the pool.
            event.setDamage(0);
            scoreboard(player);
        }
    }
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void healCalc(EntityRegainHealthEvent event)
    {
        // Healing is added to the pool unscaled and capped at max health times healthMultiplier.
        // For example, a pool of 195 healed by 1 with max 20 becomes 196, which displays as 20.
        if(event.getEntity() instanceof Player)
        {
            Player player = (Player) event.getEntity();
            double healing = event.getAmount();
            double playerHealth = health.get(player.getName());
            playerHealth = Math.min(playerHealth + healing, player.getMaxHealth()*healthMultiplier);
            health.put(player.getName(), playerHealth);
            player.setHealth(Math.ceil(playerHealth/healthMultiplier));
            // Zeroing the amount stops vanilla from adding the heal on top of the health just set.
            event.setAmount(0);
            scoreboard(player);
        }
    }
    /**
     * Runs at LOW, before healthCalc at HIGHEST, so the scaled damage is what leaves the pool.
     * Because ignoreCancelled is not set, it also scales events that are already cancelled.
     */
    @EventHandler(priority = EventPriority.LOW)
    public void changeEntityDamage(EntityDamageByEntityEvent event)
    {
    	if(!damageOverride)
    		return;
        // Subtypes are tested before their supertypes in the chain below: CaveSpider before
        // Spider, MagmaCube before Slime, PigZombie before Zombie. Otherwise, for example, a magma
        // cube would get the slime factor.
        if(event.getEntity() instanceof Player)
        {
        	// Explosion damage is split by source: a projectile shot by a Ghast or a Wither uses
        	// that mob's factor, a Creeper uses creeper, and any other explosion, including other
        	// shooters, uses tnt.
        	if(event.getCause() == DamageCause.ENTITY_EXPLOSION)
        	{
        		if(event.getDamager() instanceof Projectile)
        		{
        			Projectile proj = (Projectile) event.getDamager();
        			// The projectile's shooter, not the projectile itself, selects the factor
        			// here.
        			if(proj.getShooter() instanceof Ghast)
        				event.setDamage(event.getDamage()*ghast);
        			else if(proj.getShooter() instanceof Wither)
        				event.setDamage(event.getDamage()*wither);
        			else
        				event.setDamage(event.getDamage()*tnt);
        		}
        		else if(event.getDamager() instanceof Creeper)
        			event.setDamage(event.getDamage()*creeper);
        		else
        			event.setDamage(event.getDamage()*tnt);
        	}
        	else if(event.getDamager() instanceof CaveSpider)
        		event.setDamage(event.getDamage()*cave);
        	else if(event.getDamager() instanceof Enderman)
        		event.setDamage(event.getDamage()*enderman);
        	else if(event.getDamager() instanceof Endermite)
        		event.setDamage(event.getDamage()*endermite);
        	else if(event.getDamager() instanceof Giant)
        		event.setDamage(event.getDamage()*giant);
        	else if(event.getDamager() instanceof Guardian)
        	{
        		Guardian guard = (Guardian) event.getDamager();
        		// Elder guardians take the separate elder factor, and ordinary guardians take the
        		// guardian factor.
        		if(guard.isElder())
        			event.setDamage(event.getDamage()*elder);
        		else
        			event.setDamage(event.getDamage()*guardian);
        	}
        	else if(event.getDamager() instanceof IronGolem)
        		event.setDamage(event.getDamage()*golem);
        	else if(event.getDamager() instanceof MagmaCube)
        		event.setDamage(event.getDamage()*magma);
        	else if(event.getDamager() instanceof PigZombie)
        		event.setDamage(event.getDamage()*pigmen);
        	else if(event.getDamager() instanceof Silverfish)
        		event.setDamage(event.getDamage()*silverfish);
        	else if(event.getDamager() instanceof Skeleton)
        	{
        		Skeleton skelly = (Skeleton) event.getDamager();
        		// Melee from a wither-type skeleton uses wSkeleton; arrows from any skeleton use
        		// the plain skeleton factor in the projectile branch.
        		if(skelly.getSkeletonType() == SkeletonType.WITHER)
        			event.setDamage(event.getDamage()*wSkeleton);
        		else
        			event.setDamage(event.getDamage()*skeleton);
        	}
        	else if(event.getDamager() instanceof Slime)
        		event.setDamage(event.getDamage()*slime);
        	else if(event.getDamager() instanceof Spider)
        		event.setDamage(event.getDamage()*spider);
        	else if(event.getDamager() instanceof Wolf)
        		event.setDamage(event.getDamage()*wolf);
        	else if(event.getDamager() instanceof Zombie)
        		event.setDamage(event.getDamage()*zombie);
        	else if(event.getDamager() instanceof Player)
        	{
        		// Player melee and arrows shot by players share the same playerDmg factor.
        		event.setDamage(event.getDamage()*playerDmg);
        	}
        	else if(event.getDamager() instanceof Projectile)
        	{
        		// Only skeleton, blaze, shulker and player shooters are scaled; projectiles from
        		// any other shooter keep their damage. Explosive projectiles never reach this
        		// branch because the explosion branch catches them first.
        		Projectile proj = (Projectile) event.getDamager();
        		if(proj.getShooter() instanceof Skeleton)
        			event.setDamage(event.getDamage()*skeleton);
        		else if(proj.getShooter() instanceof Blaze)
        			event.setDamage(event.getDamage()*blaze);
        		else if(proj.getShooter() instanceof Shulker)
        			event.setDamage(event.getDamage()*shulker);
        		else if(proj.getShooter() instanceof Player)
        			event.setDamage(event.getDamage()*playerDmg);
        	}
        }
    }
    /**
     * Scales by damage cause rather than by damager, and also receives by-entity events since they
     * extend this event type. Some causes reuse a factor under another name: CONTACT uses cactus,
     * MAGIC uses witch and DRAGON_BREATH uses dragon. FIRE and FIRE_TICK share fire, and causes
     * not listed pass through unchanged.
     */
    @EventHandler(priority = EventPriority.LOW)
    public void changeDamage(EntityDamageEvent event)
    {
    	if(!damageOverride)
    		return;
        if(event.getEntity() instanceof Player)
        {
        	if(event.getCause() == DamageCause.FALL)
        		event.setDamage(event.getDamage()*fall);
        	else if(event.getCause() == DamageCause.FIRE || event.getCause() == DamageCause.FIRE_TICK)
        		event.setDamage(event.getDamage()*fire);
        	else if(event.getCause() == DamageCause.LAVA)
        		event.setDamage(event.getDamage()*lava);
            else if(event.getCause() == DamageCause.CONTACT)
                event.setDamage(event.getDamage()*cactus);
        	else if(event.getCause() == DamageCause.DROWNING)
        		event.setDamage(event.getDamage()*drowning);
        	else if(event.getCause() == DamageCause.FALLING_BLOCK)
        		event.setDamage(event.getDamage()*falling_block);
        	else if(event.getCause() == DamageCause.LIGHTNING)
        		event.setDamage(event.getDamage()*lightning);
        	else if(event.getCause() == DamageCause.MAGIC)
        		event.setDamage(event.getDamage()*witch);
        	else if(event.getCause() == DamageCause.POISON)
        		event.setDamage(event.getDamage()*poison);
        	else if(event.getCause() == DamageCause.WITHER)
        		event.setDamage(event.getDamage()*wither_effect);
        	else if(event.getCause() == DamageCause.STARVATION)
        		event.setDamage(event.getDamage()*starvation);
        	else if(event.getCause() == DamageCause.SUFFOCATION)
        		event.setDamage(event.getDamage()*suffocation);
        	else if(event.getCause() == DamageCause.THORNS)
        		event.setDamage(event.getDamage()*thorns);
        	else if(event.getCause() == DamageCause.CUSTOM)
        		event.setDamage(event.getDamage()*custom);
        	else if(event.getCause() == DamageCause.DRAGON_BREATH)
        		event.setDamage(event.getDamage()*dragon);
        }
    }
    
    /**
     * After respawn the pool is refilled to max health times healthMultiplier, clearing any
     * negative value left by the death.
     */
    @EventHandler
    public void resetHealth(PlayerRespawnEvent event){
        Player player = event.getPlayer();
        health.put(player.getName(), player.getMaxHealth()*healthMultiplier);
        scoreboard(player);
    }
    
    /**
     * Builds a fresh scoreboard on each call and assigns it to the player, replacing whatever
     * scoreboard the player had. Its one objective, shown below names, holds only this player's
     * score.
     */
    public void scoreboard(Player player)
    {
    	ScoreboardManager manager = Bukkit.getScoreboardManager();
    	Scoreboard board = manager.getNewScoreboard();
    	Objective objective = board.registerNewObjective("test", "dummy");
    	objective.setDisplaySlot(DisplaySlot.BELOW_NAME);
    	objective.setDisplayName(ChatColor.DARK_RED+"HEALTH");
    	Score score = objective.getScore(player.getName());
    	// The pool is rounded up for display, so 196.2 shows 197 and a negative pool such as -2.5
    	// shows -2. The player must have a map entry.
    	score.setScore((int) Math.ceil(health.get(player.getName())));
    	player.setScoreboard(board);
    }
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event){
        Player player = event.getPlayer();
        health.put(player.getName(), player.getHealth()*healthMultiplier);
        scoreboard(player);
    }
    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event){
        Player player = event.getPlayer();
        // Removing the entry keeps the map limited to online players; later lookups by this name
        // get null until the next join.
        health.remove(player.getName());
    }

    /**
     * Returns 0 when no online player has this name; otherwise returns that name's pool entry.
     */
    public double getPlayerHealth(String name)
    {
        if(Bukkit.getPlayer(name) == null)
            return 0;
        return health.get(name);
    }
    /**
     * Checks the map entry rather than online state, so any player without a pool entry reads as
     * 0.
     */
    public double getPlayerHealth(Player player)
    {
        if(health.get(player.getName()) == null)
            return 0;
        return health.get(player.getName());
    }
    /**
     * Writes the pool as given, with no cap. Values above max health times healthMultiplier give a
     * vanilla value above the maximum, which Bukkit's setHealth rejects. Offline names are
     * ignored.
     */
    public void setPlayerHealth(String name, double playerHealth)
    {
        if(Bukkit.getPlayer(name) == null)
            return;
        Player player = Bukkit.getPlayer(name);
        health.put(name, playerHealth);
        if(playerHealth <= 0)
            player.setHealth(0);
        else
            player.setHealth(Math.ceil(playerHealth/healthMultiplier));
        scoreboard(player);
    }
    /**
     * Same as the name overload but with no online check, so the caller supplies the player.
     */
    public void setPlayerHealth(Player player, double playerHealth)
    {
        health.put(player.getName(), playerHealth);
        if(playerHealth <= 0)
            player.setHealth(0);
        else
            player.setHealth(Math.ceil(playerHealth/healthMultiplier));
        scoreboard(player);
    }
    /**
     * Subtracts directly from the pool with no damage factors, no event and no no-damage ticks. A
     * negative amount raises the pool with no cap, and offline names are ignored.
     */
    public void damagePlayer(String name, double damage)
    {
        if(Bukkit.getPlayer(name) == null)
            return;
        Player player = Bukkit.getPlayer(name);
        double newHealth = health.get(name) - damage;
        health.put(name, newHealth);
        if(newHealth <= 0)
            player.setHealth(0);
        else
            player.setHealth(Math.ceil(newHealth/healthMultiplier));
        scoreboard(player);
    }
    /**
     * Same as the name overload; the player must have a pool entry or the unboxing fails.
     */
    public void damagePlayer(Player player, double damage)
    {
        double newHealth = health.get(player.getName()) - damage;
        health.put(player.getName(), newHealth);
        if(newHealth <= 0)
            player.setHealth(0);
        else
            player.setHealth(Math.ceil(newHealth/healthMultiplier));
        scoreboard(player);
    }
}
