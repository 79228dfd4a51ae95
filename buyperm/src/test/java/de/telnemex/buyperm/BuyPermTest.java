/*
 * Runs the plugin end to end on a fresh Server rooted in a temporary folder, acting as players
 * through /bp commands, sign writes and block clicks. Each test then checks the sender's newest
 * message, the balances, the permission sets and the saved config.yml. A shop needs two steps in
 * order: /bp create leaves the admin pending, and that admin's next sign becomes the shop.
 */
package de.telnemex.buyperm;

import static org.junit.Assert.*;

import de.telnemex.buyperm.commands.Command_BP;
import de.telnemex.buyperm.main.Main;
import java.io.File;
import java.util.Collections;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class BuyPermTest {
  @Rule public TemporaryFolder dir = new TemporaryFolder();
  Server server;
  Player admin;
  Player bob;

  @Before
  public void start() throws Exception {
    server = new Server(dir.getRoot());
    server.enable(Server.class.getClassLoader());
    // Admin holds the command and create nodes and Bob only the buy node; Bob starts with 100,
    // exactly the price of the shop built below.
    admin = player("Admin", "BuyPerm.cmd.bp", "buyperm.buyperm.create");
    bob = player("Bob", "buyperm.buy");
    server.economy.balances.put("Bob", 100.0);
  }

  Player player(String name, String... nodes) {
    Player p = server.getPlayer(name);
    Collections.addAll(p.perms, nodes);
    return p;
  }

  /**
   * Uses the actual message as the failure text, and throws IndexOutOfBoundsException if the
   * sender has received nothing yet.
   */
  void told(CommandSender s, String text) {
    String last = s.messages.get(s.messages.size() - 1);
    assertTrue(last, last.contains(text));
  }

  /**
   * VIP is the shop name, so args give title, node and price: "&6VIP vip.rank 100" makes title
   * §6VIP, node vip.rank and price 100.
   */
  void create(CommandSender s, String args, String text) {
    server.dispatchCommand(s, "bp create VIP " + args);
    told(s, text);
  }

  String[] shop() throws Exception {
    create(admin, "&6VIP vip.rank 100", "leeres Schild");
    return server.writeSign(admin, "b", "", "", "", "");
  }

  void buy(Player p, String text) throws Exception {
    server.click(p, "b", Action.RIGHT_CLICK_BLOCK);
    told(p, text);
  }

  @Test
  public void createMakesPlayerPending() {
    create(admin, "&6VIP vip.rank 100", "leeres Schild");
    assertTrue(admin.messages.contains(Main.Prefix + "§eTitel: §6VIP"));
    assertTrue(Command_BP.signplace.contains(admin));
  }

  @Test
  public void nextSignBecomesSavedShop() throws Exception {
    create(admin, "&6VIP vip.rank 100", "leeres Schild");
    assertArrayEquals(new String[] {"§4§lPermShop", "§6VIP", "§b100 $", "§c§l[CLICK]"}, shop());
    assertFalse(Command_BP.signplace.contains(admin));
    // Reading the file from disk shows the shop was saved when the sign was written; the folder
    // name comes from the plugin's name in plugin.yml.
    YamlConfiguration cfg = YamlConfiguration.loadConfiguration(
        new File(dir.getRoot(), "plugins/BuyPerm/config.yml"));
    assertEquals("VIP", cfg.getString("PermShops.§6VIP.name"));
    assertEquals("vip.rank", cfg.getString("PermShops.§6VIP.permission"));
    assertEquals(100, cfg.getInt("PermShops.§6VIP.price"));
  }

  @Test
  public void rightClickSellsNode() throws Exception {
    shop();
    buy(bob, "Recht §6vip.rank §aerfolgreich für §6100 $ §agekauft!");
    assertEquals(0, server.economy.getBalance(bob), 0);
    assertTrue(bob.hasPermission("vip.rank"));
  }

  @Test
  public void createRefused() {
    create(admin, "vip 100", "§cBenutze §6/bp create");
    create(player("Max"), "VIP vip 1", "BuyPerm.cmd.bp");
    create(server.console, "VIP vip 1", "Spieler sein");
    create(player("Eve", "BuyPerm.cmd.bp"), "VIP vip 1", "buyperm.buyperm.create");
    create(admin, "&6&l&nVIP-Ränge_ vip 1", "höchstens");
    create(admin, "VIP vip abc", "ganze Zahl");
    create(admin, "VIP vip 0", "ganze Zahl");
    // Every test builds a new Server, so admin is a new object, and CommandSender keeps identity
    // equality, so no entry left in the static signplace can match it.
    assertFalse(Command_BP.signplace.contains(admin));
  }

  @Test
  public void handWrittenHeaderIsBlanked() throws Exception {
    // The header line has a leading x and differs in case from the shop header, yet all four lines
    // are still blanked.
    assertArrayEquals(new String[] {"", "", "", ""},
        server.writeSign(bob, "c", "x§4§lpermshop", "§6VIP", "§b1 $", ""));
    told(bob, "nicht auf ein Schild");
  }

  @Test
  public void buyRefused() throws Exception {
    shop();
    buy(player("Max"), "buyperm.buy");
    // Carl and Max both have no money, so their replies show that the node checks come before the
    // money check.
    buy(player("Carl", "buyperm.buy", "vip.rank"), "bereits");
    server.economy.balances.put("Bob", 99.0);
    buy(bob, "nicht genug Geld");
    // A left click must add no message, which the count of two below confirms.
    server.click(bob, "b", Action.LEFT_CLICK_BLOCK);
    Main.cfg.set("PermShops.§6VIP", null);
    buy(bob, "geschlossen");
    assertEquals(2, bob.messages.size());
    assertEquals(99, server.economy.getBalance(bob), 0);
    assertFalse(bob.hasPermission("vip.rank"));
  }
}
