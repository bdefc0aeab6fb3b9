// Stand-in for the Bukkit server API: only what ServerLogger calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import lombok.Getter;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
    /** Set by the {@link JavaPluginLoader} from plugin.yml. */
    @Getter
    String name;
    File dataFolder;
    private FileConfiguration config;

    public void onEnable() {
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            config = new FileConfiguration();
            try {
                config.load(new File(dataFolder, "config.yml"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return config;
    }

    public void saveConfig() {
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException e) {
            // Here a failed save throws; Bukkit's saveConfig logs the error instead and returns.
            throw new UncheckedIOException(e);
        }
    }
}
