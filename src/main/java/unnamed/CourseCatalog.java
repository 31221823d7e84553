/*
 * Holds fixed data for the Course values and answers lookups on it: a localized title, a level
 * count, an item count, a pass mark per level, and a list of integer pairs. The four public maps
 * are filled once by the static initializer, keyed by Course, and the static methods read them.
 * getScorePassMark looks up a course's inner map and then a level inside it, and rateScore
 * compares a score with that mark. Missing data is handled differently per method: pass marks
 * throw, the two counts log and return 0, and an unmatched title falls into the switch default.
 * Titles depend on the declaration order of Course, because they are chosen by ordinal.
 */
package unnamed;

import android.content.Context;

import com.daldavel.android.sightsinging.R;

import org.jetbrains.annotations.NotNull;

import java.util.List;
import java.util.Map;

/**
 * Declared abstract and holding only static members, so it cannot be instantiated directly and all
 * access goes through the class. Its static initializer runs before the first method call, so each
 * map is assigned by the time any method reads it.
 */
public abstract class CourseCatalog {

    /**
     * Maps a course to its title by switching on course.ordinal(), so case 0 is the first constant
     * declared in Course, case 1 the second, and so on up to case 28. Inserting, removing or
     * reordering constants in Course shifts which string each course gets, so the cases must be
     * kept in step with the enum's declaration order. The chosen string resource id is then
     * resolved through HashUtils.getString with the supplied context.
     */
    @NotNull
    public static final String getCourseTitle(@NotNull final Context context, @NotNull final Course course) {
        // Declared final without a value; every case assigns it exactly once and the default
        // returns before it is read, so the compiler's definite-assignment check passes at the
        // final return.
        final int resId;
        switch (course.ordinal()) {
            // The cases follow the same course order as the slot indexes of the four tables in the
            // static initializer; for example, case 13 and slot 13 both belong to ACCIDENTAL.
            case 0:
                resId = R.string.course_title_standard;
                break;
            case 1:
                resId = R.string.course_title_prep_treble;
                break;
            case 2:
                resId = R.string.course_title_prep_bass;
                break;
            case 3:
                resId = R.string.course_title_intro_treble;
                break;
            case 4:
                resId = R.string.course_title_intro_bass;
                break;
            case 5:
                resId = R.string.course_title_elementary_treble;
                break;
            case 6:
                resId = R.string.course_title_elementary_bass;
                break;
            case 7:
                resId = R.string.course_title_intermediate_treble;
                break;
            case 8:
                resId = R.string.course_title_intermediate_bass;
                break;
            case 9:
                resId = R.string.course_title_advanced_treble;
                break;
            case 10:
                resId = R.string.course_title_advanced_bass;
                break;
            case 11:
                resId = R.string.course_title_master_treble;
                break;
            case 12:
                resId = R.string.course_title_master_bass;
                break;
            case 13:
                resId = R.string.course_title_accidental;
                break;
            case 14:
                resId = R.string.course_title_chorubungen_first;
                break;
            case 15:
                resId = R.string.course_title_chorubungen_second;
                break;
            case 16:
                resId = R.string.course_title_soprano;
                break;
            case 17:
                resId = R.string.course_title_alto;
                break;
            case 18:
                resId = R.string.course_title_tenor;
                break;
            case 19:
                resId = R.string.course_title_baritone;
                break;
            case 20:
                resId = R.string.course_title_ensemble_standard;
                break;
            case 21:
                resId = R.string.course_title_ensemble_standard_bass;
                break;
            case 22:
                resId = R.string.course_title_classic;
                break;
            case 23:
                resId = R.string.course_title_abrsm_6_treble;
                break;
            case 24:
                resId = R.string.course_title_abrsm_6_bass;
                break;
            case 25:
                resId = R.string.course_title_abrsm_7_treble;
                break;
            case 26:
                resId = R.string.course_title_abrsm_7_bass;
                break;
            case 27:
                resId = R.string.course_title_abrsm_8_treble;
                break;
            case 28:
                resId = R.string.course_title_abrsm_8_bass;
                break;
            // Reached for an ordinal of 29 or more, so a constant added to Course after the last
            // one here also needs its own case, or its title lookup lands in this branch.
            default:
                Assertions.unreachable();
                return null;
        }

        // The resource id picked above is turned into text with the caller's context; a course at
        // ordinal 2 resolves R.string.course_title_prep_bass.
        return HashUtils.getString(context, resId);
    }


    // Green at or above the pass mark, yellow within 15 points below it, red otherwise.
    @NotNull
    public static final ScoreColor rateScore(final double score, @NotNull final Course course, final int level) {
        // The pass mark is fetched first, so a course or level with no entry throws from
        // getScorePassMark before any colour is chosen.
        final int passMark = getScorePassMark(course, level);
        // For STANDARD level 8, whose mark is 70, a score of 70.0 or more is GREEN, because the
        // test is inclusive.
        if (score >= passMark) {
            return ScoreColor.GREEN;
        }

        // The lower bound is passMark - 15 and is also inclusive: with a mark of 70, 55.0 gives
        // YELLOW while 54.9 gives RED. The score is a double, so fractional scores compare
        // directly against the integer bound.
        if (score >= passMark - 15) {
            return ScoreColor.YELLOW;
        }

        // Every score below the yellow band ends here, including negative scores; a NaN score also
        // ends here, because both comparisons are false for NaN.
        return ScoreColor.RED;
    }


    /**
     * Uses a two-step lookup. The course selects an inner map from scorePassMarks, and the level
     * is then used as a key in it. Levels are 1-based keys, and in every inner table the keys run
     * from 1 up to the course's value in levelCounts, so any level from 1 to getLevelCount(course)
     * has a mark. Level 0, or one past the count, finds no entry and throws. Example:
     * MASTER_TREBLE level 3 returns 65, and level 6 throws.
     */
    public static final int getScorePassMark(@NotNull final Course course, final int level) {
        final Integer passMarkByLevel;
        // The cast is needed because scorePassMarks is a raw Map. A course with no entry comes
        // back as null, which the guard below catches.
        final Map passMarkLookup = (Map) scorePassMarks.get(course);
        // Checking the inner map first avoids calling get on null for a course absent from
        // scorePassMarks.
        if (passMarkLookup != null) {
            // The int level is boxed to an Integer for the lookup, which matches the Integer keys
            // the inner tables were built with. The boxed result is unboxed only after the null
            // check.
            if ((passMarkByLevel = (Integer) passMarkLookup.get(level)) != null) {
                return passMarkByLevel.intValue();
            }
        }
        // A missing course and a missing level both end here, so the message names both values;
        // callers get an unchecked exception, never a default mark.
        throw new IllegalStateException(
                (new StringBuilder()).append("[Error] scorePassMarkLookup['").append(course).append("']?.get('").append(level).append("') should not be null.").toString());
    }


    /**
     * Returns the number of levels stored for the course. It is 10 for STANDARD, CLASSIC and the
     * PREP through ADVANCED courses. It is 8 for the CHORUBUNGEN and ENSEMBLE_STANDARD courses, 5
     * for the MASTER courses, ACCIDENTAL, SOPRANO, ALTO, TENOR and BARITONE, and 3 for each ABRSM
     * course.
     */
    public static final int getLevelCount(@NotNull final Course course) {
        // The cast is needed because levelCounts is a raw Map; a null result means the course had
        // no entry.
        final Integer count = (Integer) levelCounts.get(course);
        if (count != null) {
            return count.intValue();
        }
        // Unlike getScorePassMark, a missing entry does not throw. The problem is logged and 0 is
        // returned, so a loop bounded by this count runs zero times.
        Logger.error("[Error] levelCountLookup['", course, "'] should not be null.");
        return 0;
    }


    /**
     * Reads the item count from itemCounts; the shown data gives 10 for each of the 29 courses in
     * the static initializer.
     */
    public static final int getItemCount(@NotNull final Course course) {
        final Integer count;
        // Assignment and null check are combined in one condition. The value is unboxed only after
        // the check, so a missing entry cannot cause a NullPointerException here.
        if ((count = (Integer) itemCounts.get(course)) != null) {
            return count.intValue();
        }
        // Uses the same fallback as getLevelCount: it logs and returns 0 rather than throwing.
        Logger.error("[Error] itemCountLookup['", course, "'] should not be null.");
        return 0;
    }

    /**
     * Maps Course to an Integer item count. The map is a raw type, so readers cast the values, as
     * getItemCount does.
     */
    @NotNull
    public static final Map itemCounts;
    /**
     * Maps Course to an Integer number of levels. Each value equals the number of level keys in
     * that course's scorePassMarks table.
     */
    @NotNull
    public static final Map levelCounts;
    /**
     * Maps Course to an inner Map from a 1-based Integer level to an Integer pass mark, read by
     * getScorePassMark and, through it, by rateScore.
     */
    @NotNull
    public static final Map scorePassMarks;
    /**
     * Maps Course to a List of pairs of Integers, or to the shared EmptyStaveList.INSTANCE for
     * courses that get none.
     */
    @NotNull
    public static final Map supportedLevels;

    static {
        // Each of the four tables is built the same way: an array with one slot per course, filled
        // in a fixed course order, then handed to MapUtils.mapOf. Adding a course means growing
        // all four arrays to the new size and filling the new slot in each.
        cf2[] levelCountPairs = new cf2[29];
        // The local entry is reassigned for every pair, but each new pair is stored in its slot
        // right after creation, so reassigning it leaves earlier slots untouched.
        cf2 entry = new cf2(Course.STANDARD, Integer.valueOf(10));
        levelCountPairs[0] = entry;
        entry = new cf2(Course.PREP_TREBLE, Integer.valueOf(10));
        levelCountPairs[1] = entry;
        entry = new cf2(Course.PREP_BASS, Integer.valueOf(10));
        levelCountPairs[2] = entry;
        entry = new cf2(Course.INTRO_TREBLE, Integer.valueOf(10));
        levelCountPairs[3] = entry;
        entry = new cf2(Course.INTRO_BASS, Integer.valueOf(10));
        levelCountPairs[4] = entry;
        entry = new cf2(Course.ELEMENTARY_TREBLE, Integer.valueOf(10));
        levelCountPairs[5] = entry;
        entry = new cf2(Course.ELEMENTARY_BASS, Integer.valueOf(10));
        levelCountPairs[6] = entry;
        entry = new cf2(Course.INTERMEDIATE_TREBLE, Integer.valueOf(10));
        levelCountPairs[7] = entry;
        entry = new cf2(Course.INTERMEDIATE_BASS, Integer.valueOf(10));
        levelCountPairs[8] = entry;
        entry = new cf2(Course.ADVANCED_TREBLE, Integer.valueOf(10));
        levelCountPairs[9] = entry;
        entry = new cf2(Course.ADVANCED_BASS, Integer.valueOf(10));
        levelCountPairs[10] = entry;
        // The MASTER courses drop to 5 levels, and their pass-mark tables below have keys 1 to 5
        // to match.
        entry = new cf2(Course.MASTER_TREBLE, Integer.valueOf(5));
        levelCountPairs[11] = entry;
        entry = new cf2(Course.MASTER_BASS, Integer.valueOf(5));
        levelCountPairs[12] = entry;
        entry = new cf2(Course.ACCIDENTAL, Integer.valueOf(5));
        levelCountPairs[13] = entry;
        // The CHORUBUNGEN and ENSEMBLE_STANDARD courses have 8 levels, matching the eight keys in
        // each of their pass-mark tables.
        entry = new cf2(Course.CHORUBUNGEN_FIRST, Integer.valueOf(8));
        levelCountPairs[14] = entry;
        entry = new cf2(Course.CHORUBUNGEN_SECOND, Integer.valueOf(8));
        levelCountPairs[15] = entry;
        entry = new cf2(Course.SOPRANO, Integer.valueOf(5));
        levelCountPairs[16] = entry;
        entry = new cf2(Course.ALTO, Integer.valueOf(5));
        levelCountPairs[17] = entry;
        entry = new cf2(Course.TENOR, Integer.valueOf(5));
        levelCountPairs[18] = entry;
        entry = new cf2(Course.BARITONE, Integer.valueOf(5));
        levelCountPairs[19] = entry;
        entry = new cf2(Course.ENSEMBLE_STANDARD, Integer.valueOf(8));
        levelCountPairs[20] = entry;
        entry = new cf2(Course.ENSEMBLE_STANDARD_BASS, Integer.valueOf(8));
        levelCountPairs[21] = entry;
        entry = new cf2(Course.CLASSIC, Integer.valueOf(10));
        levelCountPairs[22] = entry;
        // Each ABRSM course has 3 levels, matching its three-entry pass-mark table.
        entry = new cf2(Course.ABRSM_6_TREBLE, Integer.valueOf(3));
        levelCountPairs[23] = entry;
        entry = new cf2(Course.ABRSM_6_BASS, Integer.valueOf(3));
        levelCountPairs[24] = entry;
        entry = new cf2(Course.ABRSM_7_TREBLE, Integer.valueOf(3));
        levelCountPairs[25] = entry;
        entry = new cf2(Course.ABRSM_7_BASS, Integer.valueOf(3));
        levelCountPairs[26] = entry;
        entry = new cf2(Course.ABRSM_8_TREBLE, Integer.valueOf(3));
        levelCountPairs[27] = entry;
        entry = new cf2(Course.ABRSM_8_BASS, Integer.valueOf(3));
        levelCountPairs[28] = entry;
        // The filled array becomes the Course-keyed map that getLevelCount reads.
        levelCounts = MapUtils.mapOf(levelCountPairs);
        // Item counts use the same slot order. Every entry is 10, so changing one course's count
        // means editing only its own line.
        cf2[] itemCountPairs = new cf2[29];
        entry = new cf2(Course.STANDARD, Integer.valueOf(10));
        itemCountPairs[0] = entry;
        entry = new cf2(Course.PREP_TREBLE, Integer.valueOf(10));
        itemCountPairs[1] = entry;
        entry = new cf2(Course.PREP_BASS, Integer.valueOf(10));
        itemCountPairs[2] = entry;
        entry = new cf2(Course.INTRO_TREBLE, Integer.valueOf(10));
        itemCountPairs[3] = entry;
        entry = new cf2(Course.INTRO_BASS, Integer.valueOf(10));
        itemCountPairs[4] = entry;
        entry = new cf2(Course.ELEMENTARY_TREBLE, Integer.valueOf(10));
        itemCountPairs[5] = entry;
        entry = new cf2(Course.ELEMENTARY_BASS, Integer.valueOf(10));
        itemCountPairs[6] = entry;
        entry = new cf2(Course.INTERMEDIATE_TREBLE, Integer.valueOf(10));
        itemCountPairs[7] = entry;
        entry = new cf2(Course.INTERMEDIATE_BASS, Integer.valueOf(10));
        itemCountPairs[8] = entry;
        entry = new cf2(Course.ADVANCED_TREBLE, Integer.valueOf(10));
        itemCountPairs[9] = entry;
        entry = new cf2(Course.ADVANCED_BASS, Integer.valueOf(10));
        itemCountPairs[10] = entry;
        entry = new cf2(Course.MASTER_TREBLE, Integer.valueOf(10));
        itemCountPairs[11] = entry;
        entry = new cf2(Course.MASTER_BASS, Integer.valueOf(10));
        itemCountPairs[12] = entry;
        entry = new cf2(Course.ACCIDENTAL, Integer.valueOf(10));
        itemCountPairs[13] = entry;
        entry = new cf2(Course.CHORUBUNGEN_FIRST, Integer.valueOf(10));
        itemCountPairs[14] = entry;
        entry = new cf2(Course.CHORUBUNGEN_SECOND, Integer.valueOf(10));
        itemCountPairs[15] = entry;
        entry = new cf2(Course.SOPRANO, Integer.valueOf(10));
        itemCountPairs[16] = entry;
        entry = new cf2(Course.ALTO, Integer.valueOf(10));
        itemCountPairs[17] = entry;
        entry = new cf2(Course.TENOR, Integer.valueOf(10));
        itemCountPairs[18] = entry;
        entry = new cf2(Course.BARITONE, Integer.valueOf(10));
        itemCountPairs[19] = entry;
        entry = new cf2(Course.ENSEMBLE_STANDARD, Integer.valueOf(10));
        itemCountPairs[20] = entry;
        entry = new cf2(Course.ENSEMBLE_STANDARD_BASS, Integer.valueOf(10));
        itemCountPairs[21] = entry;
        entry = new cf2(Course.CLASSIC, Integer.valueOf(10));
        itemCountPairs[22] = entry;
        entry = new cf2(Course.ABRSM_6_TREBLE, Integer.valueOf(10));
        itemCountPairs[23] = entry;
        entry = new cf2(Course.ABRSM_6_BASS, Integer.valueOf(10));
        itemCountPairs[24] = entry;
        entry = new cf2(Course.ABRSM_7_TREBLE, Integer.valueOf(10));
        itemCountPairs[25] = entry;
        entry = new cf2(Course.ABRSM_7_BASS, Integer.valueOf(10));
        itemCountPairs[26] = entry;
        entry = new cf2(Course.ABRSM_8_TREBLE, Integer.valueOf(10));
        itemCountPairs[27] = entry;
        entry = new cf2(Course.ABRSM_8_BASS, Integer.valueOf(10));
        itemCountPairs[28] = entry;
        // This map backs getItemCount.
        itemCounts = MapUtils.mapOf(itemCountPairs);
        // Pass mark per level, keyed by level number.
        cf2[] passMarkPairs = new cf2[29];
        // STANDARD's marks fall as levels rise: 85 for levels 1-4, 80 for 5-6, 75 for 7, 70 for 8
        // and 65 for 9-10. The yellow band in rateScore for level 8 therefore starts at 55.
        Map standardPassMarks = MapUtils.mapOf(new cf2(Integer.valueOf(1), Integer.valueOf(85)), new cf2(Integer.valueOf(2), Integer.valueOf(85)), new cf2(Integer.valueOf(3), Integer.valueOf(85)), new cf2(Integer.valueOf(4), Integer.valueOf(85)), new cf2(Integer.valueOf(5), Integer.valueOf(80)), new cf2(Integer.valueOf(6), Integer.valueOf(80)), new cf2(Integer.valueOf(7), Integer.valueOf(75)), new cf2(Integer.valueOf(8), Integer.valueOf(70)), new cf2(Integer.valueOf(9), Integer.valueOf(65)), new cf2(Integer.valueOf(10), Integer.valueOf(65)));
        entry = new cf2(Course.STANDARD, standardPassMarks);
        passMarkPairs[0] = entry;
        // The PREP tables start stricter than the others, at 95 for levels 1-2, then 90 for 3-6
        // and 85 for 7-10. The treble and bass tables hold the same values but come from separate
        // mapOf calls.
        Map prepTreblePassMarks = MapUtils.mapOf(new cf2(Integer.valueOf(1), Integer.valueOf(95)), new cf2(Integer.valueOf(2), Integer.valueOf(95)), new cf2(Integer.valueOf(3), Integer.valueOf(90)), new cf2(Integer.valueOf(4), Integer.valueOf(90)), new cf2(Integer.valueOf(5), Integer.valueOf(90)), new cf2(Integer.valueOf(6), Integer.valueOf(90)), new cf2(Integer.valueOf(7), Integer.valueOf(85)), new cf2(Integer.valueOf(8), Integer.valueOf(85)), new cf2(Integer.valueOf(9), Integer.valueOf(85)), new cf2(Integer.valueOf(10), Integer.valueOf(85)));
        entry = new cf2(Course.PREP_TREBLE, prepTreblePassMarks);
        passMarkPairs[1] = entry;
        Map prepBassPassMarks = MapUtils.mapOf(new cf2(Integer.valueOf(1), Integer.valueOf(95)), new cf2(Integer.valueOf(2), Integer.valueOf(95)), new cf2(Integer.valueOf(3), Integer.valueOf(90)), new cf2(Integer.valueOf(4), Integer.valueOf(90)), new cf2(Integer.valueOf(5), Integer.valueOf(90)), new cf2(Integer.valueOf(6), Integer.valueOf(90)), new cf2(Integer.valueOf(7), Integer.valueOf(85)), new cf2(Integer.valueOf(8), Integer.valueOf(85)), new cf2(Integer.valueOf(9), Integer.valueOf(85)), new cf2(Integer.valueOf(10), Integer.valueOf(85)));
        entry = new cf2(Course.PREP_BASS, prepBassPassMarks);
        passMarkPairs[2] = entry;
        // The INTRO, ELEMENTARY and INTERMEDIATE tables, treble and bass alike, share one pattern:
        // 85 for levels 1-4, 80 for 5-6, 75 for 7-8 and 70 for 9-10.
        Map introTreblePassMarks = MapUtils.mapOf(new cf2(Integer.valueOf(1), Integer.valueOf(85)), new cf2(Integer.valueOf(2), Integer.valueOf(85)), new cf2(Integer.valueOf(3), Integer.valueOf(85)), new cf2(Integer.valueOf(4), Integer.valueOf(85)), new cf2(Integer.valueOf(5), Integer.valueOf(80)), new cf2(Integer.valueOf(6), Integer.valueOf(80)), new cf2(Integer.valueOf(7), Integer.valueOf(75)), new cf2(Integer.valueOf(8), Integer.valueOf(75)), new cf2(Integer.valueOf(9), Integer.valueOf(70)), new cf2(Integer.valueOf(10), Integer.valueOf(70)));
        entry = new cf2(Course.INTRO_TREBLE, introTreblePassMarks);
        passMarkPairs[3] = entry;
        Map introBassPassMarks = MapUtils.mapOf(new cf2(Integer.valueOf(1), Integer.valueOf(85)), new cf2(Integer.valueOf(2), Integer.valueOf(85)), new cf2(Integer.valueOf(3), Integer.valueOf(85)), new cf2(Integer.valueOf(4), Integer.valueOf(85)), new cf2(Integer.valueOf(5), Integer.valueOf(80)), new cf2(Integer.valueOf(6), Integer.valueOf(80)), new cf2(Integer.valueOf(7), Integer.valueOf(75)), new cf2(Integer.valueOf(8), Integer.valueOf(75)), new cf2(Integer.valueOf(9), Integer.valueOf(70)), new cf2(Integer.valueOf(10), Integer.valueOf(70)));
        entry = new cf2(Course.INTRO_BASS, introBassPassMarks);
        passMarkPairs[4] = entry;
        Map elementaryTreblePassMarks = MapUtils.mapOf(new cf2(Integer.valueOf(1), Integer.valueOf(85)), new cf2(Integer.valueOf(2), Integer.valueOf(85)), new cf2(Integer.valueOf(3), Integer.valueOf(85)), new cf2(Integer.valueOf(4), Integer.valueOf(85)), new cf2(Integer.valueOf(5), Integer.valueOf(80)), new cf2(Integer.valueOf(6), Integer.valueOf(80)), new cf2(Integer.valueOf(7), Integer.valueOf(75)), new cf2(Integer.valueOf(8), Integer.valueOf(75)), new cf2(Integer.valueOf(9), Integer.valueOf(70)), new cf2(Integer.valueOf(10), Integer.valueOf(70)));
        entry = new cf2(Course.ELEMENTARY_TREBLE, elementaryTreblePassMarks);
        passMarkPairs[5] = entry;
        Map elementaryBassPassMarks = MapUtils.mapOf(new cf2(Integer.valueOf(1), Integer.valueOf(85)), new cf2(Integer.valueOf(2), Integer.valueOf(85)), new cf2(Integer.valueOf(3), Integer.valueOf(85)), new cf2(Integer.valueOf(4), Integer.valueOf(85)), new cf2(Integer.valueOf(5), Integer.valueOf(80)), new cf2(Integer.valueOf(6), Integer.valueOf(80)), new cf2(Integer.valueOf(7), Integer.valueOf(75)), new cf2(Integer.valueOf(8), Integer.valueOf(75)), new cf2(Integer.valueOf(9), Integer.valueOf(70)), new cf2(Integer.valueOf(10), Integer.valueOf(70)));
        entry = new cf2(Course.ELEMENTARY_BASS, elementaryBassPassMarks);
        passMarkPairs[6] = entry;
        Map intermediateTreblePassMarks = MapUtils.mapOf(new cf2(Integer.valueOf(1), Integer.valueOf(85)), new cf2(Integer.valueOf(2), Integer.valueOf(85)), new cf2(Integer.valueOf(3), Integer.valueOf(85)), new cf2(Integer.valueOf(4), Integer.valueOf(85)), new cf2(Integer.valueOf(5), Integer.valueOf(80)), new cf2(Integer.valueOf(6), Integer.valueOf(80)), new cf2(Integer.valueOf(7), Integer.valueOf(75)), new cf2(Integer.valueOf(8), Integer.valueOf(75)), new cf2(Integer.valueOf(9), Integer.valueOf(70)), new cf2(Integer.valueOf(10), Integer.valueOf(70)));
        entry = new cf2(Course.INTERMEDIATE_TREBLE, intermediateTreblePassMarks);
        passMarkPairs[7] = entry;
        Map intermediateBassPassMarks = MapUtils.mapOf(new cf2(Integer.valueOf(1), Integer.valueOf(85)), new cf2(Integer.valueOf(2), Integer.valueOf(85)), new cf2(Integer.valueOf(3), Integer.valueOf(85)), new cf2(Integer.valueOf(4), Integer.valueOf(85)), new cf2(Integer.valueOf(5), Integer.valueOf(80)), new cf2(Integer.valueOf(6), Integer.valueOf(80)), new cf2(Integer.valueOf(7), Integer.valueOf(75)), new cf2(Integer.valueOf(8), Integer.valueOf(75)), new cf2(Integer.valueOf(9), Integer.valueOf(70)), new cf2(Integer.valueOf(10), Integer.valueOf(70)));
        entry = new cf2(Course.INTERMEDIATE_BASS, intermediateBassPassMarks);
        passMarkPairs[8] = entry;
        // The ADVANCED tables sit five points below that pattern: 80 for levels 1-4, 75 for 5-6,
        // 70 for 7-8 and 65 for 9-10.
        Map advancedTreblePassMarks = MapUtils.mapOf(new cf2(Integer.valueOf(1), Integer.valueOf(80)), new cf2(Integer.valueOf(2), Integer.valueOf(80)), new cf2(Integer.valueOf(3), Integer.valueOf(80)), new cf2(Integer.valueOf(4), Integer.valueOf(80)), new cf2(Integer.valueOf(5), Integer.valueOf(75)), new cf2(Integer.valueOf(6), Integer.valueOf(75)), new cf2(Integer.valueOf(7), Integer.valueOf(70)), new cf2(Integer.valueOf(8), Integer.valueOf(70)), new cf2(Integer.valueOf(9), Integer.valueOf(65)), new cf2(Integer.valueOf(10), Integer.valueOf(65)));
        entry = new cf2(Course.ADVANCED_TREBLE, advancedTreblePassMarks);
        passMarkPairs[9] = entry;
        Map advancedBassPassMarks = MapUtils.mapOf(new cf2(Integer.valueOf(1), Integer.valueOf(80)), new cf2(Integer.valueOf(2), Integer.valueOf(80)), new cf2(Integer.valueOf(3), Integer.valueOf(80)), new cf2(Integer.valueOf(4), Integer.valueOf(80)), new cf2(Integer.valueOf(5), Integer.valueOf(75)), new cf2(Integer.valueOf(6), Integer.valueOf(75)), new cf2(Integer.valueOf(7), Integer.valueOf(70)), new cf2(Integer.valueOf(8), Integer.valueOf(70)), new cf2(Integer.valueOf(9), Integer.valueOf(65)), new cf2(Integer.valueOf(10), Integer.valueOf(65)));
        entry = new cf2(Course.ADVANCED_BASS, advancedBassPassMarks);
        passMarkPairs[10] = entry;
        // Five keys match a level count of 5. Level 5 carries the lowest mark in any table, 50, so
        // its yellow band starts at 35.
        Map masterTreblePassMarks = MapUtils.mapOf(new cf2(Integer.valueOf(1), Integer.valueOf(70)), new cf2(Integer.valueOf(2), Integer.valueOf(70)), new cf2(Integer.valueOf(3), Integer.valueOf(65)), new cf2(Integer.valueOf(4), Integer.valueOf(60)), new cf2(Integer.valueOf(5), Integer.valueOf(50)));
        entry = new cf2(Course.MASTER_TREBLE, masterTreblePassMarks);
        passMarkPairs[11] = entry;
        Map masterBassPassMarks = MapUtils.mapOf(new cf2(Integer.valueOf(1), Integer.valueOf(70)), new cf2(Integer.valueOf(2), Integer.valueOf(70)), new cf2(Integer.valueOf(3), Integer.valueOf(65)), new cf2(Integer.valueOf(4), Integer.valueOf(60)), new cf2(Integer.valueOf(5), Integer.valueOf(50)));
        entry = new cf2(Course.MASTER_BASS, masterBassPassMarks);
        passMarkPairs[12] = entry;
        // ACCIDENTAL falls by five at every level except the last: 70, 65, 60, 55, 55.
        Map accidentalPassMarks = MapUtils.mapOf(new cf2(Integer.valueOf(1), Integer.valueOf(70)), new cf2(Integer.valueOf(2), Integer.valueOf(65)), new cf2(Integer.valueOf(3), Integer.valueOf(60)), new cf2(Integer.valueOf(4), Integer.valueOf(55)), new cf2(Integer.valueOf(5), Integer.valueOf(55)));
        entry = new cf2(Course.ACCIDENTAL, accidentalPassMarks);
        passMarkPairs[13] = entry;
        // The eight keys cover the eight CHORUBUNGEN_FIRST levels, falling from 90 to 70.
        Map chorubungenFirstPassMarks = MapUtils.mapOf(new cf2(Integer.valueOf(1), Integer.valueOf(90)), new cf2(Integer.valueOf(2), Integer.valueOf(90)), new cf2(Integer.valueOf(3), Integer.valueOf(85)), new cf2(Integer.valueOf(4), Integer.valueOf(85)), new cf2(Integer.valueOf(5), Integer.valueOf(80)), new cf2(Integer.valueOf(6), Integer.valueOf(75)), new cf2(Integer.valueOf(7), Integer.valueOf(70)), new cf2(Integer.valueOf(8), Integer.valueOf(70)));
        entry = new cf2(Course.CHORUBUNGEN_FIRST, chorubungenFirstPassMarks);
        passMarkPairs[14] = entry;
        // CHORUBUNGEN_SECOND starts ten points below CHORUBUNGEN_FIRST, at 80, and ends at 65.
        Map chorubungenSecondPassMarks = MapUtils.mapOf(new cf2(Integer.valueOf(1), Integer.valueOf(80)), new cf2(Integer.valueOf(2), Integer.valueOf(80)), new cf2(Integer.valueOf(3), Integer.valueOf(75)), new cf2(Integer.valueOf(4), Integer.valueOf(75)), new cf2(Integer.valueOf(5), Integer.valueOf(75)), new cf2(Integer.valueOf(6), Integer.valueOf(70)), new cf2(Integer.valueOf(7), Integer.valueOf(70)), new cf2(Integer.valueOf(8), Integer.valueOf(65)));
        entry = new cf2(Course.CHORUBUNGEN_SECOND, chorubungenSecondPassMarks);
        passMarkPairs[15] = entry;
        // The SOPRANO, ALTO, TENOR and BARITONE tables hold identical values: 85, 85, 80, 80, 75
        // for levels 1-5.
        Map sopranoPassMarks = MapUtils.mapOf(new cf2(Integer.valueOf(1), Integer.valueOf(85)), new cf2(Integer.valueOf(2), Integer.valueOf(85)), new cf2(Integer.valueOf(3), Integer.valueOf(80)), new cf2(Integer.valueOf(4), Integer.valueOf(80)), new cf2(Integer.valueOf(5), Integer.valueOf(75)));
        entry = new cf2(Course.SOPRANO, sopranoPassMarks);
        passMarkPairs[16] = entry;
        Map altoPassMarks = MapUtils.mapOf(new cf2(Integer.valueOf(1), Integer.valueOf(85)), new cf2(Integer.valueOf(2), Integer.valueOf(85)), new cf2(Integer.valueOf(3), Integer.valueOf(80)), new cf2(Integer.valueOf(4), Integer.valueOf(80)), new cf2(Integer.valueOf(5), Integer.valueOf(75)));
        entry = new cf2(Course.ALTO, altoPassMarks);
        passMarkPairs[17] = entry;
        Map tenorPassMarks = MapUtils.mapOf(new cf2(Integer.valueOf(1), Integer.valueOf(85)), new cf2(Integer.valueOf(2), Integer.valueOf(85)), new cf2(Integer.valueOf(3), Integer.valueOf(80)), new cf2(Integer.valueOf(4), Integer.valueOf(80)), new cf2(Integer.valueOf(5), Integer.valueOf(75)));
        entry = new cf2(Course.TENOR, tenorPassMarks);
        passMarkPairs[18] = entry;
        Map baritonePassMarks = MapUtils.mapOf(new cf2(Integer.valueOf(1), Integer.valueOf(85)), new cf2(Integer.valueOf(2), Integer.valueOf(85)), new cf2(Integer.valueOf(3), Integer.valueOf(80)), new cf2(Integer.valueOf(4), Integer.valueOf(80)), new cf2(Integer.valueOf(5), Integer.valueOf(75)));
        entry = new cf2(Course.BARITONE, baritonePassMarks);
        passMarkPairs[19] = entry;
        // The ENSEMBLE_STANDARD tables stay at 80 from level 5 through 8 instead of continuing to
        // fall.
        Map ensembleStandardPassMarks = MapUtils.mapOf(new cf2(Integer.valueOf(1), Integer.valueOf(85)), new cf2(Integer.valueOf(2), Integer.valueOf(85)), new cf2(Integer.valueOf(3), Integer.valueOf(85)), new cf2(Integer.valueOf(4), Integer.valueOf(85)), new cf2(Integer.valueOf(5), Integer.valueOf(80)), new cf2(Integer.valueOf(6), Integer.valueOf(80)), new cf2(Integer.valueOf(7), Integer.valueOf(80)), new cf2(Integer.valueOf(8), Integer.valueOf(80)));
        entry = new cf2(Course.ENSEMBLE_STANDARD, ensembleStandardPassMarks);
        passMarkPairs[20] = entry;
        Map ensembleStandardBassPassMarks = MapUtils.mapOf(new cf2(Integer.valueOf(1), Integer.valueOf(85)), new cf2(Integer.valueOf(2), Integer.valueOf(85)), new cf2(Integer.valueOf(3), Integer.valueOf(85)), new cf2(Integer.valueOf(4), Integer.valueOf(85)), new cf2(Integer.valueOf(5), Integer.valueOf(80)), new cf2(Integer.valueOf(6), Integer.valueOf(80)), new cf2(Integer.valueOf(7), Integer.valueOf(80)), new cf2(Integer.valueOf(8), Integer.valueOf(80)));
        entry = new cf2(Course.ENSEMBLE_STANDARD_BASS, ensembleStandardBassPassMarks);
        passMarkPairs[21] = entry;
        // CLASSIC descends to 65 at level 8 and then rises to 75 and 85 for levels 9 and 10. With
        // rateScore, a score of 80 is GREEN at level 8 but YELLOW at level 10.
        Map classicPassMarks = MapUtils.mapOf(new cf2(Integer.valueOf(1), Integer.valueOf(80)), new cf2(Integer.valueOf(2), Integer.valueOf(80)), new cf2(Integer.valueOf(3), Integer.valueOf(80)), new cf2(Integer.valueOf(4), Integer.valueOf(80)), new cf2(Integer.valueOf(5), Integer.valueOf(75)), new cf2(Integer.valueOf(6), Integer.valueOf(75)), new cf2(Integer.valueOf(7), Integer.valueOf(70)), new cf2(Integer.valueOf(8), Integer.valueOf(65)), new cf2(Integer.valueOf(9), Integer.valueOf(75)), new cf2(Integer.valueOf(10), Integer.valueOf(85)));
        entry = new cf2(Course.CLASSIC, classicPassMarks);
        passMarkPairs[22] = entry;
        // The ABRSM 6 and ABRSM 7 tables step down by five per level: 80, 75, 70 for levels 1-3.
        Map abrsm6TreblePassMarks = MapUtils.mapOf(new cf2(Integer.valueOf(1), Integer.valueOf(80)), new cf2(Integer.valueOf(2), Integer.valueOf(75)), new cf2(Integer.valueOf(3), Integer.valueOf(70)));
        entry = new cf2(Course.ABRSM_6_TREBLE, abrsm6TreblePassMarks);
        passMarkPairs[23] = entry;
        Map abrsm6BassPassMarks = MapUtils.mapOf(new cf2(Integer.valueOf(1), Integer.valueOf(80)), new cf2(Integer.valueOf(2), Integer.valueOf(75)), new cf2(Integer.valueOf(3), Integer.valueOf(70)));
        entry = new cf2(Course.ABRSM_6_BASS, abrsm6BassPassMarks);
        passMarkPairs[24] = entry;
        Map abrsm7TreblePassMarks = MapUtils.mapOf(new cf2(Integer.valueOf(1), Integer.valueOf(80)), new cf2(Integer.valueOf(2), Integer.valueOf(75)), new cf2(Integer.valueOf(3), Integer.valueOf(70)));
        entry = new cf2(Course.ABRSM_7_TREBLE, abrsm7TreblePassMarks);
        passMarkPairs[25] = entry;
        Map abrsm7BassPassMarks = MapUtils.mapOf(new cf2(Integer.valueOf(1), Integer.valueOf(80)), new cf2(Integer.valueOf(2), Integer.valueOf(75)), new cf2(Integer.valueOf(3), Integer.valueOf(70)));
        entry = new cf2(Course.ABRSM_7_BASS, abrsm7BassPassMarks);
        passMarkPairs[26] = entry;
        // The ABRSM 8 tables start lower, at 75 for both of their first two levels, then 70.
        Map abrsm8TreblePassMarks = MapUtils.mapOf(new cf2(Integer.valueOf(1), Integer.valueOf(75)), new cf2(Integer.valueOf(2), Integer.valueOf(75)), new cf2(Integer.valueOf(3), Integer.valueOf(70)));
        entry = new cf2(Course.ABRSM_8_TREBLE, abrsm8TreblePassMarks);
        passMarkPairs[27] = entry;
        Map abrsm8BassPassMarks = MapUtils.mapOf(new cf2(Integer.valueOf(1), Integer.valueOf(75)), new cf2(Integer.valueOf(2), Integer.valueOf(75)), new cf2(Integer.valueOf(3), Integer.valueOf(70)));
        entry = new cf2(Course.ABRSM_8_BASS, abrsm8BassPassMarks);
        passMarkPairs[28] = entry;
        // The outer map's values are themselves maps, which is why getScorePassMark casts twice.
        scorePassMarks = MapUtils.mapOf(passMarkPairs);
        // The lists for supportedLevels come next. Unlike the other tables, each course's value is
        // a list of Integer pairs whose length varies by course.
        cf2[] supportedLevelPairs = new cf2[29];
        // STANDARD gets thirteen pairs: ten with first value 1 and second values 1 to 10, followed
        // by (3, 2), (5, 7) and (8, 7).
        List standardLevels = ListFactory.listOf(new cf2[]{new cf2(Integer.valueOf(1), Integer.valueOf(1)), new cf2(Integer.valueOf(1), Integer.valueOf(2)), new cf2(Integer.valueOf(1), Integer.valueOf(3)), new cf2(Integer.valueOf(1), Integer.valueOf(4)), new cf2(Integer.valueOf(1), Integer.valueOf(5)), new cf2(Integer.valueOf(1), Integer.valueOf(6)), new cf2(Integer.valueOf(1), Integer.valueOf(7)), new cf2(Integer.valueOf(1), Integer.valueOf(8)), new cf2(Integer.valueOf(1), Integer.valueOf(9)), new cf2(Integer.valueOf(1), Integer.valueOf(10)), new cf2(Integer.valueOf(3), Integer.valueOf(2)), new cf2(Integer.valueOf(5), Integer.valueOf(7)), new cf2(Integer.valueOf(8), Integer.valueOf(7))});
        entry = new cf2(Course.STANDARD, standardLevels);
        supportedLevelPairs[0] = entry;
        // The PREP and INTRO courses each get the ten pairs (1, 1) through (1, 10), without
        // STANDARD's three extra pairs.
        List prepTrebleLevels = ListFactory.listOf(new cf2[]{new cf2(Integer.valueOf(1), Integer.valueOf(1)), new cf2(Integer.valueOf(1), Integer.valueOf(2)), new cf2(Integer.valueOf(1), Integer.valueOf(3)), new cf2(Integer.valueOf(1), Integer.valueOf(4)), new cf2(Integer.valueOf(1), Integer.valueOf(5)), new cf2(Integer.valueOf(1), Integer.valueOf(6)), new cf2(Integer.valueOf(1), Integer.valueOf(7)), new cf2(Integer.valueOf(1), Integer.valueOf(8)), new cf2(Integer.valueOf(1), Integer.valueOf(9)), new cf2(Integer.valueOf(1), Integer.valueOf(10))});
        entry = new cf2(Course.PREP_TREBLE, prepTrebleLevels);
        supportedLevelPairs[1] = entry;
        List prepBassLevels = ListFactory.listOf(new cf2[]{new cf2(Integer.valueOf(1), Integer.valueOf(1)), new cf2(Integer.valueOf(1), Integer.valueOf(2)), new cf2(Integer.valueOf(1), Integer.valueOf(3)), new cf2(Integer.valueOf(1), Integer.valueOf(4)), new cf2(Integer.valueOf(1), Integer.valueOf(5)), new cf2(Integer.valueOf(1), Integer.valueOf(6)), new cf2(Integer.valueOf(1), Integer.valueOf(7)), new cf2(Integer.valueOf(1), Integer.valueOf(8)), new cf2(Integer.valueOf(1), Integer.valueOf(9)), new cf2(Integer.valueOf(1), Integer.valueOf(10))});
        entry = new cf2(Course.PREP_BASS, prepBassLevels);
        supportedLevelPairs[2] = entry;
        List introTrebleLevels = ListFactory.listOf(new cf2[]{new cf2(Integer.valueOf(1), Integer.valueOf(1)), new cf2(Integer.valueOf(1), Integer.valueOf(2)), new cf2(Integer.valueOf(1), Integer.valueOf(3)), new cf2(Integer.valueOf(1), Integer.valueOf(4)), new cf2(Integer.valueOf(1), Integer.valueOf(5)), new cf2(Integer.valueOf(1), Integer.valueOf(6)), new cf2(Integer.valueOf(1), Integer.valueOf(7)), new cf2(Integer.valueOf(1), Integer.valueOf(8)), new cf2(Integer.valueOf(1), Integer.valueOf(9)), new cf2(Integer.valueOf(1), Integer.valueOf(10))});
        entry = new cf2(Course.INTRO_TREBLE, introTrebleLevels);
        supportedLevelPairs[3] = entry;
        List introBassLevels = ListFactory.listOf(new cf2[]{new cf2(Integer.valueOf(1), Integer.valueOf(1)), new cf2(Integer.valueOf(1), Integer.valueOf(2)), new cf2(Integer.valueOf(1), Integer.valueOf(3)), new cf2(Integer.valueOf(1), Integer.valueOf(4)), new cf2(Integer.valueOf(1), Integer.valueOf(5)), new cf2(Integer.valueOf(1), Integer.valueOf(6)), new cf2(Integer.valueOf(1), Integer.valueOf(7)), new cf2(Integer.valueOf(1), Integer.valueOf(8)), new cf2(Integer.valueOf(1), Integer.valueOf(9)), new cf2(Integer.valueOf(1), Integer.valueOf(10))});
        entry = new cf2(Course.INTRO_BASS, introBassLevels);
        supportedLevelPairs[4] = entry;
        // One shared instance is reused for every course that has no pairs, so all those entries
        // refer to the same object.
        EmptyStaveList noLevels = EmptyStaveList.INSTANCE;
        entry = new cf2(Course.ELEMENTARY_TREBLE, noLevels);
        supportedLevelPairs[5] = entry;
        entry = new cf2(Course.ELEMENTARY_BASS, noLevels);
        supportedLevelPairs[6] = entry;
        entry = new cf2(Course.INTERMEDIATE_TREBLE, noLevels);
        supportedLevelPairs[7] = entry;
        entry = new cf2(Course.INTERMEDIATE_BASS, noLevels);
        supportedLevelPairs[8] = entry;
        entry = new cf2(Course.ADVANCED_TREBLE, noLevels);
        supportedLevelPairs[9] = entry;
        entry = new cf2(Course.ADVANCED_BASS, noLevels);
        supportedLevelPairs[10] = entry;
        entry = new cf2(Course.MASTER_TREBLE, noLevels);
        supportedLevelPairs[11] = entry;
        entry = new cf2(Course.MASTER_BASS, noLevels);
        supportedLevelPairs[12] = entry;
        entry = new cf2(Course.ACCIDENTAL, noLevels);
        supportedLevelPairs[13] = entry;
        entry = new cf2(Course.CHORUBUNGEN_FIRST, noLevels);
        supportedLevelPairs[14] = entry;
        entry = new cf2(Course.CHORUBUNGEN_SECOND, noLevels);
        supportedLevelPairs[15] = entry;
        // SOPRANO, ALTO, TENOR and BARITONE each get a single pair, (1, 1), built through
        // singletonListOf rather than listOf.
        List sopranoLevels = ListFactory.singletonListOf(new cf2(Integer.valueOf(1), Integer.valueOf(1)));
        entry = new cf2(Course.SOPRANO, sopranoLevels);
        supportedLevelPairs[16] = entry;
        List altoLevels = ListFactory.singletonListOf(new cf2(Integer.valueOf(1), Integer.valueOf(1)));
        entry = new cf2(Course.ALTO, altoLevels);
        supportedLevelPairs[17] = entry;
        List tenorLevels = ListFactory.singletonListOf(new cf2(Integer.valueOf(1), Integer.valueOf(1)));
        entry = new cf2(Course.TENOR, tenorLevels);
        supportedLevelPairs[18] = entry;
        List baritoneLevels = ListFactory.singletonListOf(new cf2(Integer.valueOf(1), Integer.valueOf(1)));
        entry = new cf2(Course.BARITONE, baritoneLevels);
        supportedLevelPairs[19] = entry;
        // The two ENSEMBLE_STANDARD courses get two pairs, (1, 1) and (4, 3).
        List ensembleStandardLevels = ListFactory.listOf(new cf2[]{new cf2(Integer.valueOf(1), Integer.valueOf(1)), new cf2(Integer.valueOf(4), Integer.valueOf(3))});
        entry = new cf2(Course.ENSEMBLE_STANDARD, ensembleStandardLevels);
        supportedLevelPairs[20] = entry;
        List ensembleStandardBassLevels = ListFactory.listOf(new cf2[]{new cf2(Integer.valueOf(1), Integer.valueOf(1)), new cf2(Integer.valueOf(4), Integer.valueOf(3))});
        entry = new cf2(Course.ENSEMBLE_STANDARD_BASS, ensembleStandardBassLevels);
        supportedLevelPairs[21] = entry;
        // CLASSIC is the only non-empty list here without (1, 1); its pairs are (2, 6), (3, 2) and
        // (10, 3).
        List classicLevels = ListFactory.listOf(new cf2[]{new cf2(Integer.valueOf(2), Integer.valueOf(6)), new cf2(Integer.valueOf(3), Integer.valueOf(2)), new cf2(Integer.valueOf(10), Integer.valueOf(3))});
        entry = new cf2(Course.CLASSIC, classicLevels);
        supportedLevelPairs[22] = entry;
        // The six ABRSM courses reuse the shared empty instance, as do the ELEMENTARY through
        // CHORUBUNGEN courses above.
        entry = new cf2(Course.ABRSM_6_TREBLE, noLevels);
        supportedLevelPairs[23] = entry;
        entry = new cf2(Course.ABRSM_6_BASS, noLevels);
        supportedLevelPairs[24] = entry;
        entry = new cf2(Course.ABRSM_7_TREBLE, noLevels);
        supportedLevelPairs[25] = entry;
        entry = new cf2(Course.ABRSM_7_BASS, noLevels);
        supportedLevelPairs[26] = entry;
        entry = new cf2(Course.ABRSM_8_TREBLE, noLevels);
        supportedLevelPairs[27] = entry;
        entry = new cf2(Course.ABRSM_8_BASS, noLevels);
        supportedLevelPairs[28] = entry;
        // This is the last table filled; after this assignment all four final static fields are
        // set, and class initialization completes.
        supportedLevels = MapUtils.mapOf(supportedLevelPairs);
    }


}
