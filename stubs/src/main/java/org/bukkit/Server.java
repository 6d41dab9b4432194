// Stand-in for a Minecraft server.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    private final File pluginsFolder;
    private final Map<String, World> worlds = new HashMap<>();
    private final Location spawn = new Location(new World("world"), 0, 64, 0, 0, 0);
    private final Map<String, Player> players = new HashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager();

    public Server(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
        Bukkit.server = this;
        worlds.put("world", spawn.getWorld());
        worlds.put("world_nether", new World("world_nether"));
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"));
        for (File jar : server.pluginsFolder.listFiles((folder, name) -> name.endsWith(".jar"))) {
            server.load(jar);
        }
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine() && server.run(in.nextLine())) {
        }
    }

    public void load(File jar) throws Exception { plugins.add(JavaPlugin.load(this, jar, pluginsFolder)); }
    public PluginManager getPluginManager() { return pluginManager; }
    public World getWorld(String name) { return worlds.get(name); }

    public boolean run(String line) {
        String[] words = line.trim().split(" +");
        Player player = words.length > 1 ? players.get(words[1]) : null;
        try {
            switch (words[0]) {
                case "stop":
                    plugins.forEach(JavaPlugin::onDisable);
                    return false;
                case "join":
                    players.put(words[1], new Player(words[1], spawn, Arrays.copyOfRange(words, 2, words.length)));
                    break;
                case "move":
                    player.teleport(new Location(getWorld(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]),
                            Double.parseDouble(words[5]), 0, 0));
                    break;
                case "where":
                    System.out.println(words[1] + " is at " + player.getLocation());
                    break;
                case "die":
                    pluginManager.callEvent(new PlayerDeathEvent(player));
                    PlayerRespawnEvent respawn = new PlayerRespawnEvent(player, spawn);
                    pluginManager.callEvent(respawn);
                    player.teleport(respawn.getRespawnLocation());
                    break;
                default:
                    CommandSender sender = words[0].startsWith("/") ? new CommandSender("console") : players.get(words[0]);
                    String[] command = line.substring(line.indexOf('/') + 1).split(" +");
                    for (JavaPlugin plugin : plugins) {
                        Command known = plugin.getCommand(command[0]);
                        if (known != null && known.execute(sender, command[0], Arrays.copyOfRange(command, 1, command.length))) {
                            return true;
                        }
                    }
                    sender.sendMessage("Unknown command: /" + command[0]);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return true;
    }
}
