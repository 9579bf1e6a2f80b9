package net.oblelio.dgr.util;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1928;
import net.minecraft.server.MinecraftServer;

public class GameruleUtil {
    
    /**
     * Apply a gamerule to the server strictly
     * @param server The Minecraft server instance
     * @param gameruleName The name of the gamerule (e.g., "doDaylightCycle")
     * @param value The value to set (can be Boolean, Integer, String, etc.)
     * @return true if the gamerule was found and set, false otherwise
     */
    public static boolean applyGamerule(MinecraftServer server, String gameruleName, Object value) {
        // Any exception while looking up or setting the rule is reported as false rather than
        // thrown.
        try {
            class_1928 rules = server.method_3767();
            
            // A one-element array lets the anonymous visitor write a result, since captured locals
            // must be effectively final.
            final boolean[] success = {false};
            
            // Iterate through all gamerules to find the one with matching name
            rules.method_20744(new class_1928.class_4311() {
                @Override
                public void method_27329(class_1928.class_4313<class_1928.class_4310> key, class_1928.class_4314<class_1928.class_4310> type) {
                    // Names match exactly and case-sensitively. A null value or an unlisted type
                    // matches no branch, and success stays false.
                    if (key.toString().equals(gameruleName)) {
                        class_1928.class_4310 rule = rules.method_20746(key);
                        
                        // Try to set the value as boolean first
                        if (value instanceof Boolean) {
                            rule.method_20758((Boolean) value, server);
                            success[0] = true;
                        } else if (value instanceof String && (((String) value).equalsIgnoreCase("true") ||
                                   ((String) value).equalsIgnoreCase("false"))) {
                            // Only "true" or "false", in any case, is set. Other text such as "yes"
                            // leaves the rule unchanged and success false.
                            rule.method_20758(Boolean.parseBoolean((String) value), server);
                            success[0] = true;
                        } else if (value instanceof Number) {
                            // Non-zero means true after truncation, so 0.5 becomes 0 and sets
                            // false.
                            rule.method_20758((((Number) value).intValue() != 0), server);
                            success[0] = true;
                        }
                    }
                }
                
                @Override
                public void method_27330(class_1928.class_4313<class_1928.class_4312> key, class_1928.class_4314<class_1928.class_4312> type) {
                    if (key.toString().equals(gameruleName)) {
                        class_1928.class_4312 rule = rules.method_20746(key);
                        
                        // Try to set the value as integer first for numeric gamerules
                        if (value instanceof Integer) {
                            rule.method_35236((Integer) value, server);
                            success[0] = true;
                        } else if (value instanceof String) {
                            // Unparsable text such as "12.5" leaves the rule unchanged and success
                            // false.
                            try {
                                rule.method_35236(Integer.parseInt((String) value), server);
                                success[0] = true;
                            } catch (NumberFormatException e) {
                                // Invalid number format
                            }
                        } else if (value instanceof Number) {
                            // intValue truncates and wraps: 3.9 sets 3, and the long 4294967297
                            // sets 1.
                            rule.method_35236(((Number) value).intValue(), server);
                            success[0] = true;
                        }
                    }
                }
            });
            
            return success[0];
        } catch (Exception e) {
            return false;
        }
    }
    
    /**
     * Get all current gamerule values
     * @param server The Minecraft server instance
     * @return Map of gamerule names to their current values
     */
    public static Map<String, Object> getAllGamerules(MinecraftServer server) {
        // HashMap keeps no order. Values are Boolean or Integer depending on which visitor method
        // saw the key.
        Map<String, Object> gamerules = new HashMap<>();
        class_1928 rules = server.method_3767();
        
        rules.method_20744(new class_1928.class_4311() {
            @Override
            public void method_27329(class_1928.class_4313<class_1928.class_4310> key, class_1928.class_4314<class_1928.class_4310> type) {
                class_1928.class_4310 rule = rules.method_20746(key);
                gamerules.put(key.toString(), rule.method_20753());
            }
            
            @Override
            public void method_27330(class_1928.class_4313<class_1928.class_4312> key, class_1928.class_4314<class_1928.class_4312> type) {
                class_1928.class_4312 rule = rules.method_20746(key);
                gamerules.put(key.toString(), rule.method_20763());
            }
        });
        
        return gamerules;
    }
    
    /**
     * Get a specific gamerule value
     * @param server The Minecraft server instance
     * @param gameruleName The name of the gamerule
     * @return The value of the gamerule, or null if not found
     */
    public static Object getGameruleValue(MinecraftServer server, String gameruleName) {
        // Stays null when no key's string equals gameruleName, including when gameruleName is
        // null.
        final Object[] result = {null};
        class_1928 rules = server.method_3767();
        
        rules.method_20744(new class_1928.class_4311() {
            @Override
            public void method_27329(class_1928.class_4313<class_1928.class_4310> key, class_1928.class_4314<class_1928.class_4310> type) {
                if (key.toString().equals(gameruleName)) {
                    class_1928.class_4310 rule = rules.method_20746(key);
                    result[0] = rule.method_20753();
                }
            }
            
            @Override
            public void method_27330(class_1928.class_4313<class_1928.class_4312> key, class_1928.class_4314<class_1928.class_4312> type) {
                if (key.toString().equals(gameruleName)) {
                    class_1928.class_4312 rule = rules.method_20746(key);
                    result[0] = rule.method_20763();
                }
            }
        });
        
        return result[0];
    }
}
