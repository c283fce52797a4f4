/*
 * Handles /register by setting a password only while the session's password is still empty, so it
 * cannot overwrite an existing one. The value lives in the in-memory session and reaches the
 * player's file when Saver.unload runs on quit.
 */
package com.SyleNia.SimpleAuthentication.command;

import com.SyleNia.SimpleAuthentication.data.Saver;
import com.SyleNia.SimpleAuthentication.data.SessionData;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandRegister implements CommandExecutor
{
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		if(label.equalsIgnoreCase("register"))
		{
			if(sender instanceof Player)
			{
				Player p = (Player) sender;
				SessionData data = Saver.getData(p);
				if(args.length != 1)
				{
					p.sendMessage("§cInvalid command syntax, use /register <password>!");
					return true;
				}
				// An empty password marks an unregistered account, the same state SetupData treats
				// as already logged in on join.
				if(!data.password.equalsIgnoreCase(""))
				{
					p.sendMessage("§cYou are already registered! Try /changepassword <value> instead!");
					return true;
				}
				data.password = args[0];
				p.sendMessage("§aSuccesfully registered your account!");
				return true;
			}
			else
			{
				sender.sendMessage("§rOnly players can execute this command!");
				return true;
			}
		}
		return false;
	}
}
