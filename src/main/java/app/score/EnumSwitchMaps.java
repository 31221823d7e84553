/*
 * Builds two static lookup tables when the class loads, mapping ClefShape and ScoreOption ordinals
 * to case numbers that start at 1, so a switch can branch on an ordinal through an array. Each
 * slot is written in its own try block that catches NoSuchFieldError, so one failing entry leaves
 * only its own slot at 0. Each array is sized from its enum's values().length, and each is
 * assigned to its public field only after its slots are filled.
 */
package app.score;

import app.drill.ClefShape;
import app.drill.ScoreOption;

import entries.EntryCollection;

import enums.EnumEntryList;

// Ordinal lookup tables for switches over ClefShape and ScoreOption.
public abstract class EnumSwitchMaps {
    /**
     * Indexed by ClefShape ordinal; ordinal n holds n + 1 for ordinals 0 to 5, and any later slot
     * stays 0.
     */
    public static final int[] $SwitchMap$app$drill$ClefShape;

    /**
     * Indexed by ScoreOption ordinal; holds a case number starting at 1, with 0 for an ordinal given
     * none.
     */
    public static final int[] $SwitchMap$app$drill$ScoreOption;

    static {
        // ClefShape must have at least six constants; with fewer, a write below throws
        // ArrayIndexOutOfBoundsException, which the NoSuchFieldError handlers do not catch, and
        // class initialization fails.
        int[] clefShapeMap = new int[ClefShape.values().length];
        try {
            clefShapeMap[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            EnumEntryList clefShapeEntries = ClefShape.entries;
            clefShapeMap[1] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            EnumEntryList clefShapeEntries = ClefShape.entries;
            clefShapeMap[2] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            EnumEntryList clefShapeEntries = ClefShape.entries;
            clefShapeMap[3] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            EnumEntryList clefShapeEntries = ClefShape.entries;
            clefShapeMap[4] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            EnumEntryList clefShapeEntries = ClefShape.entries;
            clefShapeMap[5] = 6;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$app$drill$ClefShape = clefShapeMap;
        // Same scheme for ScoreOption over nine slots, ordinal n giving n + 1, so ordinal 4 maps
        // to 5; the enum needs at least nine constants for the same reason.
        int[] scoreOptionMap = new int[ScoreOption.values().length];
        try {
            scoreOptionMap[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            EntryCollection scoreOptionEntries = ScoreOption.entries;
            scoreOptionMap[1] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            EntryCollection scoreOptionEntries = ScoreOption.entries;
            scoreOptionMap[2] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            EntryCollection scoreOptionEntries = ScoreOption.entries;
            scoreOptionMap[3] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            EntryCollection scoreOptionEntries = ScoreOption.entries;
            scoreOptionMap[4] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            EntryCollection scoreOptionEntries = ScoreOption.entries;
            scoreOptionMap[5] = 6;
        } catch (NoSuchFieldError unused) {
        }
        try {
            EntryCollection scoreOptionEntries = ScoreOption.entries;
            scoreOptionMap[6] = 7;
        } catch (NoSuchFieldError unused) {
        }
        try {
            EntryCollection scoreOptionEntries = ScoreOption.entries;
            scoreOptionMap[7] = 8;
        } catch (NoSuchFieldError unused) {
        }
        try {
            EntryCollection scoreOptionEntries = ScoreOption.entries;
            scoreOptionMap[8] = 9;
        } catch (NoSuchFieldError unused) {
        }
        // Published only after all nine slots are written.
        $SwitchMap$app$drill$ScoreOption = scoreOptionMap;
    }
}
