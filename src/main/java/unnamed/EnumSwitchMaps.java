/*
 * Builds ordinal-to-case lookup tables once in a static initializer; only the StateOption table is
 * published as switchMap, where ordinal 0 maps to 1 and every other ordinal reads 0.
 */
package unnamed;

// Switch-mapping table for enum ordinals.
public abstract class EnumSwitchMaps {
    public static final int[] switchMap;

    static {
        int[] modeMap = new int[ModeOption.values().length];
        // Each entry is guarded so a NoSuchFieldError leaves that slot at 0 instead of failing
        // class initialization.
        try {
            modeMap[1] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            ModeOptionBase first = ModeOption.FIRST;
            modeMap[0] = 2;
        } catch (NoSuchFieldError ignored) {}
        int[] stateMap = new int[StateOption.values().length];
        try {
            stateMap[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        switchMap = stateMap;
    }
}
