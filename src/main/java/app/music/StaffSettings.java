/*
 * Holds the settings for one staff, with fixed defaults set in the no-argument constructor. The
 * enum and tempo fields pick their JSON conversion through Gson's @JsonAdapter, one adapter class
 * per field. Those fields are private and read through final getters, while the other fields are
 * public.
 */
package app.music;

import java.util.List;

import app.drill.Clef;
import app.drill.Key;
import app.drill.MinorScale;
import app.drill.TimeSignature;

import json.notation.EnumNameAdapter;
import json.notation.MappedEnumAdapter;
import json.notation.SimpleEnumAdapter;
import json.notation.TempoAdapter;
import json.notation.ValueEnumAdapter;

import com.google.gson.annotations.JsonAdapter;

import kotlin.collections.CollectionsKt;

public abstract class StaffSettings {

    public final String title;

    /**
     * The named adapter class converts this field instead of Gson's default enum handling. Each
     * annotated field names a different adapter class.
     */
    @JsonAdapter (ValueEnumAdapter.class)
    private final Key key;

    public final boolean enabled;

    @JsonAdapter (MappedEnumAdapter.class)
    private final MinorScale minorScale;

    @JsonAdapter (SimpleEnumAdapter.class)
    private final TimeSignature timeSignature;

    public final int beatCount;

    public final int tempo;

    @JsonAdapter (EnumNameAdapter.class)
    private final Clef clef;

    public List items;

    @JsonAdapter (TempoAdapter.class)
    private TempoInfo tempoInfo;

    /**
     * These are the values every settings object starts with: untitled, natural key, enabled,
     * harmonic minor, 4/4 with four beats, tempo 60 and treble clef.
     */
    public StaffSettings() {
        title = "";
        key = Key.NATURAL;
        enabled = true;
        minorScale = MinorScale.HARMONIC;
        timeSignature = TimeSignature.TIME_SIGNATURE_4_4;
        beatCount = 4;
        tempo = 60;
        clef = Clef.TREBLE;

        // Kotlin's emptyList is read-only, so items has to be replaced with a new list rather than
        // added to.
        items = CollectionsKt.emptyList();
        // A null tempoInfo means no tempo detail is set, so callers of getTempoInfo must handle
        // null.
        tempoInfo = null;
    }

    public final Clef getClef() {
        return clef;
    }

    public final Key getKey() {
        return key;
    }

    public final MinorScale getMinorScale() {
        return minorScale;
    }

    public final TempoInfo getTempoInfo() {
        return tempoInfo;
    }

    public final TimeSignature getTimeSignature() {
        return timeSignature;
    }
}
