// Stand-in of a Bukkit server: enables the plug-in that plugin.yml names and reads actions one a line (see README.md).
package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server
{
	public final Set<String> ops = new HashSet<String>();
	final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final Map<Long, List<Runnable>> tasks = new HashMap<Long, List<Runnable>>();
	private final List<Listener> listeners = new ArrayList<Listener>();
	private final CommandSender console = message -> print("[console] " + message);
	private final PrintStream out;
	private final JavaPlugin plugin;
	private long tick = 0;

	public static void main(String[] args) throws Exception
	{
		new Server(new File("plugins"), System.out).run(new Scanner(System.in));
	}
	public Server(File plugins, PrintStream out) throws Exception
	{
		this.out = out;
		Bukkit.server = this;
		Map<String, Map<String, Object>> yml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName("" + yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.dataFolder = new File(plugins, "" + yml.get("name"));
		for(String name : yml.get("commands").keySet())
			plugin.commands.put(name, new Command());
		plugin.onEnable();
	}
	public void run(Scanner in)
	{
		String line;
		while(in.hasNextLine() && !(line = in.nextLine().trim()).equals("stop"))
			try
			{
				String[] w = line.split(" ");
				String name = w[0].endsWith(":") ? w[0].substring(0, w[0].length() - 1) : w[w.length > 1 ? 1 : 0];
				String text = line.substring(w[0].length()).trim();
				Player p = players.get(name);
				if(line.isEmpty())
					continue;
				else if(line.startsWith("/"))
					command(console, line.substring(1));
				else if(w[0].equals("join"))
				{
					players.put(name, p = new Player(name));
					call(new PlayerJoinEvent(p));
				}
				else if(w[0].equals("op"))
					ops.add(name);
				else if(w[0].equals("wait"))
					for(long end = tick + 20 * Long.parseLong(w[1]); tick < end;)
						tasks.getOrDefault(++tick, List.of()).forEach(Runnable::run);
				else if(p == null)
					print(name + " is not online");
				else if(w[0].equals("quit"))
					quit(p);
				else if(w[0].equals("move"))
				{
					Location to = new Location(Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
					p.location = call(new PlayerMoveEvent(p, p.location, to)).getTo();
					print(name + " is at " + p.location.x() + ", " + p.location.y() + ", " + p.location.z());
				}
				else if(!w[0].endsWith(":"))
					print("Unknown line: " + line);
				else if(text.startsWith("/"))
				{
					if(!call(new PlayerCommandPreprocessEvent(p, text)).cancelled)
						command(p, text.substring(1));
				}
				else if(!call(new AsyncPlayerChatEvent(p, text)).cancelled)
					print("<" + name + "> " + text);
			}
			catch(RuntimeException e)
			{
				e.printStackTrace(out);
			}
		plugin.onDisable();
	}
	public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay)
	{
		// Returns no task id, unlike Bukkit's scheduler.
		tasks.computeIfAbsent(tick + delay, due -> new ArrayList<Runnable>()).add(task);
	}
	public void registerEvents(Listener listener, JavaPlugin plugin)
	{
		listeners.add(listener);
	}
	public void print(String text)
	{
		out.println(text.replaceAll("§.", ""));
	}
	public void quit(Player p)
	{
		call(new PlayerQuitEvent(p));
		players.remove(p.getName());
	}
	private void command(CommandSender sender, String text)
	{
		String[] w = text.split(" ");
		Command cmd = plugin.getCommand(w[0]);
		if(cmd == null)
			sender.sendMessage("Unknown command");
		else
			cmd.executor.onCommand(sender, cmd, w[0], Arrays.copyOfRange(w, 1, w.length));
	}
	private <E extends PlayerEvent> E call(E event)
	{
		// Handlers run in registration order, with no priorities, even on cancelled events; Bukkit
		// orders them by priority and can skip cancelled ones.
		for(Listener listener : listeners)
			for(Method m : listener.getClass().getMethods())
				if(m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes()[0].isInstance(event))
					try
					{
						m.invoke(listener, event);
					}
					catch(ReflectiveOperationException e)
					{
						throw new RuntimeException(e);
					}
		return event;
	}
}
