/*
 * Immutable value holder for the main part's voice, the other part's notes and its volume. It
 * provides value-based equals, hashCode and toString. The constructor requires mainPartVoice to be
 * non-null; otherPartNotes may be null.
 */
package unnamed;

import java.util.List;

public final class PartsData {
    public final Articulation mainPartVoice;
    public final List otherPartNotes;
    public final float otherPartVolume;

    public PartsData(Articulation mainPartVoice, List otherPartNotes, float otherPartVolume) {
        mainPartVoice.getClass();
        this.mainPartVoice = mainPartVoice;
        this.otherPartNotes = otherPartNotes;
        this.otherPartVolume = otherPartVolume;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PartsData)) {
            return false;
        }
        PartsData otherToLocalMirror = (PartsData) other;
        // Voice is compared by identity and the notes through Intrinsics.areEqual. The volume is
        // compared with Float.compare, so NaN equals NaN while 0.0f and -0.0f differ.
        return this.mainPartVoice == otherToLocalMirror.mainPartVoice && Intrinsics.areEqual(this.otherPartNotes, otherToLocalMirror.otherPartNotes) && Float.compare(this.otherPartVolume, otherToLocalMirror.otherPartVolume) == 0;
    }

    public final int hashCode() {
        // Computes (voiceHash * 31 + notesHash) * 31 + volumeHash, where a null notes list
        // contributes 0. This keeps the hash consistent with equals.
        return Float.hashCode(this.otherPartVolume) + (((this.mainPartVoice.hashCode() * 31) + (this.otherPartNotes == null ? 0 : this.otherPartNotes.hashCode())) * 31);
    }

    public final String toString() {
        return "PartsData(mainPartVoice=" + this.mainPartVoice + ", otherPartNotes=" + this.otherPartNotes + ", otherPartVolume=" + this.otherPartVolume + ')';
    }
}
