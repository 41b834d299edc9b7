/*
 * Handles three player events through the plug-in's services. On quit, it clears that player's
 * state in the effect service, the ability service and the menu manager. A sneaking main-hand
 * right click with at least one piece worn fires the ability. When config requires it, crafting a
 * RennoRix result checks the craft permission.
 */
package dev.rennorix.listener;

import dev.rennorix.RennoRix;

import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.EquipmentSlot;

/** Quitting, the ability trigger and the craft permission. */
public final class PlayerListener implements Listener {

    private final RennoRix plugin;

    public PlayerListener(RennoRix plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        // Forgetting on quit lets a rejoin start fresh. ListenerTest shows the full-set
        // announcement repeats, the cooldown is gone and an old prompt no longer takes chat.
        plugin.effects().forget(player.getUniqueId());
        plugin.abilities().forget(player.getUniqueId());
        plugin.menus().forget(player);
    }

    /** Sneak + right click with the main hand, while wearing at least one god piece. */
    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        // The interact event fires once per hand, so checking HAND keeps the off-hand event from
        // triggering a second use.
        if (event.getHand() != EquipmentSlot.HAND) {
            return;
        }
        if (event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK) {
            return;
        }
        Player player = event.getPlayer();
        // One piece is enough to get this far. The ability service then makes its own checks for
        // the ability, the permission and the full set, as AbilityTest shows.
        if (!player.isSneaking() || plugin.armor().worn(player).isEmpty()) {
            return;
        }
        // The event is cancelled only when trigger reports true, so a refused use leaves the
        // normal right click alone.
        if (plugin.abilities().trigger(player)) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onCraft(CraftItemEvent event) {
        // The check goes by the recipe's result, so any recipe that yields a RennoRix item is
        // covered.
        if (!plugin.config().requireCraftPermission() || !plugin.armor().isRennoRix(event.getRecipe().getResult())) {
            return;
        }
        HumanEntity who = event.getWhoClicked();
        if (!who.hasPermission("rennorix.craft")) {
            event.setCancelled(true);
            who.sendMessage(plugin.messages().component("no-permission"));
        }
    }
}
