/*
 * Runs a Bukkit plugin that stores named spawn points in regions.yml and sends a player to the one
 * nearest them in their current world. onEnable writes default settings and message texts, saves
 * all three YAML files, registers the listener and binds command executors. The messages and
 * regions files load lazily: their getters call the reload method on first use, and their save
 * methods do nothing until that has happened. Msg turns "&" colour codes into section-sign codes
 * and fills placeholders. getRegion parses each stored entry with getRegionLocation, keeps those
 * in the player's world and picks the smallest distance; regionSpawn teleports there and announces
 * the region name.
 */
package me.Valbenex.RegionSpawn;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    public Logger logger = Logger.getLogger("Minecraft");
    /**
     * Built during field initialisation; its constructor puts this instance into PlayerListener's
     * static plugin field.
     */
    public Listener playerListener = new PlayerListener(this);

    @Override
    public void onEnable() {
        FileConfiguration config = this.getConfig();
        // With copyDefaults on, saveConfig writes any default below that config.yml lacks, while
        // values already in the file are kept.
        config.options().copyDefaults(true);
        config.addDefault("Language", "en");
        config.addDefault("Use /spawn command", true);
        config.addDefault("On respawn", true);
        this.saveConfig();
        // The first call loads messages.yml from the data folder, with the bundled messages.yml as
        // defaults when the jar has one.
        FileConfiguration msgConfig = this.getMsgConfig();
        msgConfig.options().copyDefaults(true);
        msgConfig.addDefault("No-Console", "&cThis command isn't available for the console.");
        msgConfig.addDefault("No-Permission", "&cYou do not have the permission to use this command.");
        msgConfig.addDefault("More-Arguments-Needed", "&cThere are more arguments needed for this command.");
        msgConfig.addDefault("Region-Set", "&aThe region &b%region&a has successfully been set.");
        msgConfig.addDefault("No-Valid-Region", "&cThat region does not exist.");
        msgConfig.addDefault("No-Valid-World", "&cThe world the region was in does not exist anymore.");
        msgConfig.addDefault("Teleported", "&9Welcome to &c%region&9.");
        msgConfig.addDefault("No-Regions", "&cThere have not been any regions set.");
        this.saveMsgConfig();
        FileConfiguration regionConfig = this.getRegionConfig();
        regionConfig.options().copyDefaults(true);
        // regions.yml starts empty unless a bundled startlocations.yml supplies defaults for
        // copyDefaults to write out.
        this.saveRegionConfig();
        PluginManager pm = this.getServer().getPluginManager();
        pm.registerEvents(playerListener, this);
        this.getCommand("srs").setExecutor(new SetRegionSpawn(this));
        // Only one of "spawn" or "rspawn" gets an executor, and both use TpRegionSpawn.
        if (config.getBoolean("Use /spawn command") == true) {
            this.getCommand("spawn").setExecutor(new TpRegionSpawn(this));
        } else {
            this.getCommand("rspawn").setExecutor(new TpRegionSpawn(this));
        }
    }

    @Override
    public void onDisable() {
    }

    /**
     * input must name a message in messages.yml or its defaults, because getString returns null
     * otherwise and the replace calls would throw.
     */
    public String Msg(String input, String playername) {
        if (playername == null) {
            playername = "console";
        }
        String message = this.getMsgConfig().getString(input);
        String result = message.replaceAll("(&([a-f0-9]))", "\u00A7$2").replaceAll("%player", playername);
        return result;
    }

    public String Msg(String input, String playername, String regex, String replacement) {
        if (playername == null) {
            playername = "console";
        }
        String message = this.getMsgConfig().getString(input);
        // The "%"+regex substitution runs first, so a replacement containing "&c" is also coloured
        // and one containing "%player" is also filled in; regex is regular-expression syntax.
        String result = message.replaceAll("%" + regex, Matcher.quoteReplacement(replacement)).replaceAll("(&([a-f0-9]))", "\u00A7$2").replaceAll("%player", playername);
        return result;
    }

    /**
     * Stays null until getMsgConfig or reloadMsgConfig first runs.
     */
    private FileConfiguration MsgConfig = null;
    private File MsgConfigFile = null;

    /**
     * Each call reads the file again, so any in-memory changes not yet saved are dropped.
     */
    public void reloadMsgConfig() {
        if (MsgConfigFile == null) {
            MsgConfigFile = new File(getDataFolder(), "messages.yml");
        }
        MsgConfig = YamlConfiguration.loadConfiguration(MsgConfigFile);

        InputStream defConfigStream = this.getResource("messages.yml");
        if (defConfigStream != null) {
            YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
            MsgConfig.setDefaults(defConfig);
        }
    }

    public FileConfiguration getMsgConfig() {
        if (MsgConfig == null) {
            this.reloadMsgConfig();
        }
        return MsgConfig;
    }

    /**
     * Returns quietly when the messages file has not been loaded yet, so nothing is written.
     */
    public void saveMsgConfig() {
        if (MsgConfig == null || MsgConfigFile == null) {
            return;
        }
        try {
            getMsgConfig().save(MsgConfigFile);
        } catch (IOException ex) {
            this.getLogger().log(Level.SEVERE, "Could not save config to " + MsgConfigFile, ex);
        }
    }
    /**
     * Keys are region names; each value is a string in the "world,x,y,z,yaw,pitch" form read by
     * getRegionLocation.
     */
    public FileConfiguration RegionConfig = null;
    public File RegionConfigFile = null;

    public void reloadRegionConfig() {
        if (RegionConfigFile == null) {
            RegionConfigFile = new File(getDataFolder(), "regions.yml");
        }
        RegionConfig = YamlConfiguration.loadConfiguration(RegionConfigFile);

        // Defaults come from the bundled startlocations.yml, not from a resource named
        // regions.yml.
        InputStream defConfigStream = this.getResource("startlocations.yml");
        if (defConfigStream != null) {
            YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
            RegionConfig.setDefaults(defConfig);
        }
    }

    public FileConfiguration getRegionConfig() {
        if (RegionConfig == null) {
            this.reloadRegionConfig();
        }
        return RegionConfig;
    }

    public void saveRegionConfig() {
        if (RegionConfig == null || RegionConfigFile == null) {
            return;
        }
        try {
            RegionConfig.save(RegionConfigFile);
        } catch (IOException ex) {
            Logger.getLogger(JavaPlugin.class.getName()).log(Level.SEVERE, "Could not save config to " + RegionConfigFile, ex);
        }
    }

    /**
     * Picks the stored spawn closest to playerLoc and returns a one-entry map of region name to
     * location, or null after messaging the player when none is in its world.
     */
    public TreeMap<String, Location> getRegion(Player player, Location playerLoc) {
        if (this.getRegionConfig().getKeys(false).isEmpty()) {
            player.sendMessage(this.Msg("No-Regions", player.getName()));
            return null;
        }
        // Keyed by distance, so when two regions lie at exactly the same distance the one iterated
        // later replaces the earlier one.
        HashMap<Double, TreeMap<String, Location>> spawnInfo = new HashMap<Double, TreeMap<String, Location>>();
        Set<String> keys = this.getRegionConfig().getKeys(false);
        for (String key : keys) {
            Location spawn = getRegionLocation(key);
            // Worlds are compared by reference; a region whose world is not loaded gets a null
            // world from Bukkit.getWorld and is skipped here.
            if (spawn.getWorld() != playerLoc.getWorld()) {
                continue;
            }
            TreeMap<String, Location> region = new TreeMap<String, Location>();
            region.put(key, spawn);
            double distance = spawn.distance(playerLoc);
            spawnInfo.put(distance, region);
        }
        // Regions exist but none is in the player's world, which gives the same "No-Regions"
        // message.
        if (spawnInfo.isEmpty()) {
            player.sendMessage(this.Msg("No-Regions", player.getName()));
            return null;
        }
        // With candidates at 5.0 and 12.0, the region at 5.0 is returned.
        double closestSpawn = Collections.min(spawnInfo.keySet());
        return spawnInfo.get(closestSpawn);
    }

    public Location getRegionLocation(String key) {
        // Stored as "world,x,y,z,yaw,pitch"
        String full = getRegionConfig().getString(key);
        // Example: "world,100.5,64,-20,90,0" splits into six parts; fewer than six parts makes the
        // indexing below throw.
        String loc[] = full.trim().split(",");
        // Returns null when no loaded world has that name.
        World world = Bukkit.getWorld(loc[0]);
        double x = Double.parseDouble(loc[1]);
        double y = Double.parseDouble(loc[2]);
        double z = Double.parseDouble(loc[3]);
        float yaw = Float.parseFloat(loc[4]);
        float pitch = Float.parseFloat(loc[5]);
        return new Location(world, x, y, z, yaw, pitch);
    }

    public boolean regionSpawn(Player player, Location playerLoc) {
        TreeMap<String, Location> info = this.getRegion(player, playerLoc);
        // getRegion has already messaged the player, so false only signals that no teleport
        // happened.
        if (info == null) {
            return false;
        }
        // The map from getRegion holds exactly one entry, so its first key is the chosen region.
        String spawnRegionName = info.firstKey();
        Location spawnRegionLoc = info.get(spawnRegionName);
        player.teleport(spawnRegionLoc);
        player.sendMessage(this.Msg("Teleported", player.getName(), "region", spawnRegionName));
        return true;
    }

    public boolean regionSpawn(Player player) {
        return regionSpawn(player, player.getLocation());
    }
}
