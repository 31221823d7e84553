/*
 * Sets STABILITY to zero and constructs one Registration during class initialization.
 */
package unnamed;

public abstract class ScoreDefaults {
    public static final int STABILITY;

    static {
        STABILITY = 0;
        new Registration(0);
    }
}
