// The start: plays Forge's, Mixin's and the game's part for RalveLia, and prints what the mod did.
// Arguments: the game directory, then lines of English text.

import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.jvn.villagerretaliation.network.VillagerInteractionNoticePayload;
import com.ralvelia.RalveLia;
import com.ralvelia.TooltipPatch;
import com.ralvelia.kingdoms.mixin.VillagerInteractionNoticePayloadMixin;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Builds a tooltip and villager notices from the given English lines and prints what the mod's
 * tooltip handler and notice translator turned them into.
 */
public class RalveLiaExample {
    public static void main(String[] args) throws Exception {
        // With no game directory the run stops with exit code 2 before the mod is touched. Extra
        // lines are optional, so both loops below may print only their headers.
        if (args.length == 0) {
            System.err.println("usage: RalveLiaExample <gameDir> [English line]...");
            System.exit(2);
        }
        // A view of args from index 1 on, so the game directory itself is never treated as text.
        // It is empty when only the directory is given.
        List<String> lines = Arrays.asList(args).subList(1, args.length);

        // The directory has to be set before setup runs, because setup writes the gun-pack
        // language file under it, as RalveLiaTest checks.
        FMLPaths.GAMEDIR.set(Path.of(args[0]).toAbsolutePath());
        new RalveLia();
        // The bus hands the setup event only to listeners already added, so the mod must be
        // constructed first.
        FMLJavaModLoadingContext.get().getModEventBus().post(new FMLCommonSetupEvent());
        // Prints only the path where setup writes the file; it does not check that the file is
        // there.
        System.out.println("Gun-pack language: "
                + FMLPaths.GAMEDIR.get().resolve("tacz/maxstuff/assets/maxstuff/lang/ja_jp.json"));

        List<Component> tooltip = new ArrayList<>();
        for (String line : lines) {
            // Only the first line gets the gold style, like an item name. Later lines keep a null
            // style, so they print as "null".
            tooltip.add(tooltip.isEmpty() ? Component.literal(line).setStyle(new Style("gold")) : Component.literal(line));
        }
        // The handler replaces entries of this same list, so the loop below prints the results.
        // For example, "Crit Rate 5" becomes "クリティカル率 5".
        TooltipPatch.onTooltip(new ItemTooltipEvent(tooltip));
        System.out.println("Tooltip:");
        for (Component line : tooltip) {
            System.out.println("  " + line.getString() + "  " + line.getStyle());
        }

        // Mixin weaves the handler into the payload's constructor; here it is called as woven.
        Method handler = VillagerInteractionNoticePayloadMixin.class.getDeclaredMethod("translateNotice", String.class);
        // translateNotice is private, so reflection needs this before invoke. It is static, hence
        // the null receiver.
        handler.setAccessible(true);
        System.out.println("Villager notices:");
        for (String line : lines) {
            // Each line is translated before the payload is built, as the woven constructor does
            // with its argument. A line no translator matches prints unchanged.
            System.out.println("  " + new VillagerInteractionNoticePayload((String) handler.invoke(null, line)).text());
        }
    }
}
