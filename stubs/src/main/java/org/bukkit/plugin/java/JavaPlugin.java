// Stand-in of Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;

public abstract class JavaPlugin
{
	public File dataFolder;
	public final Map<String, Command> commands = new HashMap<String, Command>();

	/**
	 * Abstract here; Bukkit gives empty bodies.
	 */
	public abstract void onEnable();
	public abstract void onDisable();

	public File getDataFolder()
	{
		return dataFolder;
	}
	public Command getCommand(String name)
	{
		return commands.get(name);
	}
}
