/*
 * Holds the lines of messages.yml and turns a key into a chat component. The constructor and
 * reload copy the bundled file out when it is absent and then load it. component parses the line
 * with MiniMessage and adds any placeholders.
 */
package dev.rennorix.config;

import dev.rennorix.RennoRix;

import java.io.File;
import java.util.Map;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;
import net.kyori.adventure.text.minimessage.tag.resolver.Placeholder;
import net.kyori.adventure.text.minimessage.tag.resolver.TagResolver;

import org.bukkit.configuration.file.YamlConfiguration;

/** The lines of messages.yml, written in MiniMessage. */
public final class Messages {

    private final RennoRix plugin;
    private final File file;
    private YamlConfiguration lines;

    public Messages(RennoRix plugin) {
        this.plugin = plugin;
        this.file = new File(plugin.getDataFolder(), "messages.yml");
        reload();
    }

    public void reload() {
        // saveResource with false never overwrites, and it runs only when the file is missing, so
        // admin edits survive a reload.
        if (!file.exists()) {
            plugin.saveResource("messages.yml", false);
        }
        lines = YamlConfiguration.loadConfiguration(file);
    }

    public Component component(String key) {
        return component(key, Map.of());
    }

    /** Each placeholder becomes an unparsed tag, so a player's name cannot inject formatting. */
    public Component component(String key, Map<String, String> placeholders) {
        TagResolver.Builder tags = TagResolver.builder();
        placeholders.forEach((name, value) -> tags.resolver(Placeholder.unparsed(name, value)));
        // A missing key falls back to the key itself, so asking for "no-permission" without that
        // line shows the text no-permission. A placeholder named player with the value Steve fills
        // each player tag in the line with Steve.
        return MiniMessage.miniMessage().deserialize(lines.getString(key, key), tags.build());
    }
}
