/*
 * Feeds loadGamerules one file of odd lines and checks the map it builds.
 */
package net.oblelio.dgr;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import org.junit.jupiter.api.Test;

class GameruleManagerTest {
    
    @Test
    void loadGamerulesParsesEachLineOfTheFile() throws Exception {
        TestBoot.boot(TestBoot.config(false, "Reloaded"), null);
        TestBoot.write("gamerules.properties",
            "# comment\n\nnoEquals\na=b=c\nflag=TRUE\nbig=3000000000\n spaced = 5 \ndup=1\ndup=2\n");
        
        GameruleManager manager = DefaultGamerule.getInstance().getGameruleManager();
        manager.loadGamerules();
        
        // Comments, blank lines and lines without '=' are dropped, and only the first '=' splits.
        // TRUE becomes true, and 3000000000, past int range, stays a string. Spaces are trimmed,
        // and the last duplicate wins.
        assertEquals(Map.of("a", "b=c", "flag", true, "big", "3000000000", "spaced", 5, "dup", 2), manager.getGamerules());
    }
}
