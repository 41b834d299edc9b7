// Stand-in of the Paper API (not the real one): only what the plug-in calls.
package org.bukkit.command;

import net.kyori.adventure.text.Component;

public interface CommandSender {

    String getName();

    void sendMessage(Component message);

    boolean hasPermission(String node);
}
