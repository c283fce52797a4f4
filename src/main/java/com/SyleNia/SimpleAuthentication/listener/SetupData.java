/*
 * Drives the session lifecycle: join loads the player's data, quit saves it through Saver.unload,
 * and movement is undone until the session is logged in. A player without a password is logged in
 * at once; one with a password gets blindness and a deadline after which, if still not logged in,
 * permitted players are notified and the player is kicked.
 */
package com.SyleNia.SimpleAuthentication.listener;

import com.SyleNia.SimpleAuthentication.Core;
import com.SyleNia.SimpleAuthentication.data.Saver;
import com.SyleNia.SimpleAuthentication.data.SessionData;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class SetupData implements Listener
{
	@EventHandler
	public void onJoin(PlayerJoinEvent e)
	{
		final Player p = e.getPlayer();
		Saver.load(p);
		final SessionData data = Saver.getData(p);
		if(data.password.equalsIgnoreCase(""))
		{
			data.loggedin = true;//No password registered yet: nothing to log in with
			return;
		}
		p.sendMessage("§cPlease log in by typing /login <password>");
		// 6000 ticks at 20 per second is five minutes of blindness, which CommandLogin removes on
		// success.
		p.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 6000, 1));
		// Runs once on the main thread after 30 * 20L = 600 ticks, about 30 seconds at 20 ticks
		// per second.
		Bukkit.getScheduler().scheduleSyncDelayedTask(Core.instance, new Runnable() 
		{
			@Override
			public void run()
			{
				// data is the session captured at join, so a login made during the wait is seen
				// here.
				if(!p.isOnline())
					return;
				if(!data.loggedin)
				{
					for(Player on : Bukkit.getOnlinePlayers())
						if(on.hasPermission("simpleauthentication.notify"))
							on.sendMessage("§6" + p.getName() + " §rfailed to authenticate to his account! (Reason: §cTimed Out§r)");
					p.kickPlayer("§cAuthentication failed! (Timed Out)");
				}
				else
					return;
			}
			
		}, 30 * 20L);
	}
	@EventHandler
	public void onQuit(PlayerQuitEvent e)
	{
		Saver.unload(e.getPlayer());
	}
	@EventHandler
	public void onMove(PlayerMoveEvent e)
	{
		// Only position changes count, so turning the head in place keeps x, y and z equal and is
		// allowed.
		if(e.getFrom().getX() != e.getTo().getX() || e.getFrom().getY() != e.getTo().getY() || e.getFrom().getZ() != e.getTo().getZ())
			if(!Saver.getData(e.getPlayer()).loggedin)
				e.setTo(e.getFrom());
	}
}
