// Stand-in for the Minecraft server's API (Spigot 1.8.8), not the real server.
package org.bukkit.command;

/**
 * A command that plugin.yml declares; its executor is set by the plug-in.
 */
public final class PluginCommand extends Command {
    private CommandExecutor executor;

    public PluginCommand(String name, String usage) {
        super(name);
        if (usage != null) {
            usageMessage = usage;
        }
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /**
     * Runs the executor; when it returns false the sender gets the usage, as the server does.
     */
    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        boolean success = executor.onCommand(sender, this, commandLabel, args);
        if (!success) {
            sender.sendMessage(usageMessage);
        }
        return success;
    }
}
