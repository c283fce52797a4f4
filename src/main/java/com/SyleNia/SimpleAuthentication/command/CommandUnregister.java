/*
 * Clears a named online player's password in both their user file and their cached session,
 * returning the account to the unregistered state. Players need the unregister permission, while
 * non-player senders such as the console skip that check.
 */
package com.SyleNia.SimpleAuthentication.command;

import com.SyleNia.SimpleAuthentication.Core;
import com.SyleNia.SimpleAuthentication.data.Saver;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class CommandUnregister implements CommandExecutor
{
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		if(label.equalsIgnoreCase("unregister"))
		{
			if(sender instanceof Player)
			{
				Player p = (Player) sender;
				if(!p.hasPermission("simpleauthentication.unregister"))
				{
					p.sendMessage("§cYou do not have access to this command!");
					return true;
				}
			}
			if(args.length != 1)
			{
				sender.sendMessage("§cInvalid command syntax, use /unregister <playername>!");
				return true;
			}
			// Only an exact name of a currently online player is accepted.
			Player o = Bukkit.getPlayerExact(args[0]);
			if(o == null)
			{
				sender.sendMessage("§cCould not find §6" + args[0]);
				return true;
			}
			File f = new File(Core.instance.getDataFolder(), "users/" + o.getUniqueId() + ".yml");
			YamlConfiguration conf = YamlConfiguration.loadConfiguration(f);
			conf.set("password", "");
			// The cached session must be cleared too, because Saver.unload writes the session's
			// password back to the file on quit and would restore the old value.
			Saver.getData(o).password = "";
			try
			{
				conf.save(f);
			}
			catch(IOException e) { }
			sender.sendMessage("§aSuccesfully unregistered §6" + args[0]);
			return true;
		}
		return false;
	}
}
