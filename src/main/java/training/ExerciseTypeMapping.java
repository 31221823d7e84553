/*
 * Builds a static lookup array, sized to the ExerciseType constant count and indexed by constant
 * position, that holds the case number used when switching over an exercise type. Position 6 maps
 * to case 1, and positions 0 through 5 map to cases 2 through 7 in order.
 */
package training;

import enums.EntryList;
import exercise.ExerciseType;

public abstract class ExerciseTypeMapping {
    public static final int[] $SwitchMap$exercise$ExerciseType;

    // Each lookup is guarded against a missing enum field.
    static {
        // Positions never assigned keep the default 0, which matches no case label, so a switch on
        // such a type falls to its default branch.
        int[] mapping = new int[ExerciseType.values().length];
        try {
            EntryList entries = ExerciseType.entries;
            mapping[6] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            EntryList entries = ExerciseType.entries;
            mapping[0] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            EntryList entries = ExerciseType.entries;
            mapping[1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            EntryList entries = ExerciseType.entries;
            mapping[2] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            EntryList entries = ExerciseType.entries;
            mapping[3] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            EntryList entries = ExerciseType.entries;
            mapping[4] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            EntryList entries = ExerciseType.entries;
            mapping[5] = 7;
        } catch (NoSuchFieldError e) {}
        // Published only after every slot is filled, so readers see the complete table once class
        // initialization ends.
        $SwitchMap$exercise$ExerciseType = mapping;
    }
}
