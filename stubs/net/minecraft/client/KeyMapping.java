// Stand-in for the game's key mapping: a key that the host sets down or up, counting one click a press.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraftforge.client.settings.KeyConflictContext;

public class KeyMapping {
    public final InputConstants.Key key;
    private boolean down;
    private int clicks;

    public KeyMapping(String name, KeyConflictContext context, InputConstants.Key key, String category) {
        this.key = key;
    }

    public boolean m_90857_() {
        return down;
    }

    /** True once for each press, which it uses up. */
    public boolean m_90859_() {
        if (clicks == 0) return false;
        clicks--;
        return true;
    }

    /** The host's side: a press sets it down and counts one click, a release sets it up. */
    public void setDown(boolean down) {
        this.down = down;
        if (down) clicks++;
    }
}
