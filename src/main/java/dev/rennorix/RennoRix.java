/*
 * Starts the plug-in. onEnable builds the config, messages, announce store and services in a fixed
 * order, registers three listeners, registers the recipes and starts a repeating task that calls
 * the effect service's tick. Each service is given this object and reaches the others through its
 * accessors, so every field must be set before anything that uses them runs. The one command opens
 * the main menu for admins. reloadEverything rereads config and messages, registers the recipes
 * again and restarts the task. onDisable cancels the task and unregisters the recipes.
 */
package dev.rennorix;

import dev.rennorix.config.Messages;
import dev.rennorix.config.PluginConfig;
import dev.rennorix.gui.ChatPrompts;
import dev.rennorix.gui.MainMenu;
import dev.rennorix.gui.MenuManager;
import dev.rennorix.listener.PlayerListener;
import dev.rennorix.service.AbilityService;
import dev.rennorix.service.ArmorService;
import dev.rennorix.service.EffectService;
import dev.rennorix.service.RecipeService;
import dev.rennorix.store.AnnounceStore;

import net.kyori.adventure.text.Component;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

/** Main class: creates the services once, joins them and owns the effect refresh task. */
public final class RennoRix extends JavaPlugin {

    private PluginConfig config;
    private Messages messages;
    private AnnounceStore announced;
    private ArmorService armor;
    private EffectService effects;
    private AbilityService abilities;
    private RecipeService recipes;
    private MenuManager menus;
    private ChatPrompts prompts;
    private BukkitTask effectTask;

    @Override
    public void onEnable() {
        // PluginConfig comes first because restartTasks, at the end of onEnable, reads its refresh
        // rate and debug flag.
        config = new PluginConfig(this);
        messages = new Messages(this);
        announced = new AnnounceStore(this);
        // The store is loaded only here. reloadEverything never calls load, so its file is read
        // once, at enable.
        announced.load();
        armor = new ArmorService(this);
        effects = new EffectService(this);
        abilities = new AbilityService(this);
        recipes = new RecipeService(this);
        menus = new MenuManager(this);
        prompts = new ChatPrompts(this);

        PluginManager events = getServer().getPluginManager();
        // Listeners are registered only after every field is set, so handlers that go through the
        // accessors find every service already built.
        events.registerEvents(menus, this);
        events.registerEvents(prompts, this);
        events.registerEvents(new PlayerListener(this), this);

        // Recipes are registered before the task starts. Both read the set that PluginConfig has
        // just loaded.
        recipes.register();
        restartTasks();
    }

    @Override
    public void onDisable() {
        // The null checks let onDisable run even when onEnable stopped before the task or the
        // recipe service was created.
        if (effectTask != null) {
            effectTask.cancel();
        }
        if (recipes != null) {
            recipes.unregister();
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The console and other non-player senders get plain text here and never reach the
        // permission check.
        if (!(sender instanceof Player player)) {
            sender.sendMessage(Component.text("This command is for players."));
            return true;
        }
        if (!player.hasPermission("rennorix.admin")) {
            player.sendMessage(messages.component("no-permission"));
            return true;
        }
        // Each call builds a new MainMenu for this player. The menu manager opens it.
        menus.open(new MainMenu(this, player));
        return true;
    }

    /** Cancels the running effect task and starts it again at the configured rate. */
    public void restartTasks() {
        // Cancelling first keeps only one refresh task alive. MenusTest expects exactly one
        // pending task after the rate changes.
        if (effectTask != null) {
            effectTask.cancel();
        }
        // The same value is both the delay before the first run and the period. With 20, tick
        // first runs 20 ticks after start and then every 20 ticks.
        int ticks = config.effectRefreshTicks();
        // runTaskTimer runs tick on the main server thread.
        effectTask = getServer().getScheduler().runTaskTimer(this, effects::tick, ticks, ticks);
        if (config.debug()) {
            getLogger().info("Effect refresh task running every " + ticks + " ticks.");
        }
    }

    /** Reads config.yml, messages.yml and armor.yml again, then re-registers recipes and tasks. */
    public void reloadEverything() {
        // Config is reloaded first, which also rebuilds the armor set from armor.yml. The recipes
        // and the task that follow then use the new values.
        config.reload();
        messages.reload();
        recipes.register();
        restartTasks();
    }

    /**
     * These accessors are how services, menus and listeners reach each other. Each returns the
     * instance made in onEnable.
     */
    public PluginConfig config() {
        return config;
    }

    public Messages messages() {
        return messages;
    }

    public AnnounceStore announced() {
        return announced;
    }

    public ArmorService armor() {
        return armor;
    }

    public EffectService effects() {
        return effects;
    }

    public AbilityService abilities() {
        return abilities;
    }

    public RecipeService recipes() {
        return recipes;
    }

    public MenuManager menus() {
        return menus;
    }

    public ChatPrompts prompts() {
        return prompts;
    }
}
