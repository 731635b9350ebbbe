/*
 * Copies a Japanese language JSON bundled in the mod JAR into the game directory's tacz folder
 * during Forge common setup, overwriting any earlier copy. A missing resource or an I/O failure is
 * logged rather than thrown, so loading continues.
 */
package com.ralvelia;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(RalveLia.MODID)
public class RalveLia {
    public static final String MODID = "ralvelia";
    private static final Logger LOGGER = LogManager.getLogger(MODID);

    public RalveLia() {
        // The constructor registers the listener; without it, setup never runs and nothing is
        // deployed.
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::setup);
    }

    private void setup(final FMLCommonSetupEvent event) {
        deployGunpackLang("maxstuff", "maxstuff");
    }

    /**
     * JARに埋め込まれた gunpack ja_jp.json をゲームディレクトリの tacz フォルダに展開する。
     * 既存のファイルは毎回上書き。
     */
    private void deployGunpackLang(String packId, String modNamespace) {
        // With "maxstuff" for both arguments this is
        // /assets/maxstuff/gunpack/maxstuff/assets/maxstuff/lang/ja_jp.json; the leading slash
        // resolves from the classpath root, not this package.
        String resourcePath = "/assets/" + modNamespace + "/gunpack/" + packId
                + "/assets/" + modNamespace + "/lang/ja_jp.json";

        URL res = RalveLia.class.getResource(resourcePath);
        if (res == null) {
            LOGGER.warn("[RalveLia] gunpack lang not found in JAR: {}", resourcePath);
            return;
        }

        // <gameDir>/tacz/<packId>/ に展開
        Path taczDir = FMLPaths.GAMEDIR.get().resolve("tacz");
        Path langDest = taczDir.resolve(packId)
                               .resolve("assets").resolve(modNamespace)
                               .resolve("lang").resolve("ja_jp.json");

        try {
            // Files.copy does not create parent folders, and createDirectories succeeds when they
            // already exist.
            Files.createDirectories(langDest.getParent());
            try (InputStream in = res.openStream()) {
                Files.copy(in, langDest, StandardCopyOption.REPLACE_EXISTING);
            }
            LOGGER.info("[RalveLia] Deployed gunpack lang: {}", langDest);
        } catch (IOException e) {
            LOGGER.error("[RalveLia] Failed to deploy gunpack lang: {}", e.getMessage());
        }
    }
}
