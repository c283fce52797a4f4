// Stand-in of Bukkit's Bukkit.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;

public class Bukkit
{
	public static Server server;

	public static Server getScheduler()
	{
		return server;
	}
	public static Server getPluginManager()
	{
		return server;
	}
	public static Collection<Player> getOnlinePlayers()
	{
		return server.players.values();
	}
	public static Player getPlayerExact(String name)
	{
		// Case-sensitive here, unlike Bukkit's case-insensitive lookup.
		return server.players.get(name);
	}
}
