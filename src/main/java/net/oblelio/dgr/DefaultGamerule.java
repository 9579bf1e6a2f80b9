/*
 * Fabric entry point that builds the config, gamerule and command objects, hooks command
 * registration, and on server start schedules the configured rules to be applied after a delay.
 * The managers reach the shared logger through this instance. The static instance exposes it once
 * onInitialize has run.
 */
package net.oblelio.dgr;

import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultGamerule implements ModInitializer {
    
    public static final String MOD_ID = "defaultgamerule";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    
    private static DefaultGamerule instance;
    private ConfigManager configManager;
    private GameruleManager gameruleManager;
    private CommandHandler commandHandler;
    
    @Override
    public void onInitialize() {
        instance = this;
        LOGGER.info("Initializing DefaultGamerule mod...");
        
        configManager = new ConfigManager(this);
        // Must follow the configManager assignment. The GameruleManager constructor fetches it
        // through getConfigManager and would otherwise keep null.
        gameruleManager = new GameruleManager(this);
        commandHandler = new CommandHandler(this, configManager, gameruleManager);
        
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            commandHandler.registerCommands(dispatcher);
        });
        
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            // A missing entry counts as true, so auto-apply stays on unless the config sets it
            // off.
            if (configManager.getBoolean("settings.auto-apply-on-startup", true)) {
                LOGGER.info("Auto-applying gamerules on startup...");
                
                int delayTicks = 40;
                try {
                    Map<String, Object> settings = (Map<String, Object>) configManager.getConfig().get("settings");
                    // Gson stores the number as a Double, so 40.0 floors to 40 and 12.7 to 12. A
                    // missing settings map, a missing key or a non-number throws, is ignored, and
                    // leaves the default of 40.
                    delayTicks = (int) Math.floor(((Number) settings.get("apply-delay-ticks")).doubleValue());
                } catch (Exception ignored) {}
                // A lambda can only capture an effectively final local, and delayTicks stops being
                // one once the try block reassigns it.
                final int finalDelayTicks = delayTicks;
                // The inner task is queued only when the outer one runs, so it lands behind
                // anything already queued at that point. The wait runs off the server thread, which
                // goes on ticking: 40 ticks apply the rules 2000 ms later, back on the server thread.
                server.execute(() -> server.execute(() -> {
                    // One tick is 50 ms
                    CompletableFuture.delayedExecutor(finalDelayTicks * 50L, TimeUnit.MILLISECONDS)
                        .execute(() -> server.execute(() -> gameruleManager.applyGamerulesToServer(server)));
                }));
            }
        });
        
        LOGGER.info("DefaultGamerule mod initialized!");
    }
    
    /**
     * Null until Fabric calls onInitialize.
     */
    public static DefaultGamerule getInstance() {
        return instance;
    }
    
    public ConfigManager getConfigManager() {
        return configManager;
    }
    
    public GameruleManager getGameruleManager() {
        return gameruleManager;
    }
    
    public Logger getLogger() {
        return LOGGER;
    }
}
