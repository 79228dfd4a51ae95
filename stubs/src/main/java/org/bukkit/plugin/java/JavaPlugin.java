// Stand-in for Bukkit's JavaPlugin, the base of a plugin's main class; also its description.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;

public abstract class JavaPlugin {
  private final Map<String, PluginCommand> commands = new HashMap<>();
  private Server server;
  private String name;
  private File dataFolder;

  public final void init(Server server, String name, File dataFolder, Iterable<String> commands) {
    this.server = server;
    this.name = name;
    this.dataFolder = dataFolder;
    for (String command : commands) {
      this.commands.put(command, new PluginCommand(command));
    }
  }

  /**
   * Bukkit returns a PluginDescriptionFile here; this stub returns the plugin itself.
   */
  public JavaPlugin getDescription() {
    return this;
  }

  public String getName() {
    return name;
  }

  public PluginCommand getCommand(String name) {
    return commands.get(name);
  }

  public Server getServer() {
    return server;
  }

  public File getDataFolder() {
    return dataFolder;
  }

  public void onEnable() {
  }
}
