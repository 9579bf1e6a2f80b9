// Stand-in for Minecraft's GameRules (intermediary class_1928), which no registry serves here. It
// holds a fixed table of real rule names with their vanilla defaults; some rules of newer versions
// are left out.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

public class class_1928 {
    
    private static final class_4314<class_4310> BOOLEAN_TYPE = new class_4314<>();
    private static final class_4314<class_4312> INT_TYPE = new class_4314<>();
    
    private final Map<class_4313<?>, Object> rules = new LinkedHashMap<>();
    
    public class_1928() {
        addBoolean("announceAdvancements", true);
        addBoolean("commandBlockOutput", true);
        addBoolean("disableElytraMovementCheck", false);
        addBoolean("disableRaids", false);
        addBoolean("doDaylightCycle", true);
        addBoolean("doEntityDrops", true);
        addBoolean("doFireTick", true);
        addBoolean("doImmediateRespawn", false);
        addBoolean("doInsomnia", true);
        addBoolean("doLimitedCrafting", false);
        addBoolean("doMobLoot", true);
        addBoolean("doMobSpawning", true);
        addBoolean("doPatrolSpawning", true);
        addBoolean("doTileDrops", true);
        addBoolean("doTraderSpawning", true);
        addBoolean("doWardenSpawning", true);
        addBoolean("doWeatherCycle", true);
        addBoolean("drowningDamage", true);
        addBoolean("fallDamage", true);
        addBoolean("fireDamage", true);
        addBoolean("forgiveDeadPlayers", true);
        addBoolean("freezeDamage", true);
        addBoolean("keepInventory", false);
        addBoolean("logAdminCommands", true);
        addInt("maxCommandChainLength", 65536);
        addInt("maxEntityCramming", 24);
        addBoolean("mobGriefing", true);
        addBoolean("naturalRegeneration", true);
        addInt("playersSleepingPercentage", 100);
        addInt("randomTickSpeed", 3);
        addBoolean("reducedDebugInfo", false);
        addBoolean("sendCommandFeedback", true);
        addBoolean("showDeathMessages", true);
        addInt("snowAccumulationHeight", 1);
        addInt("spawnRadius", 10);
        addBoolean("spectatorsGenerateChunks", true);
        addBoolean("universalAnger", false);
    }
    
    private void addBoolean(String name, boolean value) {
        rules.put(new class_4313<class_4310>(name), new class_4310(value));
    }
    
    private void addInt(String name, int value) {
        rules.put(new class_4313<class_4312>(name), new class_4312(value));
    }
    
    /**
     * accept(visitor): visits every rule, booleans with method_27329 and ints with method_27330.
     */
    @SuppressWarnings("unchecked")
    public void method_20744(class_4311 visitor) {
        for (Map.Entry<class_4313<?>, Object> entry : rules.entrySet()) {
            if (entry.getValue() instanceof class_4310) {
                visitor.method_27329((class_4313<class_4310>) entry.getKey(), BOOLEAN_TYPE);
            } else {
                visitor.method_27330((class_4313<class_4312>) entry.getKey(), INT_TYPE);
            }
        }
    }
    
    /**
     * get(key): the rule under that key.
     */
    @SuppressWarnings("unchecked")
    public <T> T method_20746(class_4313<T> key) {
        return (T) rules.get(key);
    }
    
    /**
     * Visitor: both methods are empty unless overridden.
     */
    public interface class_4311 {
        default void method_27329(class_4313<class_4310> key, class_4314<class_4310> type) {
        }
        
        default void method_27330(class_4313<class_4312> key, class_4314<class_4312> type) {
        }
    }
    
    /**
     * Key: its toString() is the rule's name.
     */
    public static final class class_4313<T> {
        /**
         * Keys compare by identity here, so only the instances made in the constructor find a
         * rule; Minecraft's key compares by name.
         */
        private final String name;
        
        class_4313(String name) {
            this.name = name;
        }
        
        @Override
        public String toString() {
            return name;
        }
    }
    
    /**
     * Type of a rule.
     */
    public static final class class_4314<T> {
    }
    
    /**
     * BooleanRule
     */
    public static class class_4310 {
        private boolean value;
        
        class_4310(boolean value) {
            this.value = value;
        }
        
        public boolean method_20753() {
            return value;
        }
        
        /**
         * The server argument is ignored here; Minecraft's rule also runs its change callback with
         * it.
         */
        public void method_20758(boolean value, MinecraftServer server) {
            this.value = value;
        }
    }
    
    /**
     * IntRule
     */
    public static class class_4312 {
        private int value;
        
        class_4312(int value) {
            this.value = value;
        }
        
        public int method_20763() {
            return value;
        }
        
        /**
         * The server argument is ignored here, as in the boolean rule, with no change callback
         * run.
         */
        public void method_35236(int value, MinecraftServer server) {
            this.value = value;
        }
    }
}
