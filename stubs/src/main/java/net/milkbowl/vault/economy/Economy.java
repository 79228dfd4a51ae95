// Stand-in for Vault's Economy: each player's balance, kept in memory by player name.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;
import org.bukkit.entity.Player;

public class Economy {
  public final Map<String, Double> balances = new HashMap<>();

  public double getBalance(Player player) {
    return balances.getOrDefault(player.getName(), 0.0);
  }

  public void withdrawPlayer(Player player, double amount) {
    balances.put(player.getName(), getBalance(player) - amount);
  }
}
