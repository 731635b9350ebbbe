/*
 * Checks that common setup copies the bundled Japanese gun-pack language file into the game
 * directory, and that a later launch writes the bundled bytes over a copy that has changed since.
 */
package com.ralvelia;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RalveLiaTest {

    /** Constructs the mod and posts common setup on the mod bus, as Forge does at launch. */
    private static void launch() {
        new RalveLia();
        FMLJavaModLoadingContext.get().getModEventBus().post(new FMLCommonSetupEvent());
    }

    @Test
    void setupDeploysTheGunpackLanguageAndReplacesItAtTheNextLaunch(@TempDir Path gameDir) throws Exception {
        byte[] resource;
        // If the resource is missing, getResourceAsStream returns null and readAllBytes fails with
        // a NullPointerException.
        try (InputStream in = RalveLia.class.getResourceAsStream(
                "/assets/maxstuff/gunpack/maxstuff/assets/maxstuff/lang/ja_jp.json")) {
            resource = in.readAllBytes();
        }
        Path deployed = gameDir.resolve("tacz/maxstuff/assets/maxstuff/lang/ja_jp.json");
        // Set before launch so that setup resolves its target inside the temporary directory.
        FMLPaths.GAMEDIR.set(gameDir);

        launch();
        assertArrayEquals(resource, Files.readAllBytes(deployed));

        // Edits the deployed copy so the second assert can show that setup overwrites an existing
        // file rather than skipping it.
        Files.writeString(deployed, "{\"changed\": \"old\"}");
        launch();
        assertArrayEquals(resource, Files.readAllBytes(deployed));
    }
}
