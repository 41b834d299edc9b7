/*
 * Wraps config.yml and the armor set stored in armor.yml. The constructor writes the default
 * config.yml if it is absent, then reloads. reload rereads config.yml and rebuilds the ArmorSet,
 * which is kept here; callers edit it in place, and saveSet writes it back. Each getter reads the
 * live configuration on every call, so a change made by set or reload shows at once.
 */
package dev.rennorix.config;

import dev.rennorix.RennoRix;
import dev.rennorix.model.ArmorSet;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

/** The settings of config.yml and the armor set of armor.yml. */
public final class PluginConfig {

    private final RennoRix plugin;
    private final File armorFile;
    private ArmorSet set;

    public PluginConfig(RennoRix plugin) {
        this.plugin = plugin;
        this.armorFile = new File(plugin.getDataFolder(), "armor.yml");
        // saveDefaultConfig leaves an existing config.yml alone.
        plugin.saveDefaultConfig();
        reload();
    }

    public void reload() {
        plugin.reloadConfig();
        // With no armor.yml, load gets null. ModelTest shows this gives the default set with the
        // ring recipe, and PluginTest shows armor.yml is not written at start.
        set = ArmorSet.load(armorFile.exists() ? YamlConfiguration.loadConfiguration(armorFile) : null);
    }

    public ArmorSet set() {
        return set;
    }

    public void saveSet() {
        YamlConfiguration yaml = new YamlConfiguration();
        set.save(yaml);
        try {
            // An I/O error is only logged. The set in memory keeps the change, so the game and the
            // file differ until a save succeeds.
            yaml.save(armorFile);
        } catch (IOException ex) {
            plugin.getLogger().severe("Could not write armor.yml: " + ex.getMessage());
        }
    }

    /** Stores one setting and writes config.yml. */
    public void set(String path, Object value) {
        plugin.getConfig().set(path, value);
        plugin.saveConfig();
    }

    public int effectRefreshTicks() {
        // These defaults apply only when the key is absent from config.yml. restartTasks hands
        // this value straight to the scheduler as delay and period.
        return plugin.getConfig().getInt("effect-refresh-ticks", 20);
    }

    public int effectDurationTicks() {
        return plugin.getConfig().getInt("effect-duration-ticks", 60);
    }

    public boolean hideEffectParticles() {
        return plugin.getConfig().getBoolean("hide-effect-particles", true);
    }

    public boolean announceFullSet() {
        return plugin.getConfig().getBoolean("announce-full-set", true);
    }

    public boolean enableRecipe() {
        return plugin.getConfig().getBoolean("enable-recipe", true);
    }

    public boolean requireCraftPermission() {
        return plugin.getConfig().getBoolean("require-craft-permission", false);
    }

    public boolean adminBypassCooldown() {
        return plugin.getConfig().getBoolean("admin-bypass-cooldown", true);
    }

    public boolean debug() {
        return plugin.getConfig().getBoolean("debug", false);
    }
}
