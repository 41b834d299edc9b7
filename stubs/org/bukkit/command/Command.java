// Stand-in of the Paper API (not the real one): a plugin.yml command and its executor.
package org.bukkit.command;

public final class Command {

    private final String name;
    private final CommandExecutor executor;

    public Command(String name, CommandExecutor executor) {
        this.name = name;
        this.executor = executor;
    }

    public String getName() {
        return name;
    }

    public CommandExecutor getExecutor() {
        return executor;
    }
}
