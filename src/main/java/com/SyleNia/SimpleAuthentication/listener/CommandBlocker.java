/*
 * Cancels every command from a player whose session is not logged in, unless the text with all
 * slashes removed begins with login, which keeps /login usable before authentication.
 */
package com.SyleNia.SimpleAuthentication.listener;

import com.SyleNia.SimpleAuthentication.data.Saver;
import com.SyleNia.SimpleAuthentication.data.SessionData;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class CommandBlocker implements Listener
{
	@EventHandler
	public void onPreprocess(PlayerCommandPreprocessEvent e)
	{
		SessionData data = Saver.getData(e.getPlayer()); 
		if(!data.loggedin)
		{
			if(!(e.getMessage().replace("/", "").startsWith("login")))
			{
				e.setCancelled(true);
				e.getPlayer().sendMessage("§cYou have to log in before you can continue to play, type /login <password>");
				return;
			}
		}
	}
}
