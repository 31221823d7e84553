package melody;

/**
 * A chord of the progressions the melody generator follows, by its scale degree: offset is the
 * number of scale steps from the tonic to the chord's root (V7 is built on the fifth degree like
 * V). NONE is no chord.
 */
public enum DiagnosticButtonState {
    I(0),
    II(1),
    III(2),
    IV(3),
    V(4),
    V7(4),
    VI(5),
    VII(6),
    NONE(0);

    public final int offset;

    DiagnosticButtonState(int offset) {
        this.offset = offset;
    }
}
