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
	 * These fields are shared by every click on this listener, and each purchase overwrites them
	 * before use.
	 */
	private String perm;
	private int price;
	
	
	@EventHandler
	public void onSignInteract(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		
		if(e.getAction() == Action.RIGHT_CLICK_BLOCK) {
			if(e.getClickedBlock().getState() instanceof Sign) {
				Sign s = (Sign) e.getClickedBlock().getState();
				if(s.getLine(0).equalsIgnoreCase("§4§lPermShop")) {
					if(p.hasPermission("buyperm.buy")) {
						if(Main.cfg.getString("PermShops." + s.getLine(1) + ".permission") != null) {
							perm = Main.cfg.getString("PermShops." + s.getLine(1) + ".permission");
						} else {
							p.sendMessage(Main.Prefix + "§cDieser Shop ist ungültig!");
							// unknown shop: do not sell a permission left over from an earlier sign
							return;
						}
						if(Main.cfg.getString("PermShops." + s.getLine(1) + ".permission") != null) {
							// A missing price reads as 0 through getInt.
							price = Main.cfg.getInt("PermShops." + s.getLine(1) + ".price");
						} else {
							p.sendMessage(Main.Prefix + "§cDieser Shop ist ungültig!");
						}

						// An owned permission ends the purchase before the balance check, so the
						// player is not charged twice.
						if(!p.hasPermission(perm)) {
							// An equal balance is enough. For example, a balance of 100 and a
							// price of 100 buys the permission and leaves 0.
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
						// Players without buyperm.buy only get the no-permission message and are
						// not charged.
						p.sendMessage(Main.noperms("buyperm.buy"));
					}
				}
			}
		}
	}

}
