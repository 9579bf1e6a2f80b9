// Stand-in for Minecraft's CommandRegistryAccess (intermediary class_7157), which no registry
// serves here. The mod only passes it on, so it holds nothing.
package net.minecraft;

public class class_7157 {
}
