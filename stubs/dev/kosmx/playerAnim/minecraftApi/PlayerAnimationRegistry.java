// Stand-in for the animation library's registry: clips read from the class path.
package dev.kosmx.playerAnim.minecraftApi;

import com.google.gson.JsonParser;

import dev.kosmx.playerAnim.core.data.KeyframeAnimation;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import net.minecraft.resources.ResourceLocation;

public class PlayerAnimationRegistry {
    /** The clip at assets/<namespace>/player_animation/<path>.json, or null where there is none. */
    public static KeyframeAnimation getAnimation(ResourceLocation id) {
        String file = "assets/" + id.toString().replace(":", "/player_animation/") + ".json";
        InputStream in = PlayerAnimationRegistry.class.getClassLoader().getResourceAsStream(file);
        if (in == null) return null;
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new KeyframeAnimation(JsonParser.parseReader(reader).getAsJsonObject().get("name").getAsString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
