// Stand-in of Bukkit's PlayerEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerEvent
{
	/**
	 * Unlike Bukkit, every event here is cancellable.
	 */
	public boolean cancelled;
	private final Player player;
	private final String message;

	public PlayerEvent(Player player, String message)
	{
		this.player = player;
		this.message = message;
	}
	public Player getPlayer()
	{
		return player;
	}
	public String getMessage()
	{
		return message;
	}
	public void setCancelled(boolean cancel)
	{
		cancelled = cancel;
	}
}
