/*
 * Completes a pending password change from the player's next chat message. While changingpassword
 * is set, that message is cancelled so it is not broadcast, and a case-sensitive match with the
 * current password swaps in temp_pass. Both outcomes clear the flag, so a wrong answer needs a new
 * /changepassword.
 */
package com.SyleNia.SimpleAuthentication.listener;

import com.SyleNia.SimpleAuthentication.data.Saver;
import com.SyleNia.SimpleAuthentication.data.SessionData;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChangeTask implements Listener
{
	@EventHandler
	public void onChangeTask(AsyncPlayerChatEvent e)
	{
		SessionData data = Saver.getData(e.getPlayer());
		if(data.changingpassword)
		{
			e.setCancelled(true);
			Player p = e.getPlayer();
			if(data.password.equals(e.getMessage()))
			{
				data.password = data.temp_pass;
				data.changingpassword = false;
				p.sendMessage("§aSuccesfully verified the ownership of this account! Password has been changed!");
				return;
			}
			else
			{
				data.changingpassword = false;
				p.sendMessage("§cVerification failed, stopping password change task!");
				return;
			}
		}
	}
}
