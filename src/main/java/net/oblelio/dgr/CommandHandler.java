/*
 * Registers two chat commands, defaultgamerule and its alias dgr, with identical trees whose help,
 * reload and save subcommands route to three private handlers. Reload re-reads both config files
 * and pushes the rules to the server taken from the command source. Save writes the server's
 * current rules into the rules file. Help lines come from the messages section of the config.
 */
package net.oblelio.dgr;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;

public class CommandHandler {
    
    private final DefaultGamerule mod;
    private final ConfigManager configManager;
    private final GameruleManager gameruleManager;
    
    public CommandHandler(DefaultGamerule mod, ConfigManager configManager, GameruleManager gameruleManager) {
        this.mod = mod;
        this.configManager = configManager;
        this.gameruleManager = gameruleManager;
    }
    
    public void registerCommands(CommandDispatcher<class_2168> dispatcher) {
        // Both roots share the requires check method_9259(2) on the source. A root run with no
        // argument falls through to executes and shows help, as the help subcommand does.
        dispatcher.register(class_2170.method_9247("defaultgamerule")
            .requires(source -> source.method_9259(2))
            .executes(this::executeHelp)
            .then(class_2170.method_9247("reload")
                .executes(this::executeReload))
            .then(class_2170.method_9247("save")
                .executes(this::executeSave))
            .then(class_2170.method_9247("help")
                .executes(this::executeHelp)));
        
        dispatcher.register(class_2170.method_9247("dgr")
            .requires(source -> source.method_9259(2))
            .executes(this::executeHelp)
            .then(class_2170.method_9247("reload")
                .executes(this::executeReload))
            .then(class_2170.method_9247("save")
                .executes(this::executeSave))
            .then(class_2170.method_9247("help")
                .executes(this::executeHelp)));
    }
    
    /**
     * Sends six lines, each looked up by key. A missing or non-string message still produces a
     * line, the fallback text from getMessage. Returns 1 as the command result.
     */
    private int executeHelp(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        source.method_45068(class_2561.method_43470(configManager.getMessage("help-header")));
        source.method_45068(class_2561.method_43470(configManager.getMessage("help-help")));
        source.method_45068(class_2561.method_43470(configManager.getMessage("help-reload")));
        source.method_45068(class_2561.method_43470(configManager.getMessage("help-save")));
        source.method_45068(class_2561.method_43470(configManager.getMessage("help-alias")));
        source.method_45068(class_2561.method_43470(configManager.getMessage("help-footer")));
        return 1;
    }
    
    private int executeReload(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        // The JSON config is reloaded before applying, so the debug-mode flag read during the
        // apply is fresh. The rules file is re-read before applyGamerulesToServer, so the new
        // values, not the old map, reach the server.
        configManager.reloadConfig();
        gameruleManager.reloadGamerules();
        gameruleManager.applyGamerulesToServer(source.method_9211());
        source.method_45068(class_2561.method_43470(configManager.getMessage("reload-success")));
        mod.getLogger().info("Configurations reloaded and gamerules applied by " + source.method_9214());
        return 1;
    }
    
    private int executeSave(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        // Overwrites gamerules.properties with the rules the server holds now, replacing the map a
        // later reload would otherwise apply.
        gameruleManager.saveCurrentGamerules(source.method_9211());
        source.method_45068(class_2561.method_43470(configManager.getMessage("save-success")));
        return 1;
    }
}
