// Stand-in for a Minecraft 1.8.8 server: it loads one plug-in through its plugin.yml, and console
// lines stand in for what the players' clients do (see README.md).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
    public final PrintStream out;
    public final World world = new World();
    final Map<UUID, CraftPlayer> players = new ConcurrentHashMap<>();
    final BukkitScheduler scheduler = new BukkitScheduler();
    private final File pluginsFolder;
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private JavaPlugin plugin;

    public Server(PrintStream out, File pluginsFolder) {
        this.out = out;
        this.pluginsFolder = pluginsFolder;
        Bukkit.server = this;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    /** Loads the plug-in of a jar (or class folder) as a server loads plugins/, and enables it. */
    @SuppressWarnings("unchecked")
    public void load(File jar) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        for (String name : ((Map<String, Object>) description.get("commands")).keySet()) {
            commands.put(name, new PluginCommand());
        }
        String name = (String) description.get("name");
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).newInstance();
        plugin.init(this, new File(pluginsFolder, name));
        out.println("Enabling " + name + " v" + description.get("version"));
        // Only onEnable is called; a Bukkit server calls the plug-in's onLoad first.
        plugin.onEnable();
    }

    public void disable() {
        // Tasks are cancelled before onDisable here; Bukkit's plugin manager cancels a plug-in's
        // tasks after its onDisable.
        scheduler.cancelAllTasks();
        plugin.onDisable();
    }

    /** Does what one console line says a player's client does. */
    public synchronized void run(String line) {
        String[] words = line.trim().split(" +");
        switch (words[0]) {
            case "join": {
                CraftPlayer player = players.computeIfAbsent(uuid(words[1]), id -> new CraftPlayer(out, world, id, words[1]));
                player.op = words.length > 2 && words[2].equals("op");
                player.online = true;
                out.println(words[1] + " joined the game");
                pluginManager.callEvent(new PlayerJoinEvent(player));
                break;
            }
            case "quit":
                pluginManager.callEvent(new PlayerQuitEvent(player(words[1])));
                player(words[1]).online = false;
                out.println(words[1] + " left the game");
                break;
            case "give":
                player(words[1]).getInventory().addItem(new ItemStack(words[2], Integer.parseInt(words[3])));
                break;
            case "hit":
                pluginManager.callEvent(new EntityDamageByEntityEvent(entity(words[1]), entity(words[2])));
                break;
            case "kill": {
                Entity entity = entity(words[1]);
                List<ItemStack> drops = new ArrayList<>(Arrays.asList(new ItemStack("ROTTEN_FLESH", 1)));
                pluginManager.callEvent(new EntityDeathEvent(entity, drops));
                for (ItemStack item : drops) {
                    if (item != null) out.println("entity " + words[1] + " dropped " + item);
                }
                entity.remove();
                break;
            }
            case "say":
                say(player(words[1]), line.trim().split(" +", 3)[2]);
                break;
            case "list":
                for (CraftPlayer player : players.values()) {
                    if (player.online) out.println("player " + player.getName());
                }
                for (CraftEntity entity : world.entities) {
                    out.println("entity " + entity);
                }
                break;
            default:
                out.println("Unknown line: " + line);
        }
    }

    private void say(CraftPlayer player, String text) {
        if (!text.startsWith("/")) {
            out.println("<" + player.getName() + "> " + text);
            return;
        }
        PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, text);
        pluginManager.callEvent(event);
        if (event.isCancelled()) return;
        String[] words = text.substring(1).split(" +");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            out.println("Unknown command. Type \"/help\" for help.");
        } else {
            // The return value of onCommand is dropped here; Bukkit sends the plugin.yml usage
            // text when it is false.
            command.getExecutor().onCommand(player, command, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    private CraftPlayer player(String name) {
        CraftPlayer player = players.get(uuid(name));
        if (player == null || !player.online) throw new IllegalArgumentException("No player " + name + " is online");
        return player;
    }

    /** The same name always gives the same UUID, as on a server in offline mode. */
    private static UUID uuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /** The online player of that name, or the entity of that id. */
    private Entity entity(String word) {
        if (!word.matches("\\d+")) return player(word);
        for (CraftEntity entity : world.entities) {
            if (entity.id == Integer.parseInt(word)) return entity;
        }
        throw new IllegalArgumentException("No entity " + word);
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(System.out, new File("plugins"));
        server.load(new File(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                server.run(line);
            } catch (RuntimeException e) {
                server.out.println(e.getMessage());
            }
        }
        server.disable();
    }
}
