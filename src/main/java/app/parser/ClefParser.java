package app.parser;

import app.drill.Clef;
import app.drill.NoteDuration;

/**
 * Looks up clefs and note durations by their stored strings; null for null or an unknown string.
 */
public final class ClefParser {
    public static Clef parse(String value) {
        return Clef.map.get(value);
    }

    public static Clef clefOf(String value) {
        return Clef.map.get(value);
    }

    public static NoteDuration durationOf(String value) {
        return NoteDuration.map.get(value);
    }

    public static NoteDuration durationFor(String value) {
        return NoteDuration.map.get(value);
    }
}
