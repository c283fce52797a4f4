/*
 * Starts a two-step password change: the command stores the requested new password in the player's
 * session and raises a flag, then the chat listener treats the next chat message as the current
 * password, which confirms or aborts the change.
 */
package com.SyleNia.SimpleAuthentication.command;

import com.SyleNia.SimpleAuthentication.data.Saver;
import com.SyleNia.SimpleAuthentication.data.SessionData;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandChangepassword implements CommandExecutor
{
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		if(label.equalsIgnoreCase("changepassword"))
		{
			if(sender instanceof Player)
			{
				Player p = (Player) sender;
				SessionData data = Saver.getData(p);
				if(args.length != 1)
				{
					p.sendMessage("§cInvalid command syntax, use /changepassword <password> instead!");
					return true;
				}
				// Calling the command again before chatting only overwrites the pending new
				// password.
				data.changingpassword = true;
				data.temp_pass = args[0];
				p.sendMessage("§7Please type your current password to confirm you are the owner of this account!");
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
