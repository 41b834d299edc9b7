package dev.rennorix.gui;

import dev.rennorix.RennoRix;

import io.papermc.paper.event.player.AsyncChatEvent;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

/** Menus that wait for typed input take the player's next chat line. */
public final class ChatPrompts implements Listener {

    private final RennoRix plugin;
    /** One waiting callback per player; chat arrives off the main thread. */
    private final Map<UUID, Consumer<String>> waiting = new ConcurrentHashMap<>();

    public ChatPrompts(RennoRix plugin) {
        this.plugin = plugin;
    }

    /** A new prompt replaces the one that was waiting. */
    public void await(Player player, Consumer<String> callback) {
        // A plain put keeps at most one callback per player id.
        waiting.put(player.getUniqueId(), callback);
    }

    public void cancel(Player player) {
        waiting.remove(player.getUniqueId());
    }

    /**
     * LOWEST runs before the other priorities, so later chat handlers already see the event
     * cancelled.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void onChat(AsyncChatEvent event) {
        // Removing rather than getting means a prompt takes exactly one line, even if two chat
        // events arrive at once.
        Consumer<String> callback = waiting.remove(event.getPlayer().getUniqueId());
        if (callback == null) {
            return;
        }
        // The answer is nobody else's business.
        event.setCancelled(true);
        // The typed line is taken as plain text, so any formatting in the message is dropped.
        String input = PlainTextComponentSerializer.plainText().serialize(event.message());
        // Chat arrives off the main thread, so the callback is handed to the main thread, where
        // the Bukkit API may be used.
        plugin.getServer().getScheduler().runTask(plugin, () -> callback.accept(input));
    }
}
