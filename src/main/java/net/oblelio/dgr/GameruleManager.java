/*
 * Keeps the gamerule values to enforce in a name-to-value map read from
 * config/defaultgamerule/gamerules.properties. It pushes them onto a running server, or captures
 * the server's current values back into that file. The constructor loads the file or writes a
 * built-in default set, and reloadGamerules re-reads it. Before applying, the server's rule names
 * are collected through a visitor into availableGameRules, and only config names found there are
 * passed to GameruleUtil. Values in the map are Boolean, Integer or String, depending on how each
 * line parsed.
 */
package net.oblelio.dgr;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1928;
import net.minecraft.server.MinecraftServer;
import net.oblelio.dgr.util.GameruleUtil;

import org.apache.commons.io.FileUtils;

public class GameruleManager {
    
    private final DefaultGamerule mod;
    private final ConfigManager configManager;
    private File gameruleFile;
    /**
     * Rule names as produced by key.toString(). Empty until a server is passed to
     * applyGamerulesToServer.
     */
    private final Set<String> availableGameRules;
    
    /**
     * Keyed by rule name exactly as written in the file. As a HashMap, its iteration order, and so
     * the order saveGamerules writes, does not follow the file.
     */
    private Map<String, Object> gameruleConfig;
    
    public GameruleManager(DefaultGamerule mod) {
        this.mod = mod;
        // Reads the ConfigManager already stored on the mod, so DefaultGamerule must create that
        // first. It is used only for the debug-mode flag.
        this.configManager = mod.getConfigManager();
        this.availableGameRules = new HashSet<>();
        this.gameruleConfig = new HashMap<>();
        // Loads or creates the rules file here, so the map is filled before any command or server
        // start can apply it.
        setupGameruleConfig();
    }
    
    /**
     * Adds names without clearing, so the set only grows across calls. checkAvailableGameRules,
     * which applyGamerulesToServer runs right after this, clears and refills it.
     */
    private void cacheAvailableGameRules(MinecraftServer server) {
        if (server == null) return;
        
        class_1928 rules = server.method_3767();
        // The two overloads take the key type parameters class_4310 and class_4312, and both
        // record the name the same way.
        rules.method_20744(new class_1928.class_4311() {
            public void method_27329(class_1928.class_4313<class_1928.class_4310> key, 
                                   class_1928.class_4314<class_1928.class_4310> type) {
                // Config names are later compared with this string exactly, so a file entry counts
                // only when it equals key.toString().
                availableGameRules.add(key.toString());
            }

            public void method_27330(class_1928.class_4313<class_1928.class_4312> key, 
                                   class_1928.class_4314<class_1928.class_4312> type) {
                availableGameRules.add(key.toString());
            }
        });
        
        mod.getLogger().info("Available gamerules in this version: " + availableGameRules.size());
    }
    
    private void setupGameruleConfig() {
        File configDir = new File("config/defaultgamerule");
        
        if (!configDir.exists()) {
            configDir.mkdirs();
        }
        
        gameruleFile = new File(configDir, "gamerules.properties");
        
        // The defaults fill the map as well as the file, so no load follows a fresh creation.
        if (!gameruleFile.exists()) {
            createDefaultGameruleConfig();
        } else {
            loadGamerules();
        }
    }
    
    private void createDefaultGameruleConfig() {
        gameruleConfig.clear();
        
        // waterSourceConversion and lavaSourceConversion each appear twice. The map keeps one
        // entry per name, so the log reports 49 rules while the file gets 51 rule lines, the
        // repeats carrying the same values.
        String[] allGameRules = {
            "announceAdvancements",
            "blockExplosionDropDecay", 
            "commandBlockOutput",
            "disableElytraMovementCheck",
            "disableRaids",
            "doDaylightCycle",
            "doEntityDrops",
            "doFireTick",
            "doImmediateRespawn",
            "doInsomnia",
            "doLimitedCrafting",
            "doMobLoot",
            "doMobSpawning",
            "doPatrolSpawning",
            "doTileDrops", 
            "doTraderSpawning",
            "doVinesSpread",
            "doWardenSpawning",
            "doWeatherCycle",
            "drowningDamage",
            "fallDamage",
            "fireDamage",
            "forgiveDeadPlayers",
            "freezeDamage",
            "keepInventory",
            "logAdminCommands",
            "maxCommandChainLength",
            "maxEntityCramming",
            "mobExplosionDropDecay",
            "mobGriefing",
            "naturalRegeneration",
            "playersSleepingPercentage",
            "randomTickSpeed",
            "reducedDebugInfo",
            "sendCommandFeedback",
            "showDeathMessages",
            "spawnRadius",
            "spectatorsGenerateChunks",
            "tntExplosionDropDecay",
            "universalAnger",
            "waterSourceConversion",
            "lavaSourceConversion",
            "globalSoundEvents",
            "doVibrationSpreading",
            "projectilesCanBreakBlocks",
            "doRespawnBlockExplosion",
            "doRespawnBlockExplosionDropDecay",
            "snowAccumulationHeight",
            "waterSourceConversion",
            "lavaSourceConversion",
            "enderPearlsVanishOnDeath"
        };
        
        StringBuilder configContent = new StringBuilder();
        configContent.append("# List of gamerules that will be applied when using /dgr load\n");
        configContent.append("# Supported value types: boolean (true/false) and integer (numbers)\n");
        configContent.append("# Full list of gamerules: https://minecraft.wiki/w/Game_rule\n\n");
        
        // Branches are checked in order, so the rules that are off by default get false and the
        // integer rules their numbers before the catch-all could make them true. Every listed name
        // contains an uppercase letter, so any name not matched earlier ends up true.
        for (String rule : allGameRules) {
            if (rule.equals("keepInventory") || rule.equals("doLimitedCrafting") ||
                rule.equals("disableElytraMovementCheck") || rule.equals("disableRaids") ||
                rule.equals("doImmediateRespawn") || rule.equals("reducedDebugInfo") ||
                rule.equals("universalAnger") || rule.equals("tntExplosionDropDecay") ||
                rule.equals("lavaSourceConversion")) {
                gameruleConfig.put(rule, false);
                configContent.append(rule).append("=false\n");
            } else if (rule.equals("maxCommandChainLength")) {
                gameruleConfig.put(rule, 65536);
                configContent.append(rule).append("=65536\n");
            } else if (rule.equals("snowAccumulationHeight")) {
                gameruleConfig.put(rule, 1);
                configContent.append(rule).append("=1\n");
            } else if (rule.equals("randomTickSpeed")) {
                gameruleConfig.put(rule, 3);
                configContent.append(rule).append("=3\n");
            } else if (rule.equals("maxEntityCramming")) {
                gameruleConfig.put(rule, 24);
                configContent.append(rule).append("=24\n");
            } else if (rule.equals("spawnRadius")) {
                gameruleConfig.put(rule, 10);
                configContent.append(rule).append("=10\n");
            } else if (rule.equals("playersSleepingPercentage")) {
                gameruleConfig.put(rule, 100);
                configContent.append(rule).append("=100\n");
            } else if (rule.matches(".*Damage$") || rule.equals("doFireTick") || 
                      rule.equals("doWeatherCycle") || rule.equals("doDaylightCycle") ||
                      rule.equals("doMobSpawning")) {
                gameruleConfig.put(rule, true);
                configContent.append(rule).append("=true\n");
            } else if (rule.matches(".*[A-Z].*")) {
                gameruleConfig.put(rule, true);
                configContent.append(rule).append("=true\n");
            }
        }
        
        // A failed write is only logged. The map already holds the defaults, so this session can
        // still apply them, and the file is created again at the next start.
        try {
            FileUtils.writeStringToFile(gameruleFile, configContent.toString(), StandardCharsets.UTF_8);
            mod.getLogger().info("Created gamerules.properties with " + gameruleConfig.size() + " default gamerules");
        } catch (IOException e) {
            mod.getLogger().error("Failed to create gamerules.properties", e);
        }
    }
    
    /**
     * Clears first, so if the file cannot be read the map stays empty and nothing is applied until
     * a later load succeeds.
     */
    public void loadGamerules() {
        try {
            gameruleConfig.clear();
            List<String> lines = FileUtils.readLines(gameruleFile, StandardCharsets.UTF_8);
            
            for (String line : lines) {
                line = line.trim();
                // Only # starts a comment. Any other line needs an = to count, and a line without
                // one is dropped silently.
                if (line.isEmpty() || line.startsWith("#")) continue;
                
                // Limit 2 splits on the first = only, so a value containing = stays whole.
                String[] parts = line.split("=", 2);
                if (parts.length == 2) {
                    String key = parts[0].trim();
                    String value = parts[1].trim();
                    
                    // Case-insensitive: TRUE and False both become Booleans, since parseBoolean
                    // also ignores case.
                    if (value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false")) {
                        gameruleConfig.put(key, Boolean.parseBoolean(value));
                    } else {
                        try {
                            // Whole numbers in int range become Integer. Values such as 3.5, plain
                            // text or 3000000000 throw NumberFormatException and are kept as the
                            // raw String.
                            gameruleConfig.put(key, Integer.parseInt(value));
                        } catch (NumberFormatException e) {
                            gameruleConfig.put(key, value);
                        }
                    }
                }
            }
            
            mod.getLogger().info("Gamerules from gamerules.properties loaded!");
            
        } catch (Exception e) {
            mod.getLogger().error("Failed to load gamerules.properties", e);
        }
    }
    
    /**
     * Takes a fresh snapshot of the server's rule names and replaces availableGameRules with it.
     * It then logs how many config names are present or absent, and changes no rule values.
     */
    private void checkAvailableGameRules(MinecraftServer server) {
        if (server == null) return;
        
        int available = 0;
        int unavailable = 0;
        
        Set<String> currentAvailableRules = new HashSet<>();
        class_1928 rules = server.method_3767();
        rules.method_20744(new class_1928.class_4311() {
            public void method_27329(class_1928.class_4313<class_1928.class_4310> key, 
                                   class_1928.class_4314<class_1928.class_4310> type) {
                currentAvailableRules.add(key.toString());
            }

            public void method_27330(class_1928.class_4313<class_1928.class_4312> key, 
                                   class_1928.class_4314<class_1928.class_4312> type) {
                currentAvailableRules.add(key.toString());
            }
        });
        
        availableGameRules.clear();
        availableGameRules.addAll(currentAvailableRules);
        
        for (String key : gameruleConfig.keySet()) {
            if (currentAvailableRules.contains(key)) {
                available++;
            } else {
                unavailable++;
                mod.getLogger().warn("Gamerule '" + key + "' is not available in this Minecraft version");
            }
        }
        
        mod.getLogger().info("In config: " + available + " available, " + unavailable + " unavailable gamerules");
    }
    
    /**
     * Rewrites the whole file from the map, so comments the user added are lost and lines come out
     * in HashMap order. Booleans and Integers print as true/false and digits, which loadGamerules
     * reads back as the same types.
     */
    public void saveGamerules() {
        try {
            StringBuilder configContent = new StringBuilder();
            configContent.append("# List of gamerules that will be applied when using /dgr load\n");
            configContent.append("# Supported value types: boolean (true/false) and integer (numbers)\n");
            configContent.append("# Full list of gamerules: https://minecraft.wiki/w/Game_rule\n\n");
            
            for (Map.Entry<String, Object> entry : gameruleConfig.entrySet()) {
                configContent.append(entry.getKey()).append("=").append(entry.getValue()).append("\n");
            }
            
            FileUtils.writeStringToFile(gameruleFile, configContent.toString(), StandardCharsets.UTF_8);
            
        } catch (IOException e) {
            mod.getLogger().error("Failed to save gamerules.properties", e);
        }
    }
    
    /**
     * Only refreshes the map. The server keeps its current rules until applyGamerulesToServer
     * runs.
     */
    public void reloadGamerules() {
        loadGamerules();
        mod.getLogger().info("Gamerules from gamerules.properties reloaded!");
    }
    
    /**
     * Refreshes availability first, so a name this server lacks is logged and skipped rather than
     * handed to GameruleUtil.
     */
    public void applyGamerulesToServer(MinecraftServer server) {
        if (server == null) {
            mod.getLogger().error("Cannot apply gamerules: server is null");
            return;
        }
        
        cacheAvailableGameRules(server);
        checkAvailableGameRules(server);
        
        int successCount = 0;
        int failCount = 0;
        int skippedCount = 0;
        
        mod.getLogger().info("Applying gamerules to server...");
        
        for (Map.Entry<String, Object> entry : gameruleConfig.entrySet()) {
            String gameruleName = entry.getKey();
            Object value = entry.getValue();
            
            if (!availableGameRules.contains(gameruleName)) {
                mod.getLogger().warn("Gamerule '" + gameruleName + "' skipped (not available in this version)");
                skippedCount++;
                continue;
            }
            
            // Exceptions are caught per rule, so a rule that throws is counted as failed and the
            // loop goes on with the rest.
            try {
                boolean success = GameruleUtil.applyGamerule(server, gameruleName, value);
                if (success) {
                    successCount++;
                    // The flag is re-read from the live config for every rule set, so a config
                    // reload changes logging on the next apply.
                    if (isDebugModeEnabled()) {
                        mod.getLogger().info("Set gamerule: " + gameruleName + " = " + value);
                    }
                } else {
                    failCount++;
                    mod.getLogger().warn("Failed to set gamerule: " + gameruleName);
                }
            } catch (Exception e) {
                mod.getLogger().warn("Error setting gamerule " + gameruleName + ": " + e.getMessage());
                failCount++;
            }
        }
        
        mod.getLogger().info("Gamerule application completed. Success: " + successCount + 
                           ", Failed: " + failCount + ", Skipped: " + skippedCount);
    }
    
    /**
     * Defaults to false. Boolean true, or a string equal to true in any case, enables it. Missing
     * settings, a settings entry that is not a map (the cast fails and is caught) or any other
     * type gives false.
     */
    private boolean isDebugModeEnabled() {
        try {
            Map<String, Object> config = configManager.getConfig();
            if (!config.containsKey("settings")) {
                return false;
            }
            
            Map<String, Object> settings = (Map<String, Object>) config.get("settings");
            if (settings == null || !settings.containsKey("debug-mode")) {
                return false;
            }
            
            Object debugMode = settings.get("debug-mode");
            if (debugMode instanceof Boolean) {
                return (Boolean) debugMode;
            } else if (debugMode instanceof String) {
                return Boolean.parseBoolean((String) debugMode);
            }
            
            return false;
        } catch (Exception e) {
            mod.getLogger().error("Error checking debug mode", e);
            return false;
        }
    }
    
    /**
     * Returns a new HashMap, so callers can change it without touching the manager's map.
     */
    public Map<String, Object> getGamerules() {
        return new HashMap<>(gameruleConfig);
    }
    
    /**
     * Replaces the map with whatever GameruleUtil reports, then writes the file. Rules that were
     * in the file but not in the snapshot are dropped from both.
     */
    public void saveCurrentGamerules(MinecraftServer server) {
        if (server == null) {
            mod.getLogger().error("Cannot save gamerules: server is null");
            return;
        }
        
        Map<String, Object> currentGamerules = GameruleUtil.getAllGamerules(server);
        
        gameruleConfig.clear();
        gameruleConfig.putAll(currentGamerules);
        saveGamerules();
        
        mod.getLogger().info("Current gamerules (" + currentGamerules.size() + ") saved to gamerules.properties");
    }
}
