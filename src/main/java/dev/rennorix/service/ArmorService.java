/*
 * Builds god armor items from the active set's per-piece config and tags each with its piece name
 * under a plugin-scoped key, then recognises items by reading that tag back. build sets the name,
 * lore with an effect summary, unbreakability, glow and enchantments. pieceOf, worn and hasFullSet
 * read the tag to decide what a player has on, while give and giveSet hand out freshly built items
 * and drop any that do not fit.
 */
package dev.rennorix.service;

import dev.rennorix.RennoRix;
import dev.rennorix.model.ArmorPiece;
import dev.rennorix.model.EffectSpec;
import dev.rennorix.model.PieceConfig;
import dev.rennorix.util.Compat;
import dev.rennorix.util.Txt;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

import net.kyori.adventure.text.Component;

import org.bukkit.NamespacedKey;
import org.bukkit.Registry;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

/** Builds, identifies and hands out the god armor pieces. */
public final class ArmorService {

    private final RennoRix plugin;
    /**
     * Key under which build stores the piece name; pieceOf and every worn-armor check depend on
     * it, so changing it leaves items already handed out unrecognised.
     */
    private final NamespacedKey pieceKey;

    public ArmorService(RennoRix plugin) {
        this.plugin = plugin;
        this.pieceKey = new NamespacedKey(plugin, "piece");
    }

    public NamespacedKey pieceKey() {
        return pieceKey;
    }

    /** Creates a fully decorated god armor piece. */
    public ItemStack build(ArmorPiece piece) {
        PieceConfig config = plugin.config().set().piece(piece);
        ItemStack item = new ItemStack(config.resolveMaterial());
        ItemMeta meta = item.getItemMeta();
        if (meta == null) {
            // An item without meta is returned without the piece tag, so pieceOf will not
            // recognise it.
            return item;
        }

        if (!config.displayName().isBlank()) {
            meta.displayName(Txt.item(config.displayName()));
        }

        List<Component> lore = new ArrayList<>();
        for (String line : config.lore()) {
            lore.add(Txt.item(line));
        }
        List<EffectSpec> effects = config.effects();
        if (!effects.isEmpty()) {
            // The first added line is empty text styled dark gray, separating the configured lore
            // from the effect list.
            lore.add(Txt.item("<dark_gray>"));
            lore.add(Txt.item("<gray>While worn:</gray>"));
            for (EffectSpec spec : effects) {
                lore.add(Txt.item("<green>+ " + spec.display() + "</green>"));
            }
        }
        if (!lore.isEmpty()) {
            meta.lore(lore);
        }

        Compat.setUnbreakable(meta, config.unbreakable());
        if (config.unbreakable()) {
            meta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);
        }

        if (config.glow()) {
            Compat.glow(meta);
        }

        for (Map.Entry<String, Integer> entry : config.enchantments().entrySet()) {
            Enchantment enchantment = enchantment(entry.getKey());
            if (enchantment != null) {
                // Levels below 1 become 1, and true lets a level past the enchantment's normal
                // maximum through.
                meta.addEnchant(enchantment, Math.max(1, entry.getValue()), true);
            }
        }

        // Stored as the enum constant name, which ArmorPiece.parse turns back into a piece in
        // pieceOf.
        meta.getPersistentDataContainer().set(pieceKey, PersistentDataType.STRING, piece.name());
        item.setItemMeta(meta);
        return item;
    }

    private Enchantment enchantment(String raw) {
        try {
            // Bare names are lowercased and given the minecraft namespace, so "SHARPNESS" becomes
            // "minecraft:sharpness"; names with a colon pass as written. Unknown or malformed
            // names give null, and build skips them.
            String body = raw.contains(":") ? raw : "minecraft:" + raw.toLowerCase();
            NamespacedKey key = NamespacedKey.fromString(body);
            return key == null ? null : Registry.ENCHANTMENT.get(key);
        } catch (Throwable ignored) {
            return null;
        }
    }

    /** Returns the piece this item represents, or {@code null} if it is not god armor. */
    public ArmorPiece pieceOf(ItemStack item) {
        if (Compat.isEmpty(item) || !item.hasItemMeta()) {
            return null;
        }
        ItemMeta meta = item.getItemMeta();
        if (meta == null) {
            return null;
        }
        String raw = meta.getPersistentDataContainer().get(pieceKey, PersistentDataType.STRING);
        return ArmorPiece.parse(raw);
    }

    public boolean isRennoRix(ItemStack item) {
        return pieceOf(item) != null;
    }

    /** The god armor pieces this player is currently wearing. */
    public EnumSet<ArmorPiece> worn(Player player) {
        EnumSet<ArmorPiece> found = EnumSet.noneOf(ArmorPiece.class);
        if (player == null) {
            return found;
        }
        for (ArmorPiece piece : ArmorPiece.values()) {
            ItemStack worn = piece.from(player.getEquipment());
            // A slot counts only when its item is tagged as that slot's own piece, so a tagged
            // piece worn in another slot is not found.
            if (pieceOf(worn) == piece) {
                found.add(piece);
            }
        }
        return found;
    }

    public boolean hasFullSet(Player player) {
        // Full means every ArmorPiece value was found in its own slot.
        return worn(player).size() == ArmorPiece.values().length;
    }

    public void giveSet(Player player) {
        for (ArmorPiece piece : ArmorPiece.values()) {
            give(player, piece);
        }
    }

    public void give(Player player, ArmorPiece piece) {
        ItemStack item = build(piece);
        Map<Integer, ItemStack> leftover = player.getInventory().addItem(item);
        // Whatever addItem could not fit is dropped at the player's feet.
        for (ItemStack drop : leftover.values()) {
            player.getWorld().dropItemNaturally(player.getLocation(), drop);
        }
    }
}
