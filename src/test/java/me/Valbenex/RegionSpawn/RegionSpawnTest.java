package me.Valbenex.RegionSpawn;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RegionSpawnTest {

    private static final String TWO_REGIONS = "home: world,10,64,10,0,0\nfar: world,90,64,90,0,0";
    private static final String AT_FAR = "Steve: §9Welcome to §cfar§9.\nSteve is at world 90.0 64.0 90.0\n";
    private static final String NO_CONSOLE = "console: §cThis command isn't available for the console.\n";
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;

    @Before
    public void start() throws Exception {
        System.setOut(new PrintStream(out, true));
        server = new Server(folder.getRoot());
        server.load(new File("target/classes"));
    }

    private String type(String... lines) {
        out.reset();
        for (String line : lines) {
            server.run(line);
        }
        return out.toString();
    }

    /** Edits a plugin file between stop and start; returns what it held. */
    private String restart(String file, String from, String to) throws Exception {
        type("stop");
        Path path = folder.getRoot().toPath().resolve("RegionSpawn/" + file);
        String text = new String(Files.readAllBytes(path));
        Files.write(path, text.replace(from, to).getBytes());
        start();
        return text;
    }

    @Test
    public void startWritesDefaultsAndRegistersSpawnOrRspawn() throws Exception {
        assertEquals("Steve: Unknown command: /rspawn\nSteve: §cThere have not been any regions set.\n",
                type("join Steve", "Steve /rspawn", "Steve /spawn"));
        assertEquals("{}\n", restart("regions.yml", "{}", TWO_REGIONS));
        restart("messages.yml", "Welcome to", "At");
        assertEquals("Language: en\nUse /spawn command: true\nOn respawn: true\n", restart("config.yml", "command: true", "command: false"));
        assertEquals("Steve: Unknown command: /spawn\nSteve: §9At §chome§9.\n", type("join Steve", "Steve /spawn", "Steve /rspawn"));
    }

    @Test
    public void srsStoresTheRegionOrRefuses() throws Exception {
        assertEquals("Steve: §aThe region §bhome§a has successfully been set.\nAlex: §cYou do not have the permission to use this command.\n"
                + "Steve: §cThere are more arguments needed for this command.\n" + NO_CONSOLE,
                type("join Steve regionspawn.set", "join Alex", "Steve /srs home", "Alex /srs x", "Steve /srs", "/srs x"));
        assertEquals("home: world,0.0,64.0,0.0,0.0,0.0\n", restart("regions.yml", "", ""));
    }

    @Test
    public void spawnGoesToTheNearestOrNamedRegion() throws Exception {
        restart("regions.yml", "{}", "gone: lost,0,64,0,0,0");
        assertEquals("Steve: §cThe world the region was in does not exist anymore.\nSteve: §cThat region does not exist.\n" + NO_CONSOLE
                + "Steve: §cThere have not been any regions set.\n", type("join Steve", "Steve /spawn gone", "Steve /spawn x", "/spawn", "Steve /spawn"));
        restart("regions.yml", "gone: lost", TWO_REGIONS + "\ngone: world_nether");
        assertEquals("Steve: §9Welcome to §chome§9.\n" + AT_FAR, type("join Steve", "move Steve world 30 64 30", "Steve /spawn", "Steve /spawn far", "where Steve"));
    }

    @Test
    public void respawnAtTheRegionNearestTheDeathUnlessTurnedOff() throws Exception {
        restart("regions.yml", "{}", TWO_REGIONS);
        assertEquals(AT_FAR, type("join Steve", "move Steve world 80 60 70", "die Steve", "where Steve"));
        restart("config.yml", "respawn: true", "respawn: false");
        assertEquals("Steve is at world 0.0 64.0 0.0\n", type("join Steve", "move Steve world 80 60 70", "die Steve", "where Steve"));
    }
}
