/*
 * Handles /login by comparing its single argument with the session's stored password,
 * case-sensitively. A match marks the session logged in, which lifts the command and movement
 * blocks in the listeners, and removes the blindness applied on join. A miss increments the
 * session's mistake counter, and the fourth miss notifies permitted players and kicks the sender.
 */
package com.SyleNia.SimpleAuthentication.command;

import com.SyleNia.SimpleAuthentication.data.Saver;
import com.SyleNia.SimpleAuthentication.data.SessionData;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;

public class CommandLogin implements CommandExecutor
{
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		if(label.equalsIgnoreCase("login"))
		{
			if(sender instanceof Player)
			{
				Player p = (Player) sender;
				if(args.length != 1)
				{
					p.sendMessage("§cInvalid command syntax, use /login <password>!");
					return true;
				}
				SessionData data = Saver.getData(p);
				// Returning before the comparison means a logged-in player never adds to mistakes.
				if(data.loggedin)
				{
					p.sendMessage("§cYou are already logged in!");
					return true;
				}
				if(data.password.equals(args[0]))
				{
					data.loggedin = true;
					p.sendMessage("§aSuccesfully logged in, welcome §6" + p.getName() + "§a!");
					if(p.hasPotionEffect(PotionEffectType.BLINDNESS))
						p.removePotionEffect(PotionEffectType.BLINDNESS);
					return true;
				}
				else
				{
					data.mistakes++;
					// mistakes starts at 0 in each new SessionData, so misses 1 to 3 only warn and
					// the fourth (mistakes = 4) kicks; rejoining builds a fresh session and resets
					// the count.
					if(data.mistakes > 3)
					{
						for(Player on : Bukkit.getOnlinePlayers())
							if(on.hasPermission("simpleauthentication.notify"))
								on.sendMessage("§6" + p.getName() + " §rfailed to authenticate to his account (Reason: §cFailed 4 times§r)");
						p.kickPlayer("§cAuthentication failed (Failed 4 times)");
						return true;
					}
					p.sendMessage("§cThat is not your password! Keep in mind that your password is CaSe SeNsItIvE!");
					return true;
				}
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
