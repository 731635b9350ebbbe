// Stand-in for Minecraft's Component (Minecraft cannot be had here): a line of text with a style.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    Style getStyle();

    static MutableComponent literal(String text) {
        return new MutableComponent(text);
    }
}
