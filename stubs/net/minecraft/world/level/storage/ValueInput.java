// Stand-in for Minecraft's ValueInput.
package net.minecraft.world.level.storage;

import java.util.Map;

/**
 * Map-backed class; the real ValueInput is an interface.
 */
public class ValueInput {
    private final Map<String, Object> values;

    public ValueInput(Map<String, Object> values) { this.values = values; }

    public String getStringOr(String key, String fallback) {
        return values.get(key) instanceof String s ? s : fallback;
    }

    public boolean getBooleanOr(String key, boolean fallback) {
        return values.get(key) instanceof Boolean b ? b : fallback;
    }
}
