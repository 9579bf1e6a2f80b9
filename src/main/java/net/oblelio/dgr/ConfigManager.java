/*
 * Holds the mod's settings and chat messages in one nested map read from
 * config/defaultgamerule/config.json. The constructor parses the file, or writes built-in defaults
 * when it is absent, and reloadConfig re-reads it later. Other classes read values through
 * getConfig, getMessage and getBoolean. The last two return a fallback value instead of throwing
 * when an entry is missing or has the wrong type.
 */
package net.oblelio.dgr;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.FileUtils;

public class ConfigManager {
    
    private final DefaultGamerule mod;
    private final Gson gson;
    private File configFile;
    /**
     * loadConfig assigns a new map here, while createDefaultConfig clears and refills the current
     * one. The top level holds the settings and messages sections as nested maps.
     */
    private Map<String, Object> config;
    
    public ConfigManager(DefaultGamerule mod) {
        this.mod = mod;
        this.gson = new GsonBuilder().setPrettyPrinting().create();
        this.config = new HashMap<>();
        setupConfig();
    }
    
    private void setupConfig() {
        // Relative path, resolved against the working directory. GameruleManager uses the same
        // folder.
        File configDir = new File("config/defaultgamerule");
        
        if (!configDir.exists()) {
            configDir.mkdirs();
        }
        
        configFile = new File(configDir, "config.json");
        
        if (!configFile.exists()) {
            createDefaultConfig();
        } else {
            loadConfig();
        }
    }
    
    /**
     * Clears any loaded values first, so the map holds only these defaults. They are written out
     * only when no file is there, so a file that failed to load stays as the user left it.
     */
    private void createDefaultConfig() {
        config.clear();
        
        Map<String, Object> settings = new HashMap<>();
        settings.put("auto-apply-on-startup", true);
        settings.put("debug-mode", false);
        settings.put("apply-delay-ticks", 40);
        config.put("settings", settings);
        
        Map<String, String> messages = new HashMap<>();
        messages.put("no-permission", "§cYou do not have permission to use this command!");
        messages.put("unknown-command", "§cUnknown command. Use §6/defaultgamerule help.");
        messages.put("reload-success", "§aConfigurations have been successfully reloaded!");
        messages.put("save-success", "§aCurrent gamerules have been saved to the config!");
        messages.put("help-header", "§6==========[ DefaultGamerule Help ]==========");
        messages.put("help-help", "§6/dgr help §7- Show this help message");
        messages.put("help-reload", "§6/dgr reload §7- Reload configurations");
        messages.put("help-save", "§6/dgr load §7- Apply gamerules from config");
        messages.put("help-alias", "§6§lAlias: §7/dgr §8(instead of /defaultgamerule)");
        messages.put("help-footer", "§6==========================================");
        config.put("messages", messages);
        
        if (!configFile.exists()) {
            saveConfig();
            mod.getLogger().info("Created default config.json");
        }
    }
    
    /**
     * Any read or parse failure replaces the in-memory map with defaults and leaves the user's file
     * alone. Gson turns untyped JSON numbers into Double, so apply-delay-ticks written as 40 reads
     * back as 40.0.
     */
    public void loadConfig() {
        try {
            String content = FileUtils.readFileToString(configFile, StandardCharsets.UTF_8);
            // The anonymous TypeToken subclass hands the generic Map<String, Object> type to Gson.
            // Gson then builds nested JSON objects as maps, so the settings and messages sections
            // can be cast to Map by the getters.
            Type type = new TypeToken<Map<String, Object>>() {}.getType();
            config = gson.fromJson(content, type);
            
            mod.getLogger().info("Configuration config.json loaded!");
        } catch (Exception e) {
            mod.getLogger().error("Failed to load config.json", e);
            createDefaultConfig();
        }
    }
    
    public void saveConfig() {
        try {
            // Serialises the whole map, so values changed through the map returned by getConfig
            // are written too. Only IOException is caught, and it is logged.
            String content = gson.toJson(config);
            FileUtils.writeStringToFile(configFile, content, StandardCharsets.UTF_8);
        } catch (IOException e) {
            mod.getLogger().error("Failed to save config.json", e);
        }
    }
    
    public void reloadConfig() {
        loadConfig();
        mod.getLogger().info("Configuration config.json reloaded!");
    }
    
    /**
     * Returns the field itself, not a copy. DefaultGamerule and GameruleManager read settings
     * straight from it.
     */
    public Map<String, Object> getConfig() {
        return config;
    }
    
    /**
     * Looks only in the top-level messages section. A missing key or a non-string value gives the
     * fallback, e.g. getMessage("x") returns "§cMessage not found: x". A messages entry that is
     * not a map fails the cast, which is caught and logged before the same fallback.
     */
    public String getMessage(String path) {
        try {
            Map<String, Object> messages = (Map<String, Object>) config.get("messages");
            if (messages != null && messages.containsKey(path)) {
                Object message = messages.get(path);
                if (message instanceof String) {
                    return (String) message;
                }
            }
        } catch (Exception e) {
            mod.getLogger().error("Error getting message: " + path, e);
        }
        return "§cMessage not found: " + path;
    }
    
    public boolean getBoolean(String path, boolean defaultValue) {
        try {
            // Example: "settings.debug-mode" splits into settings and debug-mode. The loop steps
            // into the settings map once, and the last key is read there.
            String[] parts = path.split("\\.");
            Map<String, Object> current = config;
            
            // Walk the dotted path through nested maps down to the parent of the last key
            for (int i = 0; i < parts.length - 1; i++) {
                Object next = current.get(parts[i]);
                if (next instanceof Map) {
                    current = (Map<String, Object>) next;
                } else {
                    return defaultValue;
                }
            }
            
            Object value = current.get(parts[parts.length - 1]);
            // Only Boolean and String count. "TRUE" parses to true, and "yes" or "1" to false. A
            // number, a missing key or a non-map step returns defaultValue.
            if (value instanceof Boolean) {
                return (Boolean) value;
            } else if (value instanceof String) {
                return Boolean.parseBoolean((String) value);
            }
        } catch (Exception e) {
            mod.getLogger().error("Error getting boolean: " + path, e);
        }
        return defaultValue;
    }
}
