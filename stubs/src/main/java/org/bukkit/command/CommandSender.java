// Stand-in for Bukkit's CommandSender: holds its permission nodes and prints and keeps the
// messages it gets.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CommandSender {
  public final Set<String> perms = new HashSet<>();
  public final List<String> messages = new ArrayList<>();
  private final String name;

  public CommandSender(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public boolean hasPermission(String node) {
    return perms.contains(node);
  }

  public void sendMessage(String message) {
    messages.add(message);
    System.out.println("[" + name + "] " + message);
  }
}
