/*
 * The class the server starts. It loads config.yml from the plugin's data folder into cfg, where
 * the shops are kept, takes the economy from the server's services, makes Command_BP the executor
 * of /bp and registers both sign listeners. Prefix leads every message the plugin sends.
 */
package de.telnemex.buyperm.main;

import de.telnemex.buyperm.commands.Command_BP;
import de.telnemex.buyperm.listeners.Listener_onSignChange;
import de.telnemex.buyperm.listeners.Listener_onSignInteract;

import java.io.File;
import java.io.IOException;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
  public static String Prefix = "§8[§6BuyPerm§8] §r";
  public static YamlConfiguration cfg;
  public static Economy economy;
  private static Main instance;

  public static Main getInstance() {
    return instance;
  }

  public static String noperms(String perm) {
    return Prefix + "§cDir fehlt die Permission §6" + perm + "§c!";
  }

  public static void saveCfg() {
    try {
      cfg.save(new File(instance.getDataFolder(), "config.yml"));
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onEnable() {
    instance = this;
    cfg = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "config.yml"));
    economy = getServer().getServicesManager().load(Economy.class);
    getCommand("bp").setExecutor(new Command_BP());
    getServer().getPluginManager().registerEvents(new Listener_onSignChange(), this);
    getServer().getPluginManager().registerEvents(new Listener_onSignInteract(), this);
  }
}
