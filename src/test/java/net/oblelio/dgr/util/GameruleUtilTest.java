/*
 * Checks GameruleUtil's single-rule reads and writes on a server booted with auto-apply off. Each
 * write checks both what applyGamerule reports and the value read back. So a refused write must
 * also leave the previous value, and each line below depends on the one before.
 */
package net.oblelio.dgr.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.server.MinecraftServer;
import net.oblelio.dgr.TestBoot;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class GameruleUtilTest {
    
    static MinecraftServer server;
    
    @BeforeAll
    static void boot() throws Exception {
        server = TestBoot.boot(TestBoot.config(false, "Reloaded"), null);
    }
    
    /**
     * Sets the rule and returns its value afterwards, having checked what applyGamerule reported.
     */
    private static Object apply(String name, Object value, boolean expected) {
        assertEquals(expected, GameruleUtil.applyGamerule(server, name, value), name + " = " + value);
        return GameruleUtil.getGameruleValue(server, name);
    }
    
    @Test
    void applyGameruleConvertsTheValueToTheRuleType() {
        // Boolean rule: "yes" is refused and true stays, "TRUE" is taken regardless of case, and
        // the number 0 becomes false.
        assertEquals(true, apply("keepInventory", true, true));
        assertEquals(true, apply("keepInventory", "yes", false));
        assertEquals(true, apply("keepInventory", "TRUE", true));
        assertEquals(false, apply("keepInventory", 0, true));
        
        // Int rule: the string "12" is parsed, "12.5" is refused and 12 stays, and the double 3.9
        // is cut to 3.
        assertEquals(5, apply("randomTickSpeed", 5, true));
        assertEquals(12, apply("randomTickSpeed", "12", true));
        assertEquals(12, apply("randomTickSpeed", "12.5", false));
        assertEquals(3, apply("randomTickSpeed", 3.9, true));
        
        assertFalse(GameruleUtil.applyGamerule(server, "noSuchRule", true));
    }
    
    @Test
    void getGameruleValueReadsTheRuleOrGivesNull() {
        // 10 and true are the stub's defaults; an unknown name gives null instead of throwing.
        assertEquals(10, GameruleUtil.getGameruleValue(server, "spawnRadius"));
        assertEquals(true, GameruleUtil.getGameruleValue(server, "doDaylightCycle"));
        assertNull(GameruleUtil.getGameruleValue(server, "noSuchRule"));
    }
}
