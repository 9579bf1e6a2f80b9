// Stand-in for Minecraft's CommandManager (intermediary class_2170), which no registry serves here.
package net.minecraft;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

public class class_2170 {
    
    /**
     * literal(name): a command node matched by that word.
     */
    public static LiteralArgumentBuilder<class_2168> method_9247(String name) {
        return LiteralArgumentBuilder.literal(name);
    }
    
    /**
     * Where the commands are registered; this stand-in only runs a dedicated server.
     */
    public enum class_5364 {
        DEDICATED
    }
}
