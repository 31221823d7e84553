/*
 * Builds, once at class load, an array that maps each Accidental ordinal to a case number.
 * Ordinals 1, 2, 4, 5 and 3 get cases 1 to 5 in that order. Any other ordinal, including 0, reads
 * as 0, and so does an entry whose assignment raises NoSuchFieldError.
 */
package app.drill;

/**
 * Case numbers by {@link Accidental} ordinal, used for switching over accidentals.
 */
public abstract class AccidentalOrdinalMap {
    public static final int[] caseByOrdinal;

    static {
        int[] cases = new int[Accidental.values().length];
        try {
            cases[1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            cases[2] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            cases[4] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            cases[5] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            cases[3] = 5;
        } catch (NoSuchFieldError e) {
        }
        caseByOrdinal = cases;
    }
}
