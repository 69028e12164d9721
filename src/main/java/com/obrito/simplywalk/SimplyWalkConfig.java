package com.obrito.simplywalk;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Settings are stored as JSON in the config directory, and saveConfig writes every public field.
 */
public class SimplyWalkConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String CONFIG_FILE_PATH = FMLPaths.CONFIGDIR.get().resolve("SimplyWalkConfig.json").toString();

    // Main config options
    public boolean isToggleMode = true;
    public boolean startWalkingOnWorldEntry = false;
    public boolean enableWalk = true;
    public boolean enableBackWalk = true;
    public boolean enableSwordWalk = true;
    public boolean enableBackSwordWalk = true;
    public boolean enableCombatWalk = true;
    public boolean enableBackCombatWalk = true;
    public boolean enableSwordStance = true;
    public boolean enableShieldStance = true;
    public boolean enableSwordShieldWalk = true;
    public boolean enableBackSwordShieldWalk = true;

    // Singleton instance to ensure a single config instance
    private static SimplyWalkConfig instance;

    // Method to get the singleton instance, loading config if necessary
    public static SimplyWalkConfig getConfig() {
        // Loads lazily and without synchronisation. The first call reads the file, and later edits
        // to the file are not picked up.
        if (instance == null) {
            instance = new SimplyWalkConfig();
            instance.loadConfig(); // Automatically load config when instance is created
        }
        return instance;
    }

    // Load config from file
    private void loadConfig() {
        File configFile = new File(CONFIG_FILE_PATH);
        if (configFile.exists()) {
            try (FileReader reader = new FileReader(configFile)) {
                // Gson builds the object with the field initializers applied, so keys missing from
                // the JSON keep their defaults. An empty file gives null, which keeps all
                // defaults.
                SimplyWalkConfig loadedConfig = GSON.fromJson(reader, SimplyWalkConfig.class);
                if (loadedConfig != null) {
                    // Copy loaded values to the current instance
                    this.isToggleMode = loadedConfig.isToggleMode;
                    this.startWalkingOnWorldEntry = loadedConfig.startWalkingOnWorldEntry;
                    this.enableWalk = loadedConfig.enableWalk;
                    this.enableBackWalk = loadedConfig.enableBackWalk;
                    this.enableSwordWalk = loadedConfig.enableSwordWalk;
                    this.enableBackSwordWalk = loadedConfig.enableBackSwordWalk;
                    this.enableCombatWalk = loadedConfig.enableCombatWalk;
                    this.enableBackCombatWalk = loadedConfig.enableBackCombatWalk;
                    this.enableSwordStance = loadedConfig.enableSwordStance;
                    this.enableShieldStance = loadedConfig.enableShieldStance;
                    this.enableSwordShieldWalk = loadedConfig.enableSwordShieldWalk;
                    this.enableBackSwordShieldWalk = loadedConfig.enableBackSwordShieldWalk;
                }
            } catch (IOException | JsonParseException e) {
                // On a read failure or malformed JSON the defaults stay, and the file is not
                // rewritten.
                e.printStackTrace();
            }
        } else {
            // On first run the defaults are written so there is a file to edit.
            saveConfig();  // Create a new config file if it doesn't exist
        }
    }

    // Save config to file
    public void saveConfig() {
        File configFile = new File(CONFIG_FILE_PATH);
        // FileWriter truncates and rewrites the whole file. This needs the config directory to
        // exist.
        try (FileWriter writer = new FileWriter(configFile)) {
            GSON.toJson(this, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
