// Stand-in for Fabric Loader's ModInitializer, which no registry serves here.
package net.fabricmc.api;

/**
 * A mod's "main" entrypoint: the loader creates it and calls onInitialize once at start.
 */
public interface ModInitializer {
    void onInitialize();
}
