/*
 * Checks the listeners' sign handling after a setup that has already made a shop on block b,
 * titled §6VIP, selling vip.rank for 100, and given Bob the buy node and 100 money.
 */
package de.telnemex.buyperm;

import static org.junit.Assert.*;

import de.telnemex.buyperm.main.Main;
import java.io.File;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class ListenersTest {
	@Rule public TemporaryFolder dir = new TemporaryFolder();
	Server server;
	Player bob;

	@Before
	public void shop() throws Exception {
		server = new Server(dir.getRoot());
		server.enable(Server.class.getClassLoader());
		Player admin = server.getPlayer("Admin");
		admin.perms.add("BuyPerm.cmd.bp");
		admin.perms.add("buyperm.buyperm.create");
		server.dispatchCommand(admin, "bp create VIP &6VIP vip.rank 100");
		server.writeSign(admin, "b", "", "", "", "");
		bob = server.getPlayer("Bob");
		bob.perms.add("buyperm.buy");
		server.economy.balances.put("Bob", 100.0);
	}

	@Test
	public void savedSignSellsNode() throws Exception {
		File cfg = new File(dir.getRoot(), "plugins/BuyPerm/config.yml");
		// Reading the file before any click shows that the shop reached disk when the sign was
		// written.
		assertEquals(100, YamlConfiguration.loadConfiguration(cfg).getInt("PermShops.§6VIP.price"));
		server.click(bob, "b", Action.RIGHT_CLICK_BLOCK);
		assertEquals(0, server.economy.getBalance(bob), 0);
		assertTrue(bob.hasPermission("vip.rank"));
	}

	@Test
	public void ownRules() throws Exception {
		assertArrayEquals(new String[] {"", "", "", ""},
				server.writeSign(bob, "c", "§4§LPERMSHOP", "§6VIP", "", ""));
		Main.cfg.set("PermShops.§6VIP", null);
		server.click(bob, "b", Action.RIGHT_CLICK_BLOCK);
		// Index 1, because Bob's first message came from the blanked sign; the balance staying at
		// 100 shows that nothing was charged.
		assertEquals(Main.Prefix + "§cDieser Shop ist ungültig!", bob.messages.get(1));
		assertEquals(100, server.economy.getBalance(bob), 0);
	}
}
