package net.oblelio.dgr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import net.minecraft.server.MinecraftServer;
import net.oblelio.dgr.util.GameruleUtil;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class StartTest {
    
    static final String CONFIG = TestBoot.config(true, "Reloaded");
    static final String GAMERULES = "keepInventory=true\nrandomTickSpeed=7\nnoSuchRule=true\nspawnRadius=12.5\n";
    static MinecraftServer server;
    
    @BeforeAll
    static void boot() throws Exception {
        server = TestBoot.boot(CONFIG, GAMERULES);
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
        assertEquals(10, GameruleUtil.getGameruleValue(server, "spawnRadius"));
        assertNull(GameruleUtil.getGameruleValue(server, "noSuchRule"));
    }
}
