/*
 * Turns the next sign written by a player in Command_BP.signplace into a shop sign and saves its
 * definition under PermShops.<title> in Main.cfg. Other signs whose first line contains the shop
 * marker are blanked, so shop signs can't be written by hand.
 */
package de.telnemex.buyperm.listeners;

import de.telnemex.buyperm.commands.Command_BP;
import de.telnemex.buyperm.main.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;

public class Listener_onSignChange implements Listener {
  @EventHandler
  public void onSign(SignChangeEvent e) {
    Player p = e.getPlayer();
    // Case-insensitive substring test, so "§4§lpermshop" or extra text around the marker is also
    // caught.
    if (e.getLine(0).toLowerCase().contains("§4§lPermShop".toLowerCase())) {
      e.setLine(0, "");
      e.setLine(1, "");
      e.setLine(2, "");
      e.setLine(3, "");
      p.sendMessage(
          Main.Prefix + "§cDiesen Inhalt darfst du nicht auf ein Schild schreiben!");
    }
    // Comes after the blanking, so a pending placement rewrites all four lines regardless.
    if (Command_BP.signplace.contains(p)) {
      e.setLine(0, "§4§lPermShop");
      e.setLine(1, Command_BP.title);
      e.setLine(2, "§b" + Command_BP.price + " $");
      e.setLine(3, "§c§l[CLICK]");
      // The title is the key, so a new shop with an existing title replaces that entry.
      Main.cfg.set("PermShops." + Command_BP.title + ".name", Command_BP.name);
      Main.cfg.set("PermShops." + Command_BP.title + ".permission", Command_BP.permission);
      Main.cfg.set("PermShops." + Command_BP.title + ".price", Command_BP.price);
      Main.saveCfg();
      // One create command yields exactly one sign.
      Command_BP.signplace.remove(p);
    }
  }
}
