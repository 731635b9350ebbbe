// Stand-in for Minecraft's MutableComponent (Minecraft cannot be had here): a Component whose style can be set.
package net.minecraft.network.chat;

public class MutableComponent implements Component {
    private final String text;
    private Style style;

    MutableComponent(String text) {
        this.text = text;
    }

    @Override
    public String getString() {
        return text;
    }

    @Override
    public Style getStyle() {
        return style;
    }

    public MutableComponent setStyle(Style style) {
        this.style = style;
        return this;
    }
}
