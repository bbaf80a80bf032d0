// Stand-in for the Bukkit API (see README.md): not the real library.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.MemoryConfiguration;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** A Configuration read from and written to YAML. */
public class FileConfiguration extends MemoryConfiguration {

    /** Reads the YAML's nested sections into values, or into defaults. */
    public void load(InputStream in, boolean asDefaults) {
        Object root = new Yaml().load(in);
        if (root instanceof Map) {
            flatten("", (Map<?, ?>) root, asDefaults ? defaults : values);
        }
    }

    private static void flatten(String prefix, Map<?, ?> section, Map<String, Object> into) {
        for (Map.Entry<?, ?> entry : section.entrySet()) {
            String path = prefix + entry.getKey();
            if (entry.getValue() instanceof Map) {
                flatten(path + ".", (Map<?, ?>) entry.getValue(), into);
            } else if (entry.getValue() != null) {
                into.put(path, entry.getValue());
            }
        }
    }

    /** Writes the values, and, while copyDefaults is on, the defaults that no value overrides. */
    @SuppressWarnings("unchecked")
    public void save(File file) throws IOException {
        Map<String, Object> leaves = new LinkedHashMap<>(values);
        if (options().copyDefaults()) {
            defaults.forEach(leaves::putIfAbsent);
        }
        Map<String, Object> root = new LinkedHashMap<>();
        for (Map.Entry<String, Object> leaf : leaves.entrySet()) {
            Map<String, Object> section = root;
            String[] keys = leaf.getKey().split("\\.");
            for (int i = 0; i < keys.length - 1; i++) {
                section = (Map<String, Object>) section.computeIfAbsent(keys[i], k -> new LinkedHashMap<String, Object>());
            }
            section.put(keys[keys.length - 1], leaf.getValue());
        }
        DumperOptions style = new DumperOptions();
        style.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), new Yaml(style).dump(root));
    }
}
