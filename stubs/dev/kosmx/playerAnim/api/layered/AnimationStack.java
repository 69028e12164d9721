// Stand-in for the animation library's stack: a player's layers, kept in priority order.
package dev.kosmx.playerAnim.api.layered;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AnimationStack {
    private final List<Map.Entry<Integer, KeyframeAnimationPlayer>> layers = new ArrayList<>();

    public void addAnimLayer(int priority, KeyframeAnimationPlayer layer) {
        int i = 0;
        while (i < layers.size() && layers.get(i).getKey() <= priority) i++;
        layers.add(i, Map.entry(priority, layer));
    }

    /** Removes every layer of that priority. */
    public void removeLayer(int priority) {
        layers.removeIf(layer -> layer.getKey() == priority);
    }

    /** The host's side: the first layer of that priority, or null. */
    public KeyframeAnimationPlayer getLayer(int priority) {
        return layers.stream().filter(layer -> layer.getKey() == priority).map(Map.Entry::getValue).findFirst().orElse(null);
    }
}
