/*
 * Boots with no files present and checks what the mod writes on first start: config.json with its
 * default settings and messages, and gamerules.properties holding the server's rules.
 */
package net.oblelio.dgr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.jupiter.api.Test;

class FirstStartTest {
    
    @Test
    void firstStartWritesBothFilesWithTheirDefaults() throws Exception {
        TestBoot.boot(null, null);
        
        JsonObject config = JsonParser.parseString(TestBoot.read("config.json")).getAsJsonObject();
        JsonObject settings = config.getAsJsonObject("settings");
        assertTrue(settings.get("auto-apply-on-startup").getAsBoolean());
        assertFalse(settings.get("debug-mode").getAsBoolean());
        assertEquals(40, settings.get("apply-delay-ticks").getAsInt());
        assertEquals("§aConfigurations have been successfully reloaded!",
            config.getAsJsonObject("messages").get("reload-success").getAsString());
        
        String gamerules = TestBoot.read("gamerules.properties");
        // Each rule is matched with a newline on both sides, so a longer name or value cannot
        // match by accident. A rule on the file's very first line would not match. The values are
        // the stub's defaults.
        assertTrue(gamerules.contains("\nkeepInventory=false\n"));
        assertTrue(gamerules.contains("\nrandomTickSpeed=3\n"));
        assertTrue(gamerules.contains("\nmaxCommandChainLength=65536\n"));
        assertTrue(gamerules.contains("\ndisableRaids=false\n"));
    }
}
