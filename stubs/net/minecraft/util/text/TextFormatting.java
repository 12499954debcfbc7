// Stand-in for Minecraft 1.12.2's TextFormatting: the colours the mod uses, written as the game writes them.
package net.minecraft.util.text;

public enum TextFormatting {
    GOLD('6'), GRAY('7'), GREEN('a'), RED('c'), WHITE('f');

    private final char code;

    TextFormatting(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
