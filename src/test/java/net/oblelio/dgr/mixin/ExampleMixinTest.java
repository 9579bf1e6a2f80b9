/*
 * Follows the mod metadata to its mixin class and checks that every @Inject target names a
 * no-argument MinecraftServer method returning void. It reads fabric.mod.json, takes the first
 * mixin config listed there, then loads the first mixin of that config's package.
 */
package net.oblelio.dgr.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.Inject;

class ExampleMixinTest {
    
    private static JsonObject resource(String name) throws Exception {
        // A missing resource gives null from getResourceAsStream, and the reader then throws,
        // failing the test.
        try (Reader reader = new InputStreamReader(ExampleMixinTest.class.getResourceAsStream(name), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
    
    @Test
    void theDeclaredMixinInjectsIntoAServerMethodThatExists() throws Exception {
        String config = resource("/fabric.mod.json").getAsJsonArray("mixins").get(0).getAsString();
        JsonObject mixins = resource("/" + config);
        Class<?> mixin = Class.forName(mixins.get("package").getAsString() + "." + mixins.getAsJsonArray("mixins").get(0).getAsString());
        
        int injects = 0;
        for (Method method : mixin.getDeclaredMethods()) {
            Inject inject = method.getAnnotation(Inject.class);
            if (inject != null) {
                for (String target : inject.method()) {
                    // getDeclaredMethod with only a name finds a method with no parameters, so a
                    // misspelled target, or one with a descriptor, throws NoSuchMethodException.
                    assertEquals(void.class, MinecraftServer.class.getDeclaredMethod(target).getReturnType());
                    injects++;
                }
            }
        }
        // Without this check, a mixin with no @Inject would pass while the loop checks nothing.
        assertTrue(injects > 0);
    }
}
