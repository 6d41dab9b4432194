// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    final Map<String, Object> values = new LinkedHashMap<>();
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private boolean copyDefaults;

    public FileConfiguration options() { return this; }
    public void copyDefaults(boolean copyDefaults) { this.copyDefaults = copyDefaults; }
    public void addDefault(String key, Object value) { defaults.put(key, value); }
    public void setDefaults(FileConfiguration defaults) { this.defaults.putAll(defaults.values); }
    public void set(String key, Object value) { values.put(key, value); }
    private Object get(String key) { return values.containsKey(key) ? values.get(key) : defaults.get(key); }
    public String getString(String key) { return Objects.toString(get(key), null); }
    public boolean getBoolean(String key) { return Boolean.TRUE.equals(get(key)); }
    public Set<String> getKeys(boolean deep) { return values.keySet(); }

    public void save(File file) throws IOException {
        file.getParentFile().mkdirs();
        Map<String, Object> saved = copyDefaults ? new LinkedHashMap<>(defaults) : new LinkedHashMap<>();
        saved.putAll(values);
        Files.write(file.toPath(), new Yaml().dumpAsMap(saved).getBytes(StandardCharsets.UTF_8));
    }
}
