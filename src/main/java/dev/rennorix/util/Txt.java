package dev.rennorix.util;

import java.util.Locale;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.TextDecoration;
import net.kyori.adventure.text.minimessage.MiniMessage;

/** MiniMessage parsing and readable names. */
public final class Txt {

    private Txt() {
    }

    public static Component parse(String miniMessage) {
        return MiniMessage.miniMessage().deserialize(miniMessage);
    }

    /** For item names and lore, which the client shows in italics unless told otherwise. */
    public static Component item(String miniMessage) {
        // decorationIfAbsent keeps an explicit italic tag and turns italics off only where none
        // was set.
        return parse(miniMessage).decorationIfAbsent(TextDecoration.ITALIC, TextDecoration.State.FALSE);
    }

    /** "fire_resistance" or "minecraft:NETHERITE_INGOT" to "Fire Resistance" / "Netherite Ingot". */
    public static String pretty(String key) {
        // The prefix is stripped only when present. For example, "minecraft:NETHERITE_INGOT"
        // becomes "netherite_ingot" and then "Netherite Ingot".
        String body = key.startsWith("minecraft:") ? key.substring("minecraft:".length()) : key;
        StringBuilder out = new StringBuilder();
        for (String word : body.toLowerCase(Locale.ROOT).split("_")) {
            // Double or trailing underscores give empty words, which are skipped; "a__b" gives "A
            // B", and an empty key gives "".
            if (word.isEmpty()) continue;
            if (out.length() > 0) out.append(' ');
            out.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return out.toString();
    }
}
