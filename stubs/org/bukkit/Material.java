// Stand-in of the Paper API (not the real one): the names the plug-in uses and common vanilla items.
package org.bukkit;

import java.util.Locale;

/**
 * Lists the item and block names this plug-in and its tests need; lookups by name skip every
 * LEGACY_ constant.
 */
public enum Material implements Keyed {
    AIR, WATER, LAVA, FIRE, PISTON_HEAD,
    STONE, DIRT, GRASS_BLOCK, COBBLESTONE, SAND, GRAVEL, BEDROCK, OBSIDIAN, GLASS, GLOWSTONE,
    OAK_LOG, OAK_PLANKS, IRON_BLOCK, GOLD_BLOCK, DIAMOND_BLOCK, EMERALD_BLOCK, NETHERITE_BLOCK,
    GRAY_STAINED_GLASS, GRAY_STAINED_GLASS_PANE, LIGHT_GRAY_STAINED_GLASS_PANE, COBWEB, TARGET,
    BEACON, CRAFTING_TABLE, ANVIL, BELL, REDSTONE_TORCH, STONE_BUTTON, COMPARATOR, SUNFLOWER,
    COAL, IRON_INGOT, GOLD_INGOT, COPPER_INGOT, NETHERITE_INGOT, NETHERITE_SCRAP, DIAMOND, EMERALD,
    LAPIS_LAZULI, QUARTZ, AMETHYST_SHARD, NETHER_STAR, REDSTONE, GLOWSTONE_DUST, GUNPOWDER,
    BLAZE_ROD, BLAZE_POWDER, SLIME_BALL, LIME_DYE, FEATHER, STRING, STICK, FLINT, LEATHER, BONE,
    ENDER_PEARL, ARROW, PAPER, BOOK, ENCHANTED_BOOK, NAME_TAG, CLOCK, POTION, GLASS_BOTTLE,
    APPLE, GOLDEN_APPLE, BREAD, TOTEM_OF_UNDYING, ELYTRA, SHIELD, BOW, TRIDENT, MACE, BARRIER,
    LEATHER_HELMET, LEATHER_CHESTPLATE, LEATHER_LEGGINGS, LEATHER_BOOTS,
    CHAINMAIL_HELMET, CHAINMAIL_CHESTPLATE, CHAINMAIL_LEGGINGS, CHAINMAIL_BOOTS,
    IRON_HELMET, IRON_CHESTPLATE, IRON_LEGGINGS, IRON_BOOTS,
    GOLDEN_HELMET, GOLDEN_CHESTPLATE, GOLDEN_LEGGINGS, GOLDEN_BOOTS,
    DIAMOND_HELMET, DIAMOND_CHESTPLATE, DIAMOND_LEGGINGS, DIAMOND_BOOTS,
    NETHERITE_HELMET, NETHERITE_CHESTPLATE, NETHERITE_LEGGINGS, NETHERITE_BOOTS, TURTLE_HELMET,
    WOODEN_SWORD, STONE_SWORD, IRON_SWORD, GOLDEN_SWORD, DIAMOND_SWORD, NETHERITE_SWORD,
    WOODEN_PICKAXE, STONE_PICKAXE, IRON_PICKAXE, GOLDEN_PICKAXE, DIAMOND_PICKAXE, NETHERITE_PICKAXE,
    WOODEN_AXE, STONE_AXE, IRON_AXE, GOLDEN_AXE, DIAMOND_AXE, NETHERITE_AXE,
    WOODEN_SHOVEL, STONE_SHOVEL, IRON_SHOVEL, GOLDEN_SHOVEL, DIAMOND_SHOVEL, NETHERITE_SHOVEL,
    LEGACY_STONE;

    /** Any case, with or without the "minecraft:" prefix; null when unknown. */
    public static Material matchMaterial(String name) {
        String body = name.trim().toUpperCase(Locale.ROOT);
        if (body.startsWith("MINECRAFT:")) body = body.substring("MINECRAFT:".length());
        body = body.replace(' ', '_');
        for (Material material : values()) {
            if (!material.isLegacy() && material.name().equals(body)) return material;
        }
        return null;
    }

    public boolean isAir() {
        return this == AIR;
    }

    public boolean isLegacy() {
        return name().startsWith("LEGACY_");
    }

    public boolean isItem() {
        // Decides by position: the five constants up to PISTON_HEAD are non-items and every later
        // one is an item, whereas Paper decides per material.
        return ordinal() > PISTON_HEAD.ordinal();
    }

    @Override
    public NamespacedKey getKey() {
        return NamespacedKey.minecraft(name().toLowerCase(Locale.ROOT));
    }
}
