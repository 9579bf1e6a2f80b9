// Stand-in for Minecraft's ServerCommandSource (intermediary class_2168), which no registry serves
// here.
package net.minecraft;

import java.util.function.Consumer;

import net.minecraft.server.MinecraftServer;

/**
 * Whoever runs a command: the console or a player. Its messages go to the output it is built with.
 */
public class class_2168 {
    
    private final MinecraftServer server;
    private final String name;
    private final int permissionLevel;
    private final Consumer<String> output;
    
    public class_2168(MinecraftServer server, String name, int permissionLevel, Consumer<String> output) {
        this.server = server;
        this.name = name;
        this.permissionLevel = permissionLevel;
        this.output = output;
    }
    
    /**
     * hasPermissionLevel(level)
     */
    public boolean method_9259(int level) {
        return permissionLevel >= level;
    }
    
    /**
     * sendMessage(text)
     */
    public void method_45068(class_2561 message) {
        output.accept(message.toString());
    }
    
    /**
     * getServer()
     */
    public MinecraftServer method_9211() {
        return server;
    }
    
    /**
     * getName()
     */
    public String method_9214() {
        return name;
    }
}
