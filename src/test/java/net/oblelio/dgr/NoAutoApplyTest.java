/*
 * With auto-apply-on-startup false, rules named in the file stay at the stub's defaults, false and
 * 3, even after ten ticks.
 */
package net.oblelio.dgr;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.server.MinecraftServer;
import net.oblelio.dgr.util.GameruleUtil;

import org.junit.jupiter.api.Test;

class NoAutoApplyTest {
    
    @Test
    void nothingIsAppliedAtStartWhenAutoApplyIsOff() throws Exception {
        MinecraftServer server = TestBoot.boot(TestBoot.config(false, "Reloaded"), "keepInventory=true\nrandomTickSpeed=7\n");
        server.runTicks(10);
        
        assertEquals(false, GameruleUtil.getGameruleValue(server, "keepInventory"));
        assertEquals(3, GameruleUtil.getGameruleValue(server, "randomTickSpeed"));
    }
}
