// Stand-in for Minecraft's Style (Minecraft cannot be had here): the colour a line is drawn in.
package net.minecraft.network.chat;

public record Style(String color) {
}
