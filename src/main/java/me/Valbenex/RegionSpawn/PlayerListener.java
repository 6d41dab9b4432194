/*
 * Sends players who respawn to the stored spawn nearest the place they died. onPlayerDeath records
 * each player's death location. onPlayerRespawn, while "On respawn" is true, takes and removes
 * that record, falling back to the player's current location. It then lets the plugin teleport and
 * message the player, and sets the event's respawn location to the same nearest region.
 */
package me.Valbenex.RegionSpawn;

import java.util.HashMap;
import java.util.TreeMap;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

public class PlayerListener implements Listener {

    /**
     * Static, so every listener instance shares the plugin passed to the most recent constructor.
     */
    public static Main plugin;

    public PlayerListener(Main instance) {
        this.plugin = instance;
    }
    /**
     * Keyed by Player object; entries are overwritten on each death and removed on respawn while "On respawn" is true.
     */
    private HashMap<Player, Location> deathLocs = new HashMap<Player, Location>();

    @EventHandler
    public void onPlayerRespawn(PlayerRespawnEvent event) {
        if (plugin.getConfig().getBoolean("On respawn") == true) {
            Player player = event.getPlayer();
            // Removing the entry keeps an old death location from steering a later respawn.
            Location playerLoc = deathLocs.remove(player);
            if (playerLoc == null) {
                playerLoc = player.getLocation();
            }
            // This teleports and sends the "Teleported" message; the lookup below repeats the same
            // search so the respawn event also places the player there.
            plugin.regionSpawn(player, playerLoc);
            TreeMap<String, Location> info = plugin.getRegion(player, playerLoc);
            if (info == null) {
                return;
            }
            String spawnRegionName = info.firstKey();
            Location spawnRegionLoc = info.get(spawnRegionName);
            event.setRespawnLocation(spawnRegionLoc);
        }
    }

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        Player player = event.getEntity();
        // Captured at death, before respawn moves the player.
        Location loc = player.getLocation();
        deathLocs.put(player, loc);
    }
}
