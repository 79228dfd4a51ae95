// Stand-in for a Bukkit server, the host that loads the plugin and runs it; it is also its plugin
// manager and services manager, and the economy is the one service it provides.
package org.bukkit;

import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.*;
import net.milkbowl.vault.economy.Economy;
import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
  public final Economy economy = new Economy();
  public final CommandSender console = new CommandSender("console") {
    @Override
    public boolean hasPermission(String node) {
      return true;
    }
  };
  private final Map<String, Player> players = new HashMap<>();
  private final Map<String, Block> blocks = new HashMap<>();
  private final List<Listener> listeners = new ArrayList<>();
  private final File folder;
  private JavaPlugin plugin;

  public Server(File folder) {
    this.folder = folder;
  }

  // Loads the plugin whose plugin.yml the loader finds, and enables it.
  public void enable(ClassLoader loader) throws ReflectiveOperationException {
    YamlConfiguration yml = YamlConfiguration.loadConfiguration(new InputStreamReader(
        loader.getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8));
    listeners.clear();
    plugin = (JavaPlugin) loader.loadClass(yml.getString("main")).getConstructor().newInstance();
    String name = yml.getString("name");
    plugin.init(this, name, new File(folder, "plugins/" + name),
        yml.getConfigurationSection("commands").getKeys(false));
    plugin.onEnable();
  }

  public Server getPluginManager() {
    return this;
  }

  public Server getServicesManager() {
    return this;
  }

  public <T> T load(Class<T> service) {
    return service.isInstance(economy) ? service.cast(economy) : null;
  }

  public void registerEvents(Listener listener, JavaPlugin plugin) {
    listeners.add(listener);
  }

  public void callEvent(Object event) throws ReflectiveOperationException {
    for (Listener listener : listeners) {
      for (Method m : listener.getClass().getMethods()) {
        if (m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes()[0].isInstance(event)) {
          m.invoke(listener, event);
        }
      }
    }
  }

  public Player getPlayer(String name) {
    return players.computeIfAbsent(name, Player::new);
  }

  public Block getBlock(String name) {
    return blocks.computeIfAbsent(name, k -> new Block());
  }

  public boolean dispatchCommand(CommandSender sender, String line) {
    String[] words = line.split(" ");
    PluginCommand command = plugin.getCommand(words[0]);
    return command != null && command.executor.onCommand(
        sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
  }

  // The block is then a sign that holds the lines the event leaves.
  public String[] writeSign(Player player, String block, String... lines)
      throws ReflectiveOperationException {
    SignChangeEvent event = new SignChangeEvent(player, lines.clone());
    callEvent(event);
    getBlock(block).sign = new Sign(event.getLines());
    return event.getLines();
  }

  public void click(Player player, String block, Action action)
      throws ReflectiveOperationException {
    callEvent(new PlayerInteractEvent(player, action, getBlock(block)));
  }
}
