/*
 * Keeps one SessionData per Player in a static map and mirrors its password to users/<uuid>.yml in
 * the plugin data folder. load fills the map on join, first creating a file with an empty password
 * if needed; getData loads lazily when an entry is missing; unload drops the entry and writes the
 * password back. setupDir has to run before any file is created so the users folder exists.
 */
package com.SyleNia.SimpleAuthentication.data;

import com.SyleNia.SimpleAuthentication.Core;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Saver
{
	/**
	 * Keyed by the Player object; entries leave only through unload.
	 */
	public static HashMap<Player, SessionData> datas = new HashMap<Player, SessionData>();
	public static void setupDir()
	{
		File f = new File(Core.instance.getDataFolder(), "users");
		if(!f.exists())
			f.mkdirs();
	}
	public static void setup(Player p)
	{
		File f = new File(Core.instance.getDataFolder(), "users/" + p.getUniqueId() + ".yml");
		if(!f.exists())
			try
			{
				PrintWriter save = new PrintWriter(new FileWriter(f));
				save.println("password: ''");
				save.close();
			}
			catch(IOException e) { }
	}

	public static void load(Player p)
	{
		setup(p);
		File f = new File(Core.instance.getDataFolder(), "users/" + p.getUniqueId() + ".yml");
		YamlConfiguration conf = YamlConfiguration.loadConfiguration(f);
		SessionData data = new SessionData();
		data.password = conf.getString("password");
		datas.put(p, data);
	}
	public static void unload(Player p)
	{
		File f = new File(Core.instance.getDataFolder(), "users/" + p.getUniqueId() + ".yml");
		YamlConfiguration conf = YamlConfiguration.loadConfiguration(f);
		// Removing here means a later getData for this player reads the file again instead of
		// reusing the old session.
		SessionData data = datas.remove(p);
		conf.set("password", data.password);
		try
		{
			conf.save(f);
		}
		catch(IOException e) { }
	}
	public static SessionData getData(Player p)
	{
		// For a player who is not online, returns null when no file exists, otherwise caches a
		// session read straight from the file without creating one.
		if(!p.isOnline())
		{
			if(!new File(Core.instance.getDataFolder(), "users/" + p.getUniqueId() + ".yml").exists())
				return null;
			if(!datas.containsKey(p))
			{
				File f = new File(Core.instance.getDataFolder(), "users/" + p.getUniqueId() + ".yml");
				YamlConfiguration conf = YamlConfiguration.loadConfiguration(f);
				SessionData ret = new SessionData();
				ret.password = conf.getString("password");
				datas.put(p, ret);
				return ret;
			}
		}
		// Online players without an entry go through load, which also creates their file if
		// absent.
		if(!datas.containsKey(p))
		{
			load(p);
		}
		return datas.get(p);
	}
}
