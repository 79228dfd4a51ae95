/*
 * Handles the /bp create command, which defines a permission shop and waits for the player to
 * write its sign. After the permission and player checks, it validates the five arguments. It
 * stores the shop's name, colour-coded title, permission and price in static fields and then adds
 * the player to signplace. The sign-change listener reads those same static fields when that
 * player writes a sign. So only one pending definition exists at a time across all players, and a
 * later create replaces it.
 */
package de.telnemex.buyperm.commands;

import de.telnemex.buyperm.main.Main;

import java.util.ArrayList;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Command_BP implements CommandExecutor {
  /**
   * Players whose next written sign becomes a shop sign; the sign-change listener removes each one
   * after their sign is converted.
   */
  public static ArrayList<Player> signplace = new ArrayList<Player>();
  public static String name;
  public static String permission;
  public static int price;
  public static String title;

  @Override
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
    if (cmd.getName().equalsIgnoreCase("bp")) {
      // Node built from the plugin's own name, e.g. a plugin named BuyPerm needs "BuyPerm.cmd.bp".
      String perm = Main.getInstance().getDescription().getName() + ".cmd.bp";

      if (!sender.hasPermission(perm)) {
        sender.sendMessage(Main.noperms(perm));
        return true;
      } else if (!(sender instanceof Player)) {
        sender.sendMessage(Main.Prefix + "§cFür diesen Befehl musst du ein Spieler sein!");
        return true;
      }
      if (!sender.hasPermission(perm)) {
        sender.sendMessage(Main.noperms(perm));
      }
      Player p = (Player) sender;
      // Exactly five arguments are expected: create, name, title, permission and price; any other
      // count gets the usage line.
      if (args.length == 5) {

        if (args[0].equalsIgnoreCase("create")) {
          String perm_Create = "buyperm.buyperm.create";
          if (!p.hasPermission(perm_Create)) {
            p.sendMessage(Main.noperms(perm_Create));
            return true;
          } else {

            // Length is measured before & is replaced, so colour codes count toward the limit.
            if (args[2].length() <= 15) {
              name = args[1];
              title = args[2].replace('&', '§');
              permission = args[3];

              try {
                // Text that is not an int, e.g. "abc" or "9999999999", throws here and the player
                // gets the range message.
                price = Integer.parseInt(args[4]);
              } catch (NumberFormatException error) {
                p.sendMessage(
                    Main.Prefix + "§cDer Preis muss eine ganze Zahl sein von 1 bis 999999999");
                return true;
              }
              // Zero and negative prices are refused with the same message.
              if (price < 1) {
                p.sendMessage(
                    Main.Prefix + "§cDer Preis muss eine ganze Zahl sein von 1 bis 999999999");
                return true;
              }
              p.sendMessage(Main.Prefix + "§aPermShop erstellt!");
              p.sendMessage(Main.Prefix + "§eName: " + name);
              p.sendMessage(Main.Prefix + "§eTitel: " + title);
              p.sendMessage(Main.Prefix + "§ePermission: " + permission);
              p.sendMessage(Main.Prefix + "§ePreis: " + price);
              p.sendMessage(Main.Prefix + "§8>>");
              p.sendMessage(
                  Main.Prefix + "§2Platziere nun ein leeres Schild an der gewünschen Stelle!");
              // Runs only after every check has passed.
              if (!signplace.contains(p)) signplace.add(p);
            } else {
              p.sendMessage(Main.Prefix + "§cDer Titel darf höchstens 14 Zeichen lang sein!");
            }
          }
        }
      } else {
        p.sendMessage(Main.Prefix + "§cBenutze §6/bp create <Name> <Titel> <Permission> <Peis>");
      }
    }

    return true;
  }
}
