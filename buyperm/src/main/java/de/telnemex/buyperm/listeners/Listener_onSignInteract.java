/*
 * Sells permissions through shop signs. When a player right-clicks a sign whose first line is
 * exactly the marker, the shop is looked up in Main.cfg by the sign's second line. The price is
 * then charged through Main.economy, and the node is granted via PermissionsEx. The checks run in
 * order: buy permission, shop still configured, permission not already held, enough balance.
 */
package de.telnemex.buyperm.listeners;

import de.telnemex.buyperm.main.Main;

import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

import ru.tehkode.permissions.bukkit.PermissionsEx;

public class Listener_onSignInteract implements Listener {
  /**
   * Overwritten on every qualifying click and used only within that event.
   */
  private String perm;
  private int price;

  @EventHandler
  public void onSignInteract (PlayerInteractEvent e) {
    Player p = e.getPlayer();
    if (e.getAction() == Action.RIGHT_CLICK_BLOCK) {
      if(e.getClickedBlock().getState() instanceof Sign) {
        Sign s = (Sign)e.getClickedBlock().getState();
        // Exact match, so only the marker written by the sign-change listener opens a shop.
        if(s.getLine(0).equals("§4§lPermShop")) {
          if(p.hasPermission("buyperm.buy")) {
            // If the shop's permission entry has been removed from the config, the sign reports
            // the shop as closed.
            if(Main.cfg.getString("PermShops." + s.getLine(1) + ".permission") != null) {
              perm = Main.cfg.getString("PermShops." + s.getLine(1) + ".permission");
              // getInt yields 0 if the price key is absent.
              price = Main.cfg.getInt("PermShops." + s.getLine(1) + ".price");
              if(!p.hasPermission(perm)) {
                // An equal balance suffices, e.g. 100 with price 100 leaves 0.
                if(Main.economy.getBalance(p) >= price) {
                  Main.economy.withdrawPlayer(p, price);
                  PermissionsEx.getUser(p).addPermission(perm);
                  p.sendMessage(Main.Prefix + "§aDu hast dir das Recht §6" + perm + " §aerfolgreich für §6" + price + " $ §agekauft!");

                } else {
                  p.sendMessage(Main.Prefix + "§cDu hast nicht genug Geld!");
                }
              } else {
                p.sendMessage(Main.Prefix + "§cDu hast dieses Recht bereits!");
              }
            } else {
              p.sendMessage(Main.Prefix + "§cDieser Shop wurde geschlossen!");
            }
          } else {
            p.sendMessage(Main.noperms("buyperm.buy"));
          }
        }
      }
    }
  }
}
