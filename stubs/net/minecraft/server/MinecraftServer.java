// Stand-in for Minecraft's MinecraftServer, which no registry serves here. It has no world, no
// network and no tick loop: only its game rules, its commands and its queue of tasks.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.Queue;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.class_1928;
import net.minecraft.class_2168;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MinecraftServer {
    
    private static final Logger LOGGER = LoggerFactory.getLogger("Minecraft");
    
    private final class_1928 gameRules = new class_1928();
    private final CommandDispatcher<class_2168> commandDispatcher = new CommandDispatcher<>();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    
    /**
     * getGameRules()
     */
    public class_1928 method_3767() {
        return gameRules;
    }
    
    public CommandDispatcher<class_2168> getCommandDispatcher() {
        return commandDispatcher;
    }
    
    /**
     * Queues the task for the server thread; it runs in runTasks, not at once.
     */
    public void execute(Runnable task) {
        tasks.add(task);
    }
    
    /**
     * Runs the queued tasks until none is left, tasks queued by tasks included.
     */
    public void runTasks() {
        Runnable task;
        while ((task = tasks.poll()) != null) {
            task.run();
        }
    }
    
    /**
     * loadWorld(): ExampleMixin's target. The stand-in applies no mixins and has no world to load.
     */
    protected void method_3735() {
        LOGGER.info("Preparing level \"world\"");
    }
}
