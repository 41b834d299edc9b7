// Stand-in of the Paper server (not a server): players, one world, recipes, events, commands and ticks.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Keeps online players in join order over a record of everyone who ever joined, so a later join
 * brings back the same Player. Commands come from register and are found by their lower-cased
 * first word. permissionDefault falls back to op for nodes with no default. Each tick runs the due
 * scheduler tasks before counting down effects on players and mobs.
 */
public final class Server {

    private final Consumer<String> out;
    private final World world = new World(this);
    private final Map<String, Player> players = new LinkedHashMap<>();
    /** Everyone who ever joined, so a player who comes back keeps UUID, inventory and armor. */
    private final Map<String, Player> known = new HashMap<>();
    private final Map<NamespacedKey, Recipe> recipes = new LinkedHashMap<>();
    private final Map<String, Command> commands = new HashMap<>();
    private final Map<String, String> permissionDefaults = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager(this);
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final CommandSender console = new CommandSender() {
        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public void sendMessage(Component message) {
            print("[console] " + plain(message));
        }

        @Override
        public boolean hasPermission(String node) {
            return true;
        }
    };

    public Server(Consumer<String> out) {
        this.out = out;
    }

    /** Stand-in only: one line of the server's output. */
    public void print(String line) {
        out.accept(line);
    }

    public static String plain(Component component) {
        return PlainTextComponentSerializer.plainText().serialize(component);
    }

    public World getWorld() {
        return world;
    }

    public Collection<Player> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    public Player getPlayerExact(String name) {
        return players.get(name);
    }

    public Player join(String name) {
        Player player = known.computeIfAbsent(name, n -> new Player(this, n, new Location(world, 0, 64, 0)));
        players.put(name, player);
        return player;
    }

    public void remove(Player player) {
        players.remove(player.getName());
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public void broadcast(Component message) {
        for (Player player : players.values()) {
            player.receive(message);
        }
        print("[broadcast] " + plain(message));
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public boolean addRecipe(Recipe recipe) {
        NamespacedKey key = ((Keyed) recipe).getKey();
        if (recipes.containsKey(key)) {
            throw new IllegalStateException("Duplicate recipe ignored with ID " + key);
        }
        // Every recipe is cast to ShapedRecipe, so any other kind fails with ClassCastException,
        // whereas Bukkit's addRecipe takes any Recipe.
        if (((ShapedRecipe) recipe).getIngredients().isEmpty()) throw new IllegalArgumentException("Invalid pattern: empty pattern");
        recipes.put(key, recipe);
        return true;
    }

    public boolean removeRecipe(NamespacedKey key) {
        return recipes.remove(key) != null;
    }

    /** Stand-in only: the registered recipes in the order they were added. */
    public List<Recipe> getRecipes() {
        return new ArrayList<>(recipes.values());
    }

    /** Stand-in only: the plugin.yml commands and permission defaults (true, false, op, not op). */
    public void register(Command command, Map<String, String> defaults) {
        commands.put(command.getName(), command);
        permissionDefaults.putAll(defaults);
    }

    public boolean permissionDefault(String node, boolean op) {
        return switch (permissionDefaults.getOrDefault(node, "op")) {
            case "true" -> true;
            case "false" -> false;
            case "not op" -> !op;
            default -> op;
        };
    }

    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().split(" +");
        Command command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage(Component.text("Unknown command. Type \"/help\" for help."));
            return false;
        }
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        return command.getExecutor().onCommand(sender, command, words[0], args);
    }

    /** One tick: the scheduler's due tasks, then every active potion effect counts down. */
    public void tick() {
        scheduler.tick();
        List<LivingEntity> living = new ArrayList<>(players.values());
        living.addAll(world.getMobs());
        for (LivingEntity entity : living) {
            entity.tickEffects();
        }
    }
}
