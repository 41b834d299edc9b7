/*
 * Tracks which player UUIDs have already been announced and mirrors them in announced.yml in the
 * plugin data folder. load replaces the in-memory set from that file. mark and reset change the
 * set, set the dirty flag and call save at once, and save writes only while the flag is set.
 */
package dev.rennorix.store;

import dev.rennorix.RennoRix;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Persists the UUIDs of players that have already been announced.
 *
 * <p>The file is plain YAML so it stays human-editable:
 * <pre>
 * announced:
 *   - "&lt;uuid&gt;"
 * </pre>
 *
 * <p>Every change is written to disk immediately.
 */
public final class AnnounceStore {

    private final RennoRix plugin;
    private final File file;
    private final Set<UUID> announced = new HashSet<>();
    private volatile boolean dirty = false;

    public AnnounceStore(RennoRix plugin) {
        this.plugin = plugin;
        this.file = new File(plugin.getDataFolder(), "announced.yml");
    }

    public void load() {
        announced.clear();
        // A missing file leaves the set empty, as on a first start.
        if (!file.exists()) return;
        YamlConfiguration yaml = YamlConfiguration.loadConfiguration(file);
        for (String raw : yaml.getStringList("announced")) {
            try {
                // Entries are trimmed first, and a line that is not a UUID throws and is dropped,
                // so one bad entry does not stop the load.
                announced.add(UUID.fromString(raw.trim()));
            } catch (IllegalArgumentException ignored) {
                // skip junk lines
            }
        }
        dirty = false;
    }

    public void save() {
        if (!dirty) return;
        List<String> lines = new ArrayList<>(announced.size());
        for (UUID uuid : announced) {
            lines.add(uuid.toString());
        }
        YamlConfiguration yaml = new YamlConfiguration();
        yaml.set("announced", lines);
        try {
            File parent = file.getParentFile();
            // Creates the data folder if it does not exist yet, before the write.
            if (parent != null && !parent.exists()) parent.mkdirs();
            yaml.save(file);
            dirty = false;
        } catch (IOException ex) {
            // After a failed write, dirty stays true, so the next save writes the whole set again.
            plugin.getLogger().severe("Could not write announced.yml: " + ex.getMessage());
        }
    }

    public boolean isFirstTime(UUID uuid) {
        return !announced.contains(uuid);
    }

    public void mark(UUID uuid) {
        // add returns false for a UUID already in the set, so marking the same player again causes
        // no disk write.
        if (announced.add(uuid)) {
            dirty = true;
            save();
        }
    }

    public void reset() {
        announced.clear();
        dirty = true;
        save();
    }

    public int size() {
        return announced.size();
    }
}
