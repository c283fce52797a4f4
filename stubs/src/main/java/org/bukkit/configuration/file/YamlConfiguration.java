// Stand-in of Bukkit's YamlConfiguration.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration
{
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();

	public static YamlConfiguration loadConfiguration(File file)
	{
		YamlConfiguration conf = new YamlConfiguration();
		try(Reader in = new FileReader(file))
		{
			Map<String, Object> read = new Yaml().load(in);
			if(read != null)
				conf.values.putAll(read);
		}
		catch(IOException e) { }
		return conf;
	}
	public String getString(String path)
	{
		return Objects.toString(values.get(path), null);
	}
	public void set(String path, Object value)
	{
		// Keys are flat here; Bukkit splits dotted paths into nested sections.
		values.put(path, value);
	}
	public void save(File file) throws IOException
	{
		try(Writer out = new FileWriter(file))
		{
			new Yaml().dump(values, out);
		}
	}
}
