// Stand-in for PermissionsEx: a user's added node is held by that player.
package ru.tehkode.permissions.bukkit;

import org.bukkit.entity.Player;

public class PermissionsEx {
  public static PermissionUser getUser(Player player) {
    return new PermissionUser(player);
  }

  public record PermissionUser(Player player) {
    public void addPermission(String node) {
      player.perms.add(node);
    }
  }
}
