// Stand-in for the animation library's clip, as loaded from its file: it keeps the file's name.
package dev.kosmx.playerAnim.core.data;

public class KeyframeAnimation {
    public final String name;

    public KeyframeAnimation(String name) {
        this.name = name;
    }
}
