/*
 * Turns a sign into a permission shop when the player is queued in Command_BP.signplace, writing
 * the shop header, title, price and a click marker, and storing name, permission and price in the
 * config under the title. Signs typed with the shop header by anyone else are blanked, so shop
 * signs only come from the queued path.
 */
package de.telnemex.buyperm.listeners;

import de.telnemex.buyperm.commands.Command_BP;
import de.telnemex.buyperm.main.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;

public class Listener_onSignChange implements Listener{
	

	@EventHandler
	public void onSign(SignChangeEvent e) {
		Player p = e.getPlayer();
		
		// The header check runs first, so a queued player's blanked lines are rewritten just
		// below.
		if(e.getLine(0).equalsIgnoreCase("§4§lPermShop")) {
			e.setLine(0, "");
			e.setLine(1, "");
			e.setLine(2, "");
			e.setLine(3, "");
			p.sendMessage(Main.Prefix + "§cDiesen Inhalt darfst du nicht auf ein Schild schreiben!");
		}
		
		if(Command_BP.signplace.contains(p)) {
			e.setLine(0, "§4§lPermShop");
			e.setLine(1, Command_BP.title);
			e.setLine(2, "§b" + Command_BP.price + " $");
			e.setLine(3, "§c§l[CLICK]");
			Main.cfg.set("PermShops." + Command_BP.title + ".name", Command_BP.name);
			Main.cfg.set("PermShops." + Command_BP.title + ".permission", Command_BP.permission);
			Main.cfg.set("PermShops." + Command_BP.title + ".price", Command_BP.price);
			Main.saveCfg();
			// Dequeuing the player makes their next sign an ordinary one.
			Command_BP.signplace.remove(p);
		}
		
		
		
		
		
	}

	
}
