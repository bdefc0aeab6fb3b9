// Stand-in for the Bukkit server API: only what ServerLogger calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public class JavaPluginLoader {
    /** Enables the plug-in in a jar or classes folder by its plugin.yml, with its data folder in pluginsFolder. */
    public static JavaPlugin load(File file, File pluginsFolder) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, JavaPluginLoader.class.getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.name = (String) description.get("name");
        plugin.dataFolder = new File(pluginsFolder, plugin.name);
        System.out.println("Enabling " + plugin.name + " v" + description.get("version"));
        // Enables at load; Bukkit enables later, after onLoad.
        plugin.onEnable();
        return plugin;
    }
}
