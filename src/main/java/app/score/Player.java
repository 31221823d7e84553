package app.score;

import java.util.List;
import java.util.Map;

import app.drill.BarsCount;
import app.drill.Clef;
import app.drill.Key;
import app.drill.MinorScale;
import app.drill.Staff;
import app.drill.StaffSection;
import app.drill.TimeSignature;
import app.music.TempoInfo;

/**
 * The sheet of one steps item, built by LessonCatalog.createSettings from its exercise file and
 * kept in the repository (SheetViewModel.player) for the practice screen and the settings that
 * follow the item (key, mode, time signature, bars, tempo, clef).
 */
public final class Player {
    public Key[] keys;
    public boolean isMajor;
    // Steps exercises in a minor key use the harmonic minor scale.
    public MinorScale minorScale = MinorScale.HARMONIC;
    public TimeSignature timeSignature;
    public BarsCount barsCount;
    public double tempo;
    public TempoInfo tempoInfo;
    public Clef clef;
    // MAIN: the part sung, OTHER: the second part of the ensemble courses (empty elsewhere)
    public Map notesBySection;
    public int restGroupFirst;
    public int restGroupSecond;
    // The staff whose notes are MAIN
    public Staff staff;

    // The notes of the part sung
    public final List getNotes() {
        return (List) notesBySection.get(StaffSection.MAIN);
    }

    public final List secondPartNotes() {
        return (List) notesBySection.get(StaffSection.OTHER);
    }
}
