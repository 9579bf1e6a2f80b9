// Stand-in for Minecraft's MinecraftServer, which no registry serves here. It has no world and no
// network: only its game rules, its commands, its queue of tasks and ticks that run them.
package net.minecraft.server;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.class_1928;
import net.minecraft.class_2168;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MinecraftServer {
    
    private static final Logger LOGGER = LoggerFactory.getLogger("Minecraft");
    
    private final class_1928 gameRules = new class_1928();
    private final CommandDispatcher<class_2168> commandDispatcher = new CommandDispatcher<>();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    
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
     * Queues the task for the server thread, from any thread; it runs in runTasks, not at once.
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
     * Runs that many ticks of 50 ms on the calling thread, each ending with runTasks.
     */
    public void runTicks(int ticks) throws InterruptedException {
        for (int i = 0; i < ticks; i++) {
            Thread.sleep(50);
            runTasks();
        }
    }
    
    /**
     * loadWorld(): ExampleMixin's target. The stand-in applies no mixins and has no world to load.
     */
    protected void method_3735() {
        LOGGER.info("Preparing level \"world\"");
    }
}
