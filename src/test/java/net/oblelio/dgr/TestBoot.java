package net.oblelio.dgr;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2168;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;

import org.apache.commons.io.FileUtils;

/**
 * Boots the mod through the stand-in server's start, in surefire's scratch working directory.
 */
public final class TestBoot {
    
    public static final File DIR = new File("config/defaultgamerule");
    
    private TestBoot() {
    }
    
    /**
     * A config.json with no apply delay, debug mode on and its own text for each message.
     */
    public static String config(boolean autoApply, String reloadSuccess) {
        return "{\"settings\": {\"auto-apply-on-startup\": " + autoApply + ", \"debug-mode\": true, \"apply-delay-ticks\": 0},"
            + " \"messages\": {\"help-header\": \"Header\", \"help-help\": \"Help\", \"help-reload\": \"Reload\","
            + " \"help-save\": \"Save\", \"help-alias\": \"Alias\", \"help-footer\": \"Footer\","
            + " \"reload-success\": \"" + reloadSuccess + "\", \"save-success\": \"Saved\"}}";
    }
    
    /**
     * Removes config/defaultgamerule, writes the files that are given and starts the server.
     */
    public static MinecraftServer boot(String configJson, String gamerules) throws Exception {
        FileUtils.deleteDirectory(DIR);
        if (configJson != null) {
            write("config.json", configJson);
        }
        if (gamerules != null) {
            write("gamerules.properties", gamerules);
        }
        return Main.start();
    }
    
    public static void write(String name, String content) throws IOException {
        FileUtils.writeStringToFile(new File(DIR, name), content, StandardCharsets.UTF_8);
    }
    
    public static String read(String name) throws IOException {
        return FileUtils.readFileToString(new File(DIR, name), StandardCharsets.UTF_8);
    }
    
    /**
     * Runs a typed line as a source of that permission level and returns the messages it got.
     */
    public static List<String> run(MinecraftServer server, int level, String line) {
        List<String> messages = new ArrayList<>();
        Main.runCommand(server, line, new class_2168(server, "Tester", level, messages::add));
        return messages;
    }
}
