// Stand-in for the game's options: the movement key mappings and the array of all mappings.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraftforge.client.settings.KeyConflictContext;

public class Options {
    public final KeyMapping f_92085_ = mapping("key.forward", 87);
    public final KeyMapping f_92086_ = mapping("key.left", 65);
    public final KeyMapping f_92087_ = mapping("key.back", 83);
    public final KeyMapping f_92088_ = mapping("key.right", 68);
    public final KeyMapping f_92090_ = mapping("key.sneak", 340);
    public final KeyMapping f_92091_ = mapping("key.sprint", 341);
    /**
     * Only these six; the game's array also holds jump, attack, inventory and other mappings.
     */
    public KeyMapping[] f_92059_ = {f_92085_, f_92086_, f_92087_, f_92088_, f_92090_, f_92091_};

    private static KeyMapping mapping(String name, int code) {
        return new KeyMapping(name, KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM.m_84895_(code), "key.categories.movement");
    }
}
