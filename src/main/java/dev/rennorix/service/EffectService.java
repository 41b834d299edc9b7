/*
 * Keeps armor potion effects topped up: tick refreshes every online player, and refresh reapplies
 * each worn piece's effects, plus the set effects when all pieces are worn. Effects are reapplied
 * with the configured duration on every refresh. A per-player record of the last full-set result
 * lets updateFullSetState message the player, broadcast once, and strip set effects only when that
 * result changes.
 */
package dev.rennorix.service;

import dev.rennorix.RennoRix;
import dev.rennorix.model.ArmorPiece;
import dev.rennorix.model.EffectSpec;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/** Applies and clears the potion effects granted by the armor. */
public final class EffectService {

    private final RennoRix plugin;

    /** Tracks whether each player currently wears the full set, to react only to changes. */
    private final Map<UUID, Boolean> fullSetState = new HashMap<>();

    public EffectService(RennoRix plugin) {
        this.plugin = plugin;
    }

    public void tick() {
        for (Player player : plugin.getServer().getOnlinePlayers()) {
            try {
                // Failures are caught per player, so one failure does not stop refreshes for the
                // remaining players.
                refresh(player);
            } catch (Exception ex) {
                plugin.getLogger().warning("Effect refresh failed for " + player.getName()
                        + ": " + ex.getMessage());
            }
        }
    }

    public void refresh(Player player) {
        if (!player.isOnline()) {
            return;
        }
        EnumSet<ArmorPiece> worn = plugin.armor().worn(player);
        boolean full = worn.size() == ArmorPiece.values().length;

        // Without the wear permission nothing is applied and the player is recorded as not wearing
        // the set, which clears the set effects if they had the full set before.
        if (!player.hasPermission("rennorix.wear")) {
            updateFullSetState(player, false);
            return;
        }

        // Shared across pieces and set, so each effect type is applied once per refresh; pieces
        // come first in ArmorPiece order, so a piece's amplifier wins over a set effect of the
        // same type.
        Set<PotionEffectType> applied = new HashSet<>();
        for (ArmorPiece piece : worn) {
            for (EffectSpec spec : plugin.config().set().piece(piece).effects()) {
                apply(player, spec, applied);
            }
        }
        if (full) {
            for (EffectSpec spec : plugin.config().set().setEffects()) {
                apply(player, spec, applied);
            }
        }

        updateFullSetState(player, full);
    }

    private void apply(Player player, EffectSpec spec, Set<PotionEffectType> applied) {
        PotionEffectType type = spec.resolve();
        // add returns false for a type already applied during this refresh; types that cannot be
        // resolved are skipped.
        if (type == null || !applied.add(type)) {
            return;
        }
        boolean hidden = plugin.config().hideEffectParticles();
        // The last two flags toggle particles and icon together, while ambient is always true.
        player.addPotionEffect(new PotionEffect(type, plugin.config().effectDurationTicks(),
                spec.amplifier(), true, !hidden, !hidden));
    }

    private void updateFullSetState(Player player, boolean full) {
        Boolean previous = fullSetState.put(player.getUniqueId(), full);
        // On the first observation of a player, only an already full set triggers messages; an
        // initial false is just recorded.
        if (previous == null) {
            if (!full) {
                return;
            }
        } else if (previous == full) {
            return;
        }

        if (full) {
            player.sendMessage(plugin.messages().component("full-set-equipped"));
            announceOnce(player);
        } else {
            player.sendMessage(plugin.messages().component("full-set-lost"));
            // Removal is by type, so a piece effect sharing a type with a set effect also goes
            // until the next refresh re-adds it.
            clearSetEffects(player);
        }
    }

    private void announceOnce(Player player) {
        if (!plugin.config().announceFullSet()) {
            return;
        }
        // Both the config toggle and the announced store's first-time check must pass before the
        // player is marked and the broadcast is sent.
        if (!plugin.announced().isFirstTime(player.getUniqueId())) {
            return;
        }
        plugin.announced().mark(player.getUniqueId());
        plugin.getServer().broadcast(plugin.messages().component("full-set-broadcast",
                Map.of("player", player.getName())));
    }

    private void clearSetEffects(Player player) {
        for (EffectSpec spec : plugin.config().set().setEffects()) {
            PotionEffectType type = spec.resolve();
            if (type != null) {
                player.removePotionEffect(type);
            }
        }
    }

    public void forget(UUID uuid) {
        fullSetState.remove(uuid);
    }

    public void clearAll() {
        // After clearing, each player's next refresh is treated as a first observation.
        fullSetState.clear();
    }
}
