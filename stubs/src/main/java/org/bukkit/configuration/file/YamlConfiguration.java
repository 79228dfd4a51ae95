// Stand-in for Bukkit's YamlConfiguration; org.bspfsystems:yamlconfiguration does the work.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import org.bspfsystems.yamlconfiguration.file.FileConfiguration;

public class YamlConfiguration {
  private final FileConfiguration yaml;

  private YamlConfiguration(FileConfiguration yaml) {
    this.yaml = yaml;
  }

  /**
   * A null file throws NullPointerException in this stub, where Bukkit checks it and throws
   * IllegalArgumentException.
   */
  public static YamlConfiguration loadConfiguration(File file) {
    return new YamlConfiguration(file.isFile()
        ? org.bspfsystems.yamlconfiguration.file.YamlConfiguration.loadConfiguration(file)
        : new org.bspfsystems.yamlconfiguration.file.YamlConfiguration());
  }

  public void save(File file) throws IOException {
    file.getAbsoluteFile().getParentFile().mkdirs();
    yaml.save(file);
  }

  public void set(String path, Object value) {
    yaml.set(path, value);
  }

  public String getString(String path) {
    return yaml.getString(path);
  }

  public int getInt(String path) {
    return yaml.getInt(path);
  }
}
