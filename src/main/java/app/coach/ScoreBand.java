/*
 * Six score bands ordered from a perfect 100 down to below 60; CONVERTER lists them in that order.
 */
package app.coach;

public enum ScoreBand {
    SCORE_100,
    SCORE_90_TO_99,
    SCORE_80_TO_89,
    SCORE_70_TO_79,
    SCORE_60_TO_69,
    SCORE_BELOW_60;

    public static final kotlin.enums.EnumEntries CONVERTER = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
