// Stand-in of the Paper server (not a server): loads the plug-in and lets a user play the server's part.
package standin;

import io.papermc.paper.event.player.AsyncChatEvent;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.yaml.snakeyaml.Yaml;

/**
 * Reads plugin.yml, creates and enables the plug-in, then turns each typed line into a player
 * action or a fired event. After every line except "tick" it advances the scheduler by exactly one
 * tick, so time moves only as lines are typed, unlike a Paper server, which ticks on its own about
 * twenty times a second.
 */
public final class Console {

    private static final List<String> PIECES = List.of("helmet", "chestplate", "leggings", "boots");

    private final Server server;
    private final JavaPlugin plugin;

    /** Loads plugin.yml from the classpath, creates the main class and enables it. */
    public Console(File pluginsFolder, Consumer<String> out) throws ReflectiveOperationException {
        server = new Server(out);
        Bukkit.setServer(server);
        Map<String, Object> description;
        try (InputStream in = Console.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        } catch (java.io.IOException ex) {
            throw new IllegalStateException("Cannot read plugin.yml", ex);
        }
        String name = (String) description.get("name");
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(server, new File(pluginsFolder, name), name);
        Map<String, String> defaults = new HashMap<>();
        Map<?, ?> permissions = (Map<?, ?>) description.getOrDefault("permissions", Map.of());
        permissions.forEach((node, spec) -> defaults.put((String) node, String.valueOf(((Map<?, ?>) spec).get("default"))));
        Map<?, ?> commands = (Map<?, ?>) description.getOrDefault("commands", Map.of());
        for (Object command : commands.keySet()) {
            server.register(new Command((String) command, plugin), defaults);
        }
        plugin.onEnable();
        server.print("[INFO] Enabled " + name + "; type a line, or stop");
    }

    public static void main(String[] args) throws Exception {
        Console console = new Console(new File("run/plugins"), System.out::println);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && console.run(line)) {
            System.out.flush();
        }
        console.stop();
    }

    public Server server() {
        return server;
    }

    public Player player(String name) {
        return server.getPlayerExact(name);
    }

    public void stop() {
        plugin.onDisable();
        server.getPluginManager().unregister(plugin);
        server.print("[INFO] Disabled " + plugin.getName());
    }

    /** One typed line, then one tick; false after stop. */
    public boolean run(String line) {
        String[] words = line.trim().split(" +");
        if (words[0].isEmpty()) return true;
        if (words[0].equals("stop")) return false;
        try {
            if (!execute(words[0], words, line.trim())) {
                server.print("unknown line: " + line);
            }
        } catch (NoSuchPlayer ex) {
            server.print("no player online named " + ex.getMessage());
        } catch (RuntimeException ex) {
            server.print("cannot do that: " + ex);
        }
        if (!words[0].equals("tick")) server.tick();
        return true;
    }

    private static final class NoSuchPlayer extends RuntimeException {
        NoSuchPlayer(String name) {
            super(name, null, false, false);
        }
    }

    private Player who(String[] words) {
        Player player = words.length > 1 ? server.getPlayerExact(words[1]) : null;
        if (player == null) throw new NoSuchPlayer(words.length > 1 ? words[1] : "");
        return player;
    }

    /** The text after the first n words of the line. */
    private static String rest(String line, int n) {
        String[] parts = line.split(" +", n + 1);
        return parts.length > n ? parts[n] : "";
    }

    private boolean execute(String verb, String[] words, String line) {
        switch (verb) {
            case "join" -> server.print(server.join(words[1]).getName() + " joined the game");
            case "op" -> who(words).setOp(true);
            case "perm" -> who(words).setPermission(words[2], Boolean.parseBoolean(words[3]));
            case "quit" -> {
                Player player = who(words);
                server.getPluginManager().callEvent(new PlayerQuitEvent(player));
                player.closeInventory();
                server.remove(player);
                server.print(player.getName() + " left the game");
            }
            case "cmd" -> server.dispatchCommand(words[1].equals("console") ? server.getConsoleSender() : who(words),
                    rest(line, 2).replaceFirst("^/", ""));
            case "menu" -> menu(who(words));
            case "click" -> click(who(words), Integer.parseInt(words[2]),
                    words.length > 3 ? ClickType.valueOf(words[3].toUpperCase(Locale.ROOT)) : ClickType.LEFT);
            case "drag" -> drag(who(words), Integer.parseInt(words[2]));
            case "chat" -> chat(who(words), rest(line, 2));
            case "hold" -> who(words).getInventory().setItemInMainHand(new ItemStack(material(words[2])));
            case "inv" -> inventory(who(words));
            case "equip" -> equip(who(words));
            case "unequip" -> unequip(who(words), words[2].toLowerCase(Locale.ROOT));
            case "status" -> status(who(words));
            case "look" -> {
                Player player = who(words);
                Location at = player.getLocation();
                player.teleport(new Location(at.getWorld(), at.getX(), at.getY(), at.getZ(),
                        Float.parseFloat(words[2]), Float.parseFloat(words[3])));
            }
            case "tp" -> {
                Player player = who(words);
                Location at = player.getLocation();
                player.teleport(new Location(at.getWorld(), Double.parseDouble(words[2]), Double.parseDouble(words[3]),
                        Double.parseDouble(words[4]), at.getYaw(), at.getPitch()));
            }
            case "spawn" -> {
                server.getWorld().getMobs().add(new LivingEntity(words[1].toUpperCase(Locale.ROOT),
                        new Location(server.getWorld(), Double.parseDouble(words[2]), Double.parseDouble(words[3]),
                                Double.parseDouble(words[4]))));
                server.print("spawned " + words[1].toUpperCase(Locale.ROOT));
            }
            case "mobs" -> {
                for (LivingEntity mob : server.getWorld().getMobs()) {
                    server.print(mob.getTypeName() + " " + living(mob));
                }
            }
            case "use" -> use(who(words), words.length > 2 && words[2].equals("sneak"));
            case "craft" -> craft(who(words), Arrays.copyOfRange(words, 2, 11));
            case "tick" -> {
                int ticks = words.length > 1 ? Integer.parseInt(words[1]) : 1;
                for (int i = 0; i < ticks; i++) server.tick();
            }
            default -> {
                return false;
            }
        }
        return true;
    }

    private static Material material(String name) {
        Material material = Material.matchMaterial(name);
        if (material == null) throw new IllegalArgumentException("no material " + name);
        return material;
    }

    /** The menu the player has open; null, and said so, when there is none. */
    private Inventory openTop(Player player) {
        Inventory top = player.getOpenTop();
        if (top == null) server.print(player.getName() + " has no menu open");
        return top;
    }

    /** Into the inventory; what does not fit drops at the player's feet. */
    private static void give(Player player, ItemStack item) {
        for (ItemStack drop : player.getInventory().addItem(item).values()) {
            player.getWorld().dropItemNaturally(player.getLocation(), drop);
        }
    }

    private void menu(Player player) {
        Inventory top = openTop(player);
        if (top == null) return;
        server.print("menu " + Server.plain(top.getTitle()));
        for (int slot = 0; slot < top.getSize(); slot++) {
            ItemStack item = top.getItem(slot);
            if (item == null || item.getType().isAir() || isFiller(item)) continue;
            server.print("  " + slot + ": " + describe(item));
        }
    }

    private static boolean isFiller(ItemStack item) {
        ItemMeta meta = item.getItemMeta();
        return item.getType() == Material.GRAY_STAINED_GLASS_PANE && meta.displayName() != null
                && Server.plain(meta.displayName()).isEmpty();
    }

    /** Material and amount, then name, lore, enchantments and flags that the item has. */
    public static String describe(ItemStack item) {
        if (item == null || item.getType().isAir()) return "empty";
        StringBuilder out = new StringBuilder(item.getType().name());
        if (item.getAmount() != 1) out.append(" x").append(item.getAmount());
        ItemMeta meta = item.getItemMeta();
        if (meta.displayName() != null) out.append(" \"").append(Server.plain(meta.displayName())).append('"');
        if (meta.lore() != null) {
            List<String> lore = new ArrayList<>();
            meta.lore().forEach(line -> lore.add(Server.plain(line)));
            out.append(" lore[").append(String.join(" | ", lore)).append(']');
        }
        meta.getEnchants().forEach((enchantment, level) -> out.append(' ').append(enchantment.getKey().getKey()).append('=').append(level));
        if (meta.isUnbreakable()) out.append(" unbreakable");
        if (Boolean.TRUE.equals(meta.getEnchantmentGlintOverride())) out.append(" glint");
        return out.toString();
    }

    private void click(Player player, int rawSlot, ClickType type) {
        Inventory top = openTop(player);
        if (top == null) return;
        PlayerInventory own = player.getInventory();
        boolean inTop = rawSlot < top.getSize();
        Inventory clicked = inTop ? top : own;
        // Subtracts the menu size straight away, so the first raw slot below the menu is the
        // player's slot 0. In Paper the raw slots below a menu begin with the storage rows (slot
        // 9) and end with the hotbar (slots 0 to 8).
        int slot = inTop ? rawSlot : rawSlot - top.getSize();
        InventoryClickEvent event = server.getPluginManager().callEvent(
                new InventoryClickEvent(top, player, slot < clicked.getSize() ? clicked : null, slot, type));
        ItemStack item = slot < clicked.getSize() ? clicked.getItem(slot) : null;
        if (!event.isCancelled() && item != null) {
            // Not cancelled: the item moves across to the other inventory, as a shift click would.
            clicked.setItem(slot, null);
            (inTop ? own : top).addItem(item);
            server.print(player.getName() + " moved " + item.getType());
        }
    }

    private void drag(Player player, int slot) {
        Inventory top = openTop(player);
        if (top == null) return;
        ItemStack held = player.getInventory().getItemInMainHand();
        // Unlike Paper, where a drag spreads the cursor stack over the slots it crosses, this puts
        // the whole main-hand item into the one given slot.
        if (!server.getPluginManager().callEvent(new InventoryDragEvent(top, player)).isCancelled()) {
            top.setItem(slot, held);
            player.getInventory().setItemInMainHand(null);
            server.print(player.getName() + " dragged " + held.getType() + " into slot " + slot);
        }
    }

    private void chat(Player player, String text) {
        Component message = Component.text(text);
        // The event is called on the same thread as every other action, while Paper usually fires
        // it off the main thread. The message sent to every online player is the one typed, not
        // the event's possibly changed message or its own set of viewers.
        if (!server.getPluginManager().callEvent(new AsyncChatEvent(player, message)).isCancelled()) {
            for (Player other : server.getOnlinePlayers()) other.receive(message);
            server.print("[chat] <" + player.getName() + "> " + text);
        }
    }

    private void inventory(Player player) {
        PlayerInventory inventory = player.getInventory();
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            if (inventory.getItem(slot) != null && !inventory.getItem(slot).getType().isAir()) {
                server.print("  " + slot + ": " + describe(inventory.getItem(slot)));
            }
        }
        EntityEquipment gear = player.getEquipment();
        List<ItemStack> worn = List.of(box(gear.getHelmet()), box(gear.getChestplate()), box(gear.getLeggings()), box(gear.getBoots()));
        for (int i = 0; i < PIECES.size(); i++) {
            server.print("  " + PIECES.get(i) + ": " + describe(worn.get(i)));
        }
        server.print("  held: " + describe(inventory.getItemInMainHand()));
    }

    private static ItemStack box(ItemStack item) {
        return item == null ? new ItemStack(Material.AIR) : item;
    }

    private static String pieceOf(Material material) {
        for (String piece : PIECES) {
            if (material.name().endsWith("_" + piece.toUpperCase(Locale.ROOT))) return piece;
        }
        return null;
    }

    private void equip(Player player) {
        PlayerInventory inventory = player.getInventory();
        EntityEquipment gear = player.getEquipment();
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            String piece = item == null ? null : pieceOf(item.getType());
            if (piece == null || worn(gear, piece) != null) continue;
            wear(gear, piece, item);
            inventory.setItem(slot, null);
            server.print(player.getName() + " put on " + describe(item));
        }
    }

    private void unequip(Player player, String piece) {
        EntityEquipment gear = player.getEquipment();
        ItemStack item = worn(gear, piece);
        if (item == null) {
            server.print(player.getName() + " wears no " + piece);
            return;
        }
        wear(gear, piece, null);
        give(player, item);
        server.print(player.getName() + " took off " + item.getType());
    }

    private static ItemStack worn(EntityEquipment gear, String piece) {
        ItemStack item = switch (piece) {
            case "helmet" -> gear.getHelmet();
            case "chestplate" -> gear.getChestplate();
            case "leggings" -> gear.getLeggings();
            case "boots" -> gear.getBoots();
            default -> throw new IllegalArgumentException("no armor slot " + piece);
        };
        return item == null || item.getType().isAir() ? null : item;
    }

    private static void wear(EntityEquipment gear, String piece, ItemStack item) {
        switch (piece) {
            case "helmet" -> gear.setHelmet(item);
            case "chestplate" -> gear.setChestplate(item);
            case "leggings" -> gear.setLeggings(item);
            default -> gear.setBoots(item);
        }
    }

    private String living(LivingEntity entity) {
        StringBuilder out = new StringBuilder(String.format(Locale.ROOT, "health %.1f at %s velocity %s",
                entity.getHealth(), entity.getLocation(), entity.getVelocity()));
        for (PotionEffect effect : entity.getActivePotionEffects()) {
            out.append(String.format(Locale.ROOT, " | %s %d (%d ticks)", effect.getType().getKey().getKey(),
                    effect.getAmplifier() + 1, effect.getDuration()));
        }
        return out.toString();
    }

    private void status(Player player) {
        server.print(player.getName() + " " + living(player) + String.format(Locale.ROOT, " food %d saturation %.1f",
                player.getFoodLevel(), player.getSaturation()));
    }

    private void use(Player player, boolean sneak) {
        boolean was = player.isSneaking();
        player.setSneaking(sneak);
        PlayerInteractEvent event = server.getPluginManager().callEvent(
                new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, EquipmentSlot.HAND));
        player.setSneaking(was);
        if (event.isCancelled()) server.print("(the right click was used up)");
    }

    /** The first registered recipe whose shape matches the grid, both trimmed to their filled cells. */
    private void craft(Player player, String[] cells) {
        Material[] grid = new Material[9];
        for (int i = 0; i < 9; i++) {
            grid[i] = cells[i].equals("-") ? null : material(cells[i]);
        }
        for (Recipe recipe : server.getRecipes()) {
            ShapedRecipe shaped = (ShapedRecipe) recipe;
            // Each shaped recipe is compared in its given orientation only, while the game also
            // accepts a shaped recipe flipped left to right.
            if (!trim(pattern(shaped)).equals(trim(grid))) continue;
            Inventory table = new Inventory(player, 10, Component.text("Crafting"));
            // The event gets a new, empty ten-slot table instead of the grid the player filled,
            // and no ingredients are used up. Paper fires it when the result is taken from a real
            // crafting grid and consumes the ingredients there.
            if (server.getPluginManager().callEvent(new CraftItemEvent(recipe, table, player)).isCancelled()) {
                server.print(player.getName() + " could not craft " + recipe.getResult().getType());
                return;
            }
            ItemStack result = recipe.getResult();
            give(player, result);
            server.print(player.getName() + " crafted " + describe(result));
            return;
        }
        server.print("no recipe matches");
    }

    private static Material[] pattern(ShapedRecipe recipe) {
        Material[] grid = new Material[9];
        String[] rows = recipe.getShape();
        for (int row = 0; row < rows.length; row++) {
            for (int column = 0; column < rows[row].length(); column++) {
                grid[row * 3 + column] = recipe.getIngredients().get(rows[row].charAt(column));
            }
        }
        return grid;
    }

    /** The rows of the smallest box around the filled cells, as text. */
    private static List<String> trim(Material[] grid) {
        int top = 3, bottom = -1, left = 3, right = -1;
        for (int i = 0; i < 9; i++) {
            if (grid[i] == null) continue;
            top = Math.min(top, i / 3);
            bottom = Math.max(bottom, i / 3);
            left = Math.min(left, i % 3);
            right = Math.max(right, i % 3);
        }
        List<String> rows = new ArrayList<>();
        for (int row = top; row <= bottom; row++) {
            rows.add(Arrays.toString(Arrays.copyOfRange(grid, row * 3 + left, row * 3 + right + 1)));
        }
        return rows;
    }
}
