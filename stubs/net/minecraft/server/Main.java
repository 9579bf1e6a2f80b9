// Stand-in for the dedicated server's start, which no registry serves here. It does the host's
// part and no more: loads the mods named by fabric.mod.json as the loader does, starts the server,
// then runs typed console commands.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_7157;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Main {
    
    private static final Logger LOGGER = LoggerFactory.getLogger("Minecraft");
    
    /**
     * Starts the server, then ticks on this thread until standard input ends. A console thread
     * queues each line of the input as a command for the server thread.
     */
    public static void main(String[] args) throws Exception {
        MinecraftServer server = start();
        class_2168 console = new class_2168(server, "Server", 4, System.out::println);
        LOGGER.info("Done! Type a command, e.g. dgr help");
        
        Thread consoleThread = new Thread(() -> {
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            try {
                String line;
                while ((line = in.readLine()) != null) {
                    String command = line;
                    if (!command.isBlank()) {
                        server.execute(() -> runCommand(server, command, console));
                    }
                }
            } catch (IOException e) {
                LOGGER.error("Console input failed", e);
            }
        }, "Server console handler");
        consoleThread.setDaemon(true);
        consoleThread.start();
        while (consoleThread.isAlive()) {
            server.runTicks(1);
        }
        server.runTasks();
    }
    
    /**
     * Calls each main entrypoint's onInitialize, creates the server and registers the commands,
     * loads the world, fires SERVER_STARTED and runs the queued tasks until none is left.
     */
    public static MinecraftServer start() throws ReflectiveOperationException, IOException {
        try (Reader reader = new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
            for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("main")) {
                Class<?> type = Class.forName(entrypoint.getAsString());
                ((ModInitializer) type.getDeclaredConstructor().newInstance()).onInitialize();
            }
        }
        
        MinecraftServer server = new MinecraftServer();
        CommandRegistrationCallback.EVENT.invoker().register(server.getCommandDispatcher(), new class_7157(), class_2170.class_5364.DEDICATED);
        server.method_3735();
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
        server.runTasks();
        return server;
    }
    
    /**
     * Runs one typed line, with or without a leading '/', as the source, then the queued tasks. A
     * line that matches no command sends the source one error line.
     */
    public static void runCommand(MinecraftServer server, String line, class_2168 source) {
        String command = line.trim();
        if (command.startsWith("/")) {
            command = command.substring(1);
        }
        try {
            server.getCommandDispatcher().execute(command, source);
        } catch (IllegalArgumentException e) {
            source.method_45068(class_2561.method_43470(e.getMessage()));
        }
        server.runTasks();
    }
}
