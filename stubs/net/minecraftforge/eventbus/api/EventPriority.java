// Stand-in for Forge's event priorities (Forge cannot be had here).
package net.minecraftforge.eventbus.api;

public enum EventPriority { LOWEST }
