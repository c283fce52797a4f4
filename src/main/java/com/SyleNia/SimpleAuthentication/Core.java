/*
 * Enables the authentication plug-in: Saver prepares its data directory, three listeners are
 * registered with the plugin manager, and four commands get their executors. On shutdown each
 * online player is passed to Saver.unload.
 */
package com.SyleNia.SimpleAuthentication;

import com.SyleNia.SimpleAuthentication.command.CommandChangepassword;
import com.SyleNia.SimpleAuthentication.command.CommandLogin;
import com.SyleNia.SimpleAuthentication.command.CommandRegister;
import com.SyleNia.SimpleAuthentication.command.CommandUnregister;
import com.SyleNia.SimpleAuthentication.data.Saver;
import com.SyleNia.SimpleAuthentication.listener.ChangeTask;
import com.SyleNia.SimpleAuthentication.listener.CommandBlocker;
import com.SyleNia.SimpleAuthentication.listener.SetupData;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Core extends JavaPlugin
{
	public static Core instance;
	@Override
	public void onEnable()
	{
		// Set first, so anything that reads Core.instance during the steps below finds it.
		instance = this;
		Saver.setupDir();
		Bukkit.getPluginManager().registerEvents(new SetupData(), this);
		Bukkit.getPluginManager().registerEvents(new CommandBlocker(), this);
		Bukkit.getPluginManager().registerEvents(new ChangeTask(), this);
		// Each name must be declared in plugin.yml, or getCommand returns null and enabling fails.
		getCommand("login").setExecutor(new CommandLogin());
		getCommand("register").setExecutor(new CommandRegister());
		getCommand("changepassword").setExecutor(new CommandChangepassword());
		getCommand("unregister").setExecutor(new CommandUnregister());
	}
	@Override
	public void onDisable()
	{
		for(Player p : Bukkit.getOnlinePlayers())
			Saver.unload(p);
	}
}
