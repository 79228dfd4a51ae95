// Stand-in for Bukkit's Block: a plain block until a sign is written on it.
package org.bukkit.block;

public class Block {
  public Sign sign;

  public Object getState() {
    return sign == null ? this : sign;
  }
}
