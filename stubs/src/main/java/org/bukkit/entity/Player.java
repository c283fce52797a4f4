// Stand-in of Bukkit's Player.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.EnumSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player implements CommandSender
{
	public Location location = new Location(0, 0, 0);
	private final String name;
	private final Set<PotionEffectType> effects = EnumSet.noneOf(PotionEffectType.class);

	public Player(String name)
	{
		this.name = name;
	}
	public String getName()
	{
		return name;
	}
	public UUID getUniqueId()
	{
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}
	public boolean isOnline()
	{
		return Bukkit.getPlayerExact(name) == this;
	}
	public boolean hasPermission(String permission)
	{
		// The permission name is ignored and only ops pass, unlike Bukkit, which checks the named
		// permission.
		return Bukkit.server.ops.contains(name);
	}
	@Override
	public void sendMessage(String message)
	{
		Bukkit.server.print("[" + name + "] " + message);
	}
	public void kickPlayer(String reason)
	{
		Bukkit.server.print(name + " was kicked: " + reason);
		Bukkit.server.quit(this);
	}
	public void addPotionEffect(PotionEffect effect)
	{
		effects.add(effect.type());
	}
	public boolean hasPotionEffect(PotionEffectType type)
	{
		return effects.contains(type);
	}
	public void removePotionEffect(PotionEffectType type)
	{
		effects.remove(type);
	}
}
