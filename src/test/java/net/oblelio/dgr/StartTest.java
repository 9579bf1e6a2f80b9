/*
 * Boots with auto-apply on, a 40-tick apply delay and a rules file holding one unknown rule and
 * one non-integer value, then runs 60 ticks so the delayed apply has happened. The tests check
 * that start returns without waiting, that both files are left as written and that only valid
 * rules change.
 */
package net.oblelio.dgr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.server.MinecraftServer;
import net.oblelio.dgr.util.GameruleUtil;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class StartTest {
    
    /**
     * TestBoot.config always writes a zero delay, so the string is edited to 40 ticks.
     */
    static final String CONFIG = TestBoot.config(true, "Reloaded").replace("\"apply-delay-ticks\": 0", "\"apply-delay-ticks\": 40");
    static final String GAMERULES = "keepInventory=true\nrandomTickSpeed=7\nnoSuchRule=true\nspawnRadius=12.5\n";
    static MinecraftServer server;
    static long startMillis;
    static Object keepInventoryAtStart;
    
    @BeforeAll
    static void boot() throws Exception {
        long begin = System.currentTimeMillis();
        server = TestBoot.boot(CONFIG, GAMERULES);
        startMillis = System.currentTimeMillis() - begin;
        // Read before any tick, so it shows the value while the delay is still pending.
        keepInventoryAtStart = GameruleUtil.getGameruleValue(server, "keepInventory");
        // 60 ticks is past the 40-tick delay, so the later tests see the applied rules.
        server.runTicks(60);
    }
    
    @Test
    void theStartGoesOnWhileTheApplyDelayRuns() {
        // The time bound shows that start did not block for the delay, and the default false shows
        // nothing was applied before it.
        assertTrue(startMillis < 2000, startMillis + " ms");
        assertEquals(false, keepInventoryAtStart);
    }
    
    @Test
    void existingFilesAreReadAndLeftAsTheyAre() throws Exception {
        assertEquals(CONFIG, TestBoot.read("config.json"));
        assertEquals(GAMERULES, TestBoot.read("gamerules.properties"));
        assertEquals("Reloaded", DefaultGamerule.getInstance().getConfigManager().getMessage("reload-success"));
    }
    
    @Test
    void theFileRulesApplyAtStartAndMissingOrBadOnesAreLeft() {
        assertEquals(true, GameruleUtil.getGameruleValue(server, "keepInventory"));
        assertEquals(7, GameruleUtil.getGameruleValue(server, "randomTickSpeed"));
        // 12.5 is not an integer, so spawnRadius keeps its default 10; noSuchRule is no rule and
        // reads as null.
        assertEquals(10, GameruleUtil.getGameruleValue(server, "spawnRadius"));
        assertNull(GameruleUtil.getGameruleValue(server, "noSuchRule"));
    }
}
