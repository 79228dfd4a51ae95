// Stand-in for PermissionsEx: a user's added node is held by that player.
package ru.tehkode.permissions.bukkit;

import org.bukkit.entity.Player;

public class PermissionsEx {
  public static PermissionUser getUser(Player player) {
    return new PermissionUser(player);
  }

  public static class PermissionUser {
    private final Player player;

    PermissionUser(Player player) {
      this.player = player;
    }

    public void addPermission(String node) {
      player.perms.add(node);
    }
  }
}
