/*
 * Checks how ConfigManager loads a broken or partial config.json, using the instance created when
 * TestBoot starts the server. Each test rewrites the file and calls loadConfig again on that same
 * instance.
 */
package net.oblelio.dgr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ConfigManagerTest {
    
    static ConfigManager config;
    
    @BeforeAll
    static void boot() throws Exception {
        TestBoot.boot(TestBoot.config(false, "Reloaded"), null);
        config = DefaultGamerule.getInstance().getConfigManager();
    }
    
    @Test
    void aBrokenConfigGivesTheDefaultsAndIsLeftOnDisk() throws Exception {
        // Truncated JSON: the load must fall back to the built-in messages and must not rewrite
        // the file.
        TestBoot.write("config.json", "{\"settings\": ");
        config.loadConfig();
        
        assertEquals("§aConfigurations have been successfully reloaded!", config.getMessage("reload-success"));
        assertEquals("{\"settings\": ", TestBoot.read("config.json"));
    }
    
    @Test
    void lookupsFallBackWhereTheValueIsMissingOrOfAnotherType() throws Exception {
        TestBoot.write("config.json", "{\"settings\": {\"flag\": \"TRUE\", \"count\": 1}, \"messages\": {}}");
        config.loadConfig();
        
        // The messages object is empty here, so a missing key gives the not-found text with the
        // key appended.
        assertEquals("§cMessage not found: nope", config.getMessage("nope"));
        // A string "TRUE" counts as true, a number under a boolean key gives the default, and a
        // missing path gives the default.
        assertTrue(config.getBoolean("settings.flag", false));
        assertFalse(config.getBoolean("settings.count", false));
        assertTrue(config.getBoolean("missing.flag", true));
    }
}
