/*
 * Four piano tuning choices, each with a one-byte code from 0 to 3 that follows declaration order.
 */
package unnamed;

public enum PianoTuning {
    PIANO1_440HZ(0),
    PIANO2_440HZ(1),
    PIANO1_442HZ(2),
    PIANO2_442HZ(3);

    public final byte frequencyCode;

    PianoTuning(int f) {
        frequencyCode = (byte) f;
    }
}
