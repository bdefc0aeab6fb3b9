// Stand-in for a Minecraft (Bukkit) server, not the real thing: it loads the plug-ins in plugins/, ticks the
// scheduler 20 times a second and turns each line typed at its console into an event.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPluginLoader;

/**
 * Console lines become events through parse and are handed to the same single thread that runs the
 * scheduler tick every 50 ms, so event handlers and scheduled tasks never run at once; players are
 * kept by name in one map and reused across lines.
 */
public class MinecraftServer {
    static final String USAGE = "usage: join <player> | quit <player> | break <player> <MATERIAL> <x> <y> <z>"
            + " | place <player> <MATERIAL> <x> <y> <z> | chat <player> <message> | cmd <player> </command>"
            + " | die <player> <death message> | stop";

    private final Map<String, Player> players = new HashMap<>();

    public static void main(String[] args) throws Exception {
        File plugins = new File("plugins");
        plugins.mkdirs();
        for (File jar : plugins.listFiles((folder, name) -> name.endsWith(".jar"))) {
            JavaPluginLoader.load(jar, plugins);
        }
        ScheduledExecutorService tickThread = Executors.newSingleThreadScheduledExecutor();
        tickThread.scheduleAtFixedRate(Bukkit.getScheduler()::tick, 50, 50, TimeUnit.MILLISECONDS);
        MinecraftServer server = new MinecraftServer();
        System.out.println("Done. " + USAGE);
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = console.readLine()) != null && !line.trim().equals("stop"); ) {
            try {
                Event event = server.parse(line.trim());
                // Every event, AsyncPlayerChatEvent included, is called on the tick thread here,
                // unlike a Bukkit server, which fires player chat events off its main thread.
                tickThread.execute(() -> Bukkit.getPluginManager().callEvent(event));
            } catch (RuntimeException e) {
                System.out.println(USAGE);
            }
        }
        tickThread.shutdown();
        tickThread.awaitTermination(10, TimeUnit.SECONDS);
        System.exit(0);
    }

    /** The player of that name, made the first time the name is used. */
    public Player player(String name) {
        return players.computeIfAbsent(name, Player::new);
    }

    /** The event that a console line stands for; a line it cannot read throws. */
    public Event parse(String line) {
        String[] words = line.split("\\s+");
        switch (words[0]) {
            case "join":
                return new PlayerJoinEvent(player(words[1]), words[1] + " joined the game");
            case "quit":
                return new PlayerQuitEvent(player(words[1]), words[1] + " left the game");
            case "break":
                return new BlockBreakEvent(block(words), player(words[1]));
            case "place":
                return new BlockPlaceEvent(block(words), player(words[1]));
            case "chat":
                return new AsyncPlayerChatEvent(player(words[1]), rest(line));
            case "cmd":
                return new PlayerCommandPreprocessEvent(player(words[1]), rest(line));
            case "die":
                return new PlayerDeathEvent(player(words[1]), rest(line));
            default:
                throw new IllegalArgumentException(line);
        }
    }

    private static Block block(String[] words) {
        Location location = new Location(new World("world"),
                Integer.parseInt(words[3]), Integer.parseInt(words[4]), Integer.parseInt(words[5]));
        return new Block(Material.valueOf(words[2]), location);
    }

    /** What follows the command and the player's name. */
    private static String rest(String line) {
        return line.split("\\s+", 3)[2];
    }
}
