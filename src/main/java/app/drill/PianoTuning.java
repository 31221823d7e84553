/*
 * Piano sounds at two reference pitches, each with a tuningCode from 0 to 3.
 */
package app.drill;

public enum PianoTuning {
    PIANO1_440HZ(0),
    PIANO2_440HZ(1),
    PIANO1_442HZ(2),
    PIANO2_442HZ(3);

    public final int tuningCode;

    PianoTuning(int tuningCode) {
        this.tuningCode = tuningCode;
    }
}
