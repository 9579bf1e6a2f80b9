package net.oblelio.dgr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import net.minecraft.server.MinecraftServer;
import net.oblelio.dgr.util.GameruleUtil;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CommandsTest {
    
    /**
     * The help-* messages that TestBoot.config writes, in the order help sends them.
     */
    static final List<String> HELP = List.of("Header", "Help", "Reload", "Save", "Alias", "Footer");
    static MinecraftServer server;
    
    @BeforeAll
    static void boot() throws Exception {
        server = TestBoot.boot(TestBoot.config(false, "Reloaded"), "keepInventory=false\n");
    }
    
    @Test
    void helpSendsTheSixLinesOfConfig() {
        // Both command names, the bare command and a leading slash all give the help; runCommand
        // strips the slash before dispatch.
        for (String line : List.of("dgr", "dgr help", "defaultgamerule help", "/defaultgamerule")) {
            assertEquals(HELP, TestBoot.run(server, 4, line), line);
        }
    }
    
    @Test
    void reloadReadsBothFilesAndAppliesTheRules() throws Exception {
        TestBoot.write("config.json", TestBoot.config(true, "Edited reload"));
        TestBoot.write("gamerules.properties", "keepInventory=true\nspawnRadius=4\n");
        
        assertEquals(List.of("Edited reload"), TestBoot.run(server, 4, "dgr reload"));
        assertEquals(true, GameruleUtil.getGameruleValue(server, "keepInventory"));
        assertEquals(4, GameruleUtil.getGameruleValue(server, "spawnRadius"));
    }
    
    @Test
    void saveWritesEveryRuleOfTheServerWithItsValue() {
        // 9 differs from the default 3, so the check shows that save wrote the live value.
        assertTrue(GameruleUtil.applyGamerule(server, "randomTickSpeed", 9));
        
        assertEquals(List.of("Saved"), TestBoot.run(server, 4, "defaultgamerule save"));
        GameruleManager manager = DefaultGamerule.getInstance().getGameruleManager();
        // Reloading the file that save just wrote must give exactly the server's full rule map.
        manager.loadGamerules();
        Map<String, Object> onServer = GameruleUtil.getAllGamerules(server);
        assertEquals(9, onServer.get("randomTickSpeed"));
        assertEquals(onServer, manager.getGamerules());
    }
    
    @Test
    void onlyOperatorsMayRunTheCommands() {
        for (String line : List.of("dgr", "defaultgamerule help")) {
            // Level 0 fails the commands' requirement, which the stub dispatcher reports as an
            // unknown command; level 2 passes.
            assertEquals(List.of("Unknown or incomplete command: " + line), TestBoot.run(server, 0, line));
        }
        assertEquals(HELP, TestBoot.run(server, 2, "dgr"));
    }
}
