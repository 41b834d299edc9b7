/*
 * Wraps one ItemStack that the builder methods change in place. build hands out that same stack,
 * so later builder calls still change a stack already returned. Every meta change goes through the
 * private meta helper, which reads the item meta, applies the change and writes it back. When the
 * material has no meta, the change is skipped without notice.
 */
package dev.rennorix.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Tiny fluent builder so feature code stays focused on policy instead of
 * meta plumbing.
 */
public final class Items {

    private final ItemStack stack;

    private Items(Material material, int amount) {
        // The amount is clamped to 1..64, so 0 becomes 1 and 100 becomes 64.
        this.stack = new ItemStack(material, Math.max(1, Math.min(64, amount)));
    }

    public static Items of(Material material) {
        return new Items(material, 1);
    }

    public static Items of(Material material, int amount) {
        return new Items(material, amount);
    }

    /**
     * The source amount goes through the same 1..64 clamp. Only the type, the amount and a clone
     * of the meta are carried over.
     */
    public static Items copyOf(ItemStack source) {
        Items items = new Items(source.getType(), source.getAmount());
        ItemMeta meta = source.getItemMeta();
        if (meta != null) {
            items.stack.setItemMeta(meta.clone());
        }
        return items;
    }

    public Items name(String miniMessage) {
        return meta(m -> m.displayName(Txt.item(miniMessage)));
    }

    public Items name(Component component) {
        return meta(m -> m.displayName(component));
    }

    public Items lore(String... lines) {
        return lore(Arrays.asList(lines));
    }

    public Items lore(List<String> lines) {
        List<Component> out = new ArrayList<>(lines.size());
        for (String line : lines) {
            out.add(Txt.item(line));
        }
        return meta(m -> m.lore(out));
    }

    public Items glow(boolean glowing) {
        // glow(false) does nothing and never clears a glint override that is already set.
        if (glowing) meta(Compat::glow);
        return this;
    }

    public Items hideAll() {
        // Adds every ItemFlag constant that the running server defines.
        return meta(m -> m.addItemFlags(ItemFlag.values()));
    }

    private Items meta(Consumer<ItemMeta> action) {
        ItemMeta meta = stack.getItemMeta();
        if (meta != null) {
            action.accept(meta);
            stack.setItemMeta(meta);
        }
        return this;
    }

    public ItemStack build() {
        return stack;
    }

    /** A blank, non-interactive decorative pane used to fill empty menu slots. */
    public static ItemStack filler() {
        // Tries the listed names in order through Compat.material, which returns STONE if none of
        // them resolves.
        return Items.of(Compat.material("GRAY_STAINED_GLASS_PANE", "GRAY_STAINED_GLASS", "STONE"))
                .name(Component.empty())
                .hideAll()
                .build();
    }
}
