// Stand-in for a Bukkit server, the host that loads the plugin and runs it; it is also its plugin
// manager and services manager, and the economy is the one service it provides. Its main method
// is a console: it enables the jars in plugins/ and reads what the players do from standard input.
package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.net.*;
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

  /**
   * Returns its own economy for any type that the economy is an instance of, and null otherwise,
   * where Bukkit returns the registered provider.
   */
  public <T> T load(Class<T> service) {
    return service.isInstance(economy) ? service.cast(economy) : null;
  }

  /**
   * The plugin argument is ignored here, while Bukkit ties each listener to its plugin.
   */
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

  /**
   * An unknown name makes a new player here, where Bukkit's getPlayer gives null for anyone not
   * online.
   */
  public Player getPlayer(String name) {
    return players.computeIfAbsent(name, Player::new);
  }

  public Block getBlock(String name) {
    return blocks.computeIfAbsent(name, k -> new Block());
  }

  /**
   * Bukkit checks the command's permission and returns false for an unknown name; this stub does
   * neither and throws on an unknown name.
   */
  public boolean dispatchCommand(CommandSender sender, String line) {
    String[] words = line.split(" ");
    PluginCommand command = plugin.getCommand(words[0]);
    return command.executor.onCommand(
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

  public static void main(String[] args) throws Exception {
    System.setOut(new PrintStream(System.out, true, "UTF-8"));
    Server server = new Server(new File("."));
    server.start();
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
    for (String line; (line = in.readLine()) != null; ) {
      try {
        server.read(line.split(" ", 4), line);
      } catch (Exception e) {
        System.out.println("Cannot read: " + line);
      }
    }
  }

  private void start() throws Exception {
    File[] jars = new File(folder, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
    URL[] urls = new URL[jars.length];
    for (int i = 0; i < jars.length; i++) {
      urls[i] = jars[i].toURI().toURL();
    }
    enable(new URLClassLoader(urls, Server.class.getClassLoader()));
  }

  private void read(String[] w, String line) throws Exception {
    if (w[0].equals("restart")) {
      start();
    } else if (w[0].equals("perm")) {
      getPlayer(w[1]).perms.add(w[2]);
    } else if (w[0].equals("money") && w.length > 2) {
      economy.balances.put(w[1], Double.valueOf(w[2]));
    } else if (w[0].equals("money")) {
      System.out.println(w[1] + ": " + economy.getBalance(getPlayer(w[1])));
    } else if (w[1].startsWith("/")) {
      CommandSender sender = w[0].equals("console") ? console : getPlayer(w[0]);
      dispatchCommand(sender, line.substring(line.indexOf('/') + 1));
    } else if (w[1].equals("sign")) {
      String text = (w.length > 3 ? w[3] : "") + "|||";
      String[] lines = writeSign(getPlayer(w[0]), w[2], Arrays.copyOf(text.split("\\|", -1), 4));
      System.out.println("[" + w[2] + "] " + String.join(" | ", lines));
    } else if (w[1].equals("click") || w[1].equals("hit")) {
      click(getPlayer(w[0]), w[2],
          w[1].equals("click") ? Action.RIGHT_CLICK_BLOCK : Action.LEFT_CLICK_BLOCK);
    } else {
      throw new IllegalArgumentException(line);
    }
  }
}
