// Stand-in for Forge's common setup event (Forge cannot be had here).
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent {
}
