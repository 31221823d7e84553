package app.resolver;

import app.drill.BeamPoint;
import app.drill.Key;
import app.drill.NoteDuration;

/**
 * Looks up beams, keys and note durations by their stored strings; null for null or an unknown
 * string.
 */
public final class EnumStringResolver {
    public static BeamPoint resolve(String value) {
        return BeamPoint.map.get(value);
    }

    public static BeamPoint beamPointOf(String value) {
        return BeamPoint.map.get(value);
    }

    public static BeamPoint beamPointFor(String value) {
        return BeamPoint.map.get(value);
    }

    public static Key resolveKey(String value) {
        return Key.map.get(value);
    }

    public static Key keyOf(String value) {
        return Key.map.get(value);
    }

    public static NoteDuration noteDurationOf(String value) {
        return NoteDuration.map.get(value);
    }
}
