// Stand-in for the game's input constants: one Key object for each key code.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Map;

public class InputConstants {
    public enum Type {
        KEYSYM;

        private final Map<Integer, Key> keys = new HashMap<>();

        public Key m_84895_(int code) {
            return keys.computeIfAbsent(code, Key::new);
        }
    }

    public static final class Key {
        public final int code;

        private Key(int code) {
            this.code = code;
        }
    }
}
