package net.velsaria.health;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import standin.StandInServer;

class HealthTest {
    /** The damage.* keys; in the factor table key i is i + 2, so a wrong branch shows. */
    static final String[] KEYS = ("blaze cave_spider creeper dragon enderman endermite ghast giant guardian "
            + "guardian_elder iron_golem magma_cube pigmen shulker silverfish skeleton skeleton_wither slime spider "
            + "witch wither wolf zombie fall fire lava lightning suffocation poison wither_effect drowning starvation "
            + "tnt falling_block cactus thorns custom player").split(" ");
    @TempDir
    File dir;
    File config;
    StandInServer server;
    Health health;

    /** Enables Health from target/classes as the stand-in server does, over a config.yml holding yml; Alice joins. */
    void start(String yml, double aliceHealth) throws Exception {
        config = new File(dir, "plugins/Health/config.yml");
        config.getParentFile().mkdirs();
        Files.write(config.toPath(), yml.getBytes("UTF-8"));
        server = new StandInServer(dir);
        health = (Health) server.enable(new File("target/classes"));
        server.join("Alice", aliceHealth);
    }

    String alice() {
        return server.state("Alice");
    }

    @Test
    void enableWritesEveryDefaultAndKeepsTheFilesValues() throws Exception {
        start("healthMultiplier: 5\n", 20);
        String yml = new String(Files.readAllBytes(config.toPath()), "UTF-8");
        // The file's 5 is kept, and each missing default is added after it, with healingMultiplier
        // 10 and damageOverride false first.
        assertTrue(yml.contains("healthMultiplier: 5\nhealingMultiplier: 10\ndamageOverride: false\ndamage:\n"), yml);
        for (String key : KEYS)
            assertTrue(yml.contains("\n  " + key + ": 1.0\n"), key);
        // 20 health × the file's multiplier of 5 gives a pool of 100.
        assertEquals("Alice 20.0/20.0 | \u00a74HEALTH 100", alice());
    }

    @Test
    void joinStartsThePoolFromHealth() throws Exception {
        start("", 15);
        // 15 × 10 = 150, and the player's own health is left at 15.
        assertEquals("Alice 15.0/20.0 | \u00a74HEALTH 150", alice());
    }

    @Test
    void hitTakesDamageFromThePoolAndSetsHealthFromIt() throws Exception {
        start("", 20);
        // The event's damage comes back as 0, so the server subtracts nothing and only the pool
        // counts: 200 − 25 = 175, and 17.5 health shows as 18.0.
        assertEquals(0, server.damage("Alice", 25, DamageCause.FALL, null).getDamage());
        assertEquals("Alice 18.0/20.0 | \u00a74HEALTH 175", alice());
        server.damage("Alice", 180, DamageCause.FALL, null);
        // 175 − 180 leaves the pool at −5 while health stops at 0.0.
        assertEquals("Alice 0.0/20.0 | \u00a74HEALTH -5", alice());
    }

    public static class Protection implements Listener {
        @EventHandler
        public void cancel(EntityDamageEvent event) {
            event.setCancelled(true);
        }
    }

    @Test
    void cancelledHitLeavesThePool() throws Exception {
        start("", 20);
        // This listener cancels every damage event, so the hit must leave both pool and health as
        // they were.
        server.getPluginManager().registerEvents(new Protection(), health);
        server.damage("Alice", 25, DamageCause.FALL, null);
        assertEquals("Alice 20.0/20.0 | \u00a74HEALTH 200", alice());
    }

    @Test
    void healAddsToThePoolAndSetsHealthByHealthMultiplier() throws Exception {
        start("healingMultiplier: 5\n", 10);
        // The amount comes back as 0, so only the plug-in heals: from 10 health the pool goes from
        // 100 to 105, and 10.5 shows as 11.0.
        assertEquals(0, server.heal("Alice", 5).getAmount());
        assertEquals("Alice 11.0/20.0 | \u00a74HEALTH 105", alice());
        server.heal("Alice", 100);
        assertEquals("Alice 20.0/20.0 | \u00a74HEALTH 200", alice());
    }

    @Test
    void respawnRefillsThePool() throws Exception {
        start("", 20);
        server.damage("Alice", 50, DamageCause.FALL, null);
        // The hit of 50 left 150, and respawn puts the pool back to 200.
        server.respawn("Alice");
        assertEquals("Alice 20.0/20.0 | \u00a74HEALTH 200", alice());
    }

    @Test
    void quitDropsThePool() throws Exception {
        start("", 20);
        // Fetched before quitting, since getPlayer gives null once Alice is offline.
        Player alice = server.getPlayer("Alice");
        server.quit("Alice");
        assertEquals(0, health.getPlayerHealth(alice));
        assertEquals(0, health.getPlayerHealth("Alice"));
    }

    @Test
    void factorsAreLeftAloneWithTheOverrideOff() throws Exception {
        start("damage:\n  zombie: 2.0\n  fall: 3.0\n", 20);
        // With damageOverride off, the 2.0 and 3.0 factors count for nothing: 200 − 4 − 4 = 192.
        server.damage("Alice", 4, DamageCause.ENTITY_ATTACK, StandInServer.mob("Zombie", null));
        server.damage("Alice", 4, DamageCause.FALL, null);
        assertEquals(192, health.getPlayerHealth("Alice"));
    }

    /** A hit of 1 takes the factor of the named key (none: 1) off the pool of 200. */
    @ParameterizedTest
    @CsvSource({"ENTITY_EXPLOSION, Projectile, Ghast, ghast", "ENTITY_EXPLOSION, Projectile, Wither, wither",
            "ENTITY_EXPLOSION, Projectile, Blaze, tnt", "ENTITY_EXPLOSION, Creeper, , creeper",
            "ENTITY_EXPLOSION, Ghast, , tnt", "ENTITY_ATTACK, Guardian, elder, guardian_elder",
            "ENTITY_ATTACK, Guardian, , guardian", "ENTITY_ATTACK, Skeleton, wither, skeleton_wither",
            "ENTITY_ATTACK, Skeleton, , skeleton", "ENTITY_ATTACK, CaveSpider, , cave_spider",
            "ENTITY_ATTACK, Spider, , spider", "ENTITY_ATTACK, MagmaCube, , magma_cube", "ENTITY_ATTACK, Slime, , slime",
            "ENTITY_ATTACK, PigZombie, , pigmen", "ENTITY_ATTACK, Zombie, , zombie", "ENTITY_ATTACK, Player, , player",
            "PROJECTILE, Projectile, Skeleton, skeleton", "PROJECTILE, Projectile, Blaze, blaze",
            "PROJECTILE, Projectile, Shulker, shulker", "PROJECTILE, Projectile, Player, player",
            "PROJECTILE, Projectile, Ghast, ", "FALL, , , fall", "FIRE, , , fire", "FIRE_TICK, , , fire",
            "MAGIC, , , witch", "CONTACT, , , cactus", "ENTITY_ATTACK, , , "})
    void factorsByDamagerAndCause(DamageCause cause, String damager, String extra, String key) throws Exception {
        StringBuilder yml = new StringBuilder("damageOverride: true\ndamage:\n");
        for (int i = 0; i < KEYS.length; i++)
            yml.append("  ").append(KEYS[i]).append(": ").append(i + 2).append('\n');
        start(yml.toString(), 20);
        server.damage("Alice", 1, cause, damager == null ? null : StandInServer.mob(damager, extra));
        // ghast is index 6, so its factor is 8 and the pool is 192; rows with no key expect the
        // plain hit of 1, leaving 199.
        assertEquals(200 - (key == null ? 1 : Arrays.asList(KEYS).indexOf(key) + 2), health.getPlayerHealth("Alice"));
    }

    @Test
    void callsForOtherPlugins() throws Exception {
        start("", 20);
        Player alice = server.getPlayer("Alice");
        health.damagePlayer("Alice", 30);
        health.damagePlayer(alice, 20);
        // Calls by name and by Player take from the same pool: 200 − 30 − 20 = 150.
        assertEquals(150, health.getPlayerHealth("Alice"));
        health.setPlayerHealth("Alice", 55);
        assertEquals("Alice 6.0/20.0 | \u00a74HEALTH 55", alice());
        health.setPlayerHealth(alice, 0);
        assertEquals("Alice 0.0/20.0 | \u00a74HEALTH 0", alice());
        health.setPlayerHealth("Bob", 50);
        health.damagePlayer("Bob", 5);
        // Bob never joined, so setting and damaging him create no pool and the lookup gives 0.
        assertEquals(0, health.getPlayerHealth("Bob"));
    }

    @Test
    void reloadGivesOnlinePlayersAPoolFromHealth() throws Exception {
        start("", 20);
        server.join("Bob", 20);
        server.damage("Alice", 25, DamageCause.FALL, null);
        // A new plug-in instance is enabled with a new event manager; Alice and Bob stay online
        // and get no new join event.
        health = (Health) server.reload();
        assertEquals(200, health.getPlayerHealth("Bob"));
        server.damage("Alice", 5, DamageCause.FALL, null);
        // The new pool is built from Alice's 18.0 health as 180, then 180 − 5 = 175.
        assertEquals("Alice 18.0/20.0 | \u00a74HEALTH 175", alice());
    }
}
