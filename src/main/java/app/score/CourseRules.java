/*
 * Holds fixed per-course rule tables: how many levels and items each StepsCourse has, the pass
 * mark for each level, and which level pairs are accepted. A static initializer fills four lookup
 * maps once, when the class is initialized, and static accessors read them. The accessors throw
 * IllegalStateException when a course or level has no entry, except isAllowedLevelPair, which
 * returns false instead. getScoreGrade builds on getScorePassMark to turn a numeric score into a
 * LightColor, and getCourseTitle picks a course's display string from Android resources by enum
 * ordinal.
 */
package app.score;

import android.content.Context;

import app.dispatch.PositionedException;

import app.drill.LightColor;
import app.drill.StepsCourse;

import com.daldavel.android.sightsinging.R;

import java.util.List;
import java.util.Map;

import app.util.CommonUtils;

import kotlin.Pair;

import kotlin.collections.EmptyList;
import app.util.ListFactory;
import app.util.ButtonMapFactory;

/**
 * Abstract with only static members, so it cannot be instantiated directly. Calling any static
 * method first runs the static block below, so every lookup is populated before an accessor reads
 * it.
 */
public abstract class CourseRules {
    // Number of levels in each course.
    public static final Object levelCountLookup;
    // Number of items in each course.
    public static final Object itemCountLookup;
    // Pass mark per course, keyed by level.
    public static final Object scorePassMarkLookup;
    // Pairs accepted by isAllowedLevelPair for each course.
    public static final Object allowedLevelPairs;

    /**
     * Chooses the string resource by the enum's ordinal, not by constant identity. Cases 0 to 21
     * stay correct only while StepsCourse declares its constants in the same order as the tables
     * below; inserting or reordering a constant shifts every later title. For example, ordinal 5
     * selects the elementary treble title.
     */
    public static final String getCourseTitle(Context context, StepsCourse stepsCourse) {
        int titleRes;
        switch (stepsCourse.ordinal()) {
            case 0:
                titleRes = R.string.course_title_standard;
                break;
            case 1:
                titleRes = R.string.course_title_prep_treble;
                break;
            case 2:
                titleRes = R.string.course_title_prep_bass;
                break;
            case 3:
                titleRes = R.string.course_title_intro_treble;
                break;
            case 4:
                titleRes = R.string.course_title_intro_bass;
                break;
            case 5:
                titleRes = R.string.course_title_elementary_treble;
                break;
            case 6:
                titleRes = R.string.course_title_elementary_bass;
                break;
            case 7:
                titleRes = R.string.course_title_intermediate_treble;
                break;
            case 8:
                titleRes = R.string.course_title_intermediate_bass;
                break;
            case 9:
                titleRes = R.string.course_title_advanced_treble;
                break;
            case 10:
                titleRes = R.string.course_title_advanced_bass;
                break;
            case 11:
                titleRes = R.string.course_title_master_treble;
                break;
            case 12:
                titleRes = R.string.course_title_master_bass;
                break;
            case 13:
                titleRes = R.string.course_title_accidental;
                break;
            case 14:
                titleRes = R.string.course_title_chorubungen_first;
                break;
            case 15:
                titleRes = R.string.course_title_chorubungen_second;
                break;
            case 16:
                titleRes = R.string.course_title_soprano;
                break;
            case 17:
                titleRes = R.string.course_title_alto;
                break;
            case 18:
                titleRes = R.string.course_title_tenor;
                break;
            case 19:
                titleRes = R.string.course_title_baritone;
                break;
            case 20:
                titleRes = R.string.course_title_ensemble_standard;
                break;
            case 21:
                titleRes = R.string.course_title_ensemble_standard_bass;
                break;
            default:
                // Reached for ordinal 22 or higher, such as a constant appended to StepsCourse
                // without a case here. A new course therefore needs a title case as well as
                // entries in the four tables.
                throw new PositionedException(false);
        }
        // Resolved through the Context at call time, so the returned text comes from the resources
        // of the app's current configuration.
        return context.getString(titleRes);
    }

    /**
     * Reads the per-course item count. Every course in the table below maps to 10, and a course
     * with no entry throws IllegalStateException naming the course rather than returning a
     * default.
     */
    public static final int getItemCount(StepsCourse stepsCourse) {
        // The field is declared as Object, so it is cast to Map before the lookup; a key absent
        // from the table gives null, which the check below turns into an exception.
        Integer num = (Integer) ((Map) itemCountLookup).get(stepsCourse);
        if (num == null) {
            throw new IllegalStateException(("[Error] itemCountLookup['" + stepsCourse + "'] should not be null.").toString());
        }
        return num.intValue();
    }

    /**
     * Same pattern as getItemCount, over levelCountLookup. The count returned equals the highest
     * level key in that course's pass-mark map, so levels 1 through this value are the ones
     * getScorePassMark and getScoreGrade accept.
     */
    public static final int getLevelCount(StepsCourse stepsCourse) {
        Integer num = (Integer) ((Map) levelCountLookup).get(stepsCourse);
        if (num == null) {
            throw new IllegalStateException(("[Error] levelCountLookup['" + stepsCourse + "'] should not be null.").toString());
        }
        return num.intValue();
    }

    /**
     * Compares the score against the pass mark for the course and level. At or above the mark
     * gives GREEN, up to 15 points below it gives YELLOW, and anything lower gives RED. Example
     * for STANDARD level 7 (mark 75): 80 is GREEN, 62 is YELLOW because 62 >= 60, and 59.9 is RED.
     * A NaN score fails both comparisons and yields RED, and an unknown course or level passes on
     * the exception from getScorePassMark.
     */
    public static final LightColor getScoreGrade(double d, StepsCourse stepsCourse, int i) {
        int scorePassMark = getScorePassMark(stepsCourse, i);
        // Each band includes its lower edge, so a score exactly equal to the mark, or to the mark
        // minus 15, lands in the higher band. With MASTER_TREBLE level 5 (mark 50), 35.0 is YELLOW
        // and 34.9 is RED.
        return d >= ((double) scorePassMark) ? LightColor.GREEN : d >= ((double) (scorePassMark - 15)) ? LightColor.YELLOW : LightColor.RED;
    }

    /**
     * Two-step lookup: first the course's inner map, then the level within it. Levels are 1-based
     * keys, so level 0 or a level past the course's count has no entry. MASTER_TREBLE level 5
     * returns 50, while level 6 throws.
     */
    public static final int getScorePassMark(StepsCourse stepsCourse, int i) {
        Map map = (Map) ((Map) scorePassMarkLookup).get(stepsCourse);
        // A missing course gives a null inner map, which is folded into the same null result as a
        // missing level, so both cases reach the single throw below. The int is boxed with
        // Integer.valueOf so it matches the Integer keys the Pair entries hold.
        Integer num = map == null ? null : (Integer) map.get(Integer.valueOf(i));
        if (num != null) {
            return num.intValue();
        }
        // The message names both the course and the level. This is the failure seen when a level
        // count is raised without adding a pass mark for the new level.
        throw new IllegalStateException(("[Error] scorePassMarkLookup['" + stepsCourse + "']?.get('" + i + "') should not be null.").toString());
    }

    /**
     * Checks whether the ordered pair (i, i2) is in the course's list, using kotlin.Pair equality,
     * which compares both components in order. For STANDARD, (3, 2) is accepted but (2, 3) is not.
     * Unlike the other accessors, a course missing from the map returns false instead of throwing,
     * and courses mapped to an empty list never accept any pair.
     */
    public static final boolean isAllowedLevelPair(StepsCourse stepsCourse, int i, int i2) {
        List list = (List) ((Map) allowedLevelPairs).get(stepsCourse);
        // The null check is what turns an absent course into false; without it, an unlisted course
        // would throw NullPointerException.
        return list != null && list.contains(new Pair(i, i2));
    }

    static {
        // Level counts per course. Each value must equal the number of level keys, numbered from
        // 1, in that course's pass-mark map below. The 10-level courses have keys 1..10, the
        // MASTER, ACCIDENTAL and voice courses 1..5, and the CHORUBUNGEN and ENSEMBLE courses
        // 1..8. Changing a count without adding or removing matching pass marks makes
        // getScorePassMark throw for the new levels.
        Map levelCountLookup2 = ButtonMapFactory.mapOf(
                new Pair(StepsCourse.STANDARD, 10),
                new Pair(StepsCourse.PREP_TREBLE, 10),
                new Pair(StepsCourse.PREP_BASS, 10),
                new Pair(StepsCourse.INTRO_TREBLE, 10),
                new Pair(StepsCourse.INTRO_BASS, 10),
                new Pair(StepsCourse.ELEMENTARY_TREBLE, 10),
                new Pair(StepsCourse.ELEMENTARY_BASS, 10),
                new Pair(StepsCourse.INTERMEDIATE_TREBLE, 10),
                new Pair(StepsCourse.INTERMEDIATE_BASS, 10),
                new Pair(StepsCourse.ADVANCED_TREBLE, 10),
                new Pair(StepsCourse.ADVANCED_BASS, 10),
                new Pair(StepsCourse.MASTER_TREBLE, 5),
                new Pair(StepsCourse.MASTER_BASS, 5),
                new Pair(StepsCourse.ACCIDENTAL, 5),
                new Pair(StepsCourse.CHORUBUNGEN_FIRST, 8),
                new Pair(StepsCourse.CHORUBUNGEN_SECOND, 8),
                new Pair(StepsCourse.SOPRANO, 5),
                new Pair(StepsCourse.ALTO, 5),
                new Pair(StepsCourse.TENOR, 5),
                new Pair(StepsCourse.BARITONE, 5),
                new Pair(StepsCourse.ENSEMBLE_STANDARD, 8),
                new Pair(StepsCourse.ENSEMBLE_STANDARD_BASS, 8)
        );
        // Stored only after the map is fully built; each static final field is assigned exactly
        // once in this block, as the language requires.
        levelCountLookup = levelCountLookup2;


        // Item counts per course. Every entry is 10, so getItemCount returns 10 for any listed
        // course, yet each course still needs its own entry because a missing key throws.
        Map itemCountLookup2 = ButtonMapFactory.mapOf(
                new Pair(StepsCourse.STANDARD, 10),
                new Pair(StepsCourse.PREP_TREBLE, 10),
                new Pair(StepsCourse.PREP_BASS, 10),
                new Pair(StepsCourse.INTRO_TREBLE, 10),
                new Pair(StepsCourse.INTRO_BASS, 10),
                new Pair(StepsCourse.ELEMENTARY_TREBLE, 10),
                new Pair(StepsCourse.ELEMENTARY_BASS, 10),
                new Pair(StepsCourse.INTERMEDIATE_TREBLE, 10),
                new Pair(StepsCourse.INTERMEDIATE_BASS, 10),
                new Pair(StepsCourse.ADVANCED_TREBLE, 10),
                new Pair(StepsCourse.ADVANCED_BASS, 10),
                new Pair(StepsCourse.MASTER_TREBLE, 10),
                new Pair(StepsCourse.MASTER_BASS, 10),
                new Pair(StepsCourse.ACCIDENTAL, 10),
                new Pair(StepsCourse.CHORUBUNGEN_FIRST, 10),
                new Pair(StepsCourse.CHORUBUNGEN_SECOND, 10),

                new Pair(StepsCourse.SOPRANO, 10),
                new Pair(StepsCourse.ALTO, 10),
                new Pair(StepsCourse.TENOR, 10),
                new Pair(StepsCourse.BARITONE, 10),
                new Pair(StepsCourse.ENSEMBLE_STANDARD, 10),
                new Pair(StepsCourse.ENSEMBLE_STANDARD_BASS, 10)
        );
        itemCountLookup = itemCountLookup2;


        // Nested table mapping course to (level to pass mark). Within each course as listed, the
        // mark never rises as the level rises: STANDARD falls from 85 at levels 1-4 to 65 at
        // levels 9-10, and ACCIDENTAL from 70 to 55. getScoreGrade places its YELLOW band 15
        // points below these values, so a mark under 15 would stretch that band below zero.
        Map scorePassMarkLookup2 = ButtonMapFactory.mapOf(
                new Pair(StepsCourse.STANDARD, ButtonMapFactory.mapOf(
                        new Pair(1, 85),
                        new Pair(2, 85),
                        new Pair(3, 85),
                        new Pair(4, 85),
                        new Pair(5, 80),
                        new Pair(6, 80),
                        new Pair(7, 75),
                        new Pair(8, 70),
                        new Pair(9, 65),
                        new Pair(10, 65)
                )),
                new Pair(StepsCourse.PREP_TREBLE, ButtonMapFactory.mapOf(
                        new Pair(1, 95),
                        new Pair(2, 95),
                        new Pair(3, 90),
                        new Pair(4, 90),
                        new Pair(5, 90),
                        new Pair(6, 90),
                        new Pair(7, 85),
                        new Pair(8, 85),
                        new Pair(9, 85),
                        new Pair(10, 85)
                )),
                new Pair(StepsCourse.PREP_BASS, ButtonMapFactory.mapOf(
                        new Pair(1, 95),
                        new Pair(2, 95),
                        new Pair(3, 90),
                        new Pair(4, 90),
                        new Pair(5, 90),
                        new Pair(6, 90),
                        new Pair(7, 85),
                        new Pair(8, 85),
                        new Pair(9, 85),
                        new Pair(10, 85)
                )),
                new Pair(StepsCourse.INTRO_TREBLE, ButtonMapFactory.mapOf(
                        new Pair(1, 85),
                        new Pair(2, 85),
                        new Pair(3, 85),
                        new Pair(4, 85),
                        new Pair(5, 80),
                        new Pair(6, 80),
                        new Pair(7, 75),
                        new Pair(8, 75),
                        new Pair(9, 70),
                        new Pair(10, 70)
                )),
                new Pair(StepsCourse.INTRO_BASS, ButtonMapFactory.mapOf(
                        new Pair(1, 85),
                        new Pair(2, 85),
                        new Pair(3, 85),
                        new Pair(4, 85),
                        new Pair(5, 80),
                        new Pair(6, 80),
                        new Pair(7, 75),
                        new Pair(8, 75),
                        new Pair(9, 70),
                        new Pair(10, 70)
                )),
                new Pair(StepsCourse.ELEMENTARY_TREBLE, ButtonMapFactory.mapOf(
                        new Pair(1, 85),
                        new Pair(2, 85),
                        new Pair(3, 85),
                        new Pair(4, 85),
                        new Pair(5, 80),
                        new Pair(6, 80),
                        new Pair(7, 75),
                        new Pair(8, 75),
                        new Pair(9, 70),
                        new Pair(10, 70)
                )),
                new Pair(StepsCourse.ELEMENTARY_BASS, ButtonMapFactory.mapOf(
                        new Pair(1, 85),
                        new Pair(2, 85),
                        new Pair(3, 85),
                        new Pair(4, 85),
                        new Pair(5, 80),
                        new Pair(6, 80),
                        new Pair(7, 75),
                        new Pair(8, 75),
                        new Pair(9, 70),
                        new Pair(10, 70)
                )),
                new Pair(StepsCourse.INTERMEDIATE_TREBLE, ButtonMapFactory.mapOf(
                        new Pair(1, 85),
                        new Pair(2, 85),
                        new Pair(3, 85),
                        new Pair(4, 85),
                        new Pair(5, 80),
                        new Pair(6, 80),
                        new Pair(7, 75),
                        new Pair(8, 75),
                        new Pair(9, 70),
                        new Pair(10, 70)
                )),
                new Pair(StepsCourse.INTERMEDIATE_BASS, ButtonMapFactory.mapOf(
                        new Pair(1, 85),
                        new Pair(2, 85),
                        new Pair(3, 85),
                        new Pair(4, 85),
                        new Pair(5, 80),
                        new Pair(6, 80),
                        new Pair(7, 75),
                        new Pair(8, 75),
                        new Pair(9, 70),
                        new Pair(10, 70)
                )),
                new Pair(StepsCourse.ADVANCED_TREBLE, ButtonMapFactory.mapOf(
                        new Pair(1, 80),
                        new Pair(2, 80),
                        new Pair(3, 80),
                        new Pair(4, 80),
                        new Pair(5, 75),
                        new Pair(6, 75),
                        new Pair(7, 70),
                        new Pair(8, 70),
                        new Pair(9, 65),
                        new Pair(10, 65)
                )),
                new Pair(StepsCourse.ADVANCED_BASS, ButtonMapFactory.mapOf(
                        new Pair(1, 80),
                        new Pair(2, 80),
                        new Pair(3, 80),
                        new Pair(4, 80),
                        new Pair(5, 75),
                        new Pair(6, 75),
                        new Pair(7, 70),
                        new Pair(8, 70),
                        new Pair(9, 65),
                        new Pair(10, 65)
                )),
                new Pair(StepsCourse.MASTER_TREBLE, ButtonMapFactory.mapOf(
                        new Pair(1, 70),
                        new Pair(2, 70),
                        new Pair(3, 65),
                        new Pair(4, 60),
                        new Pair(5, 50)
                )),
                new Pair(StepsCourse.MASTER_BASS, ButtonMapFactory.mapOf(
                        new Pair(1, 70),
                        new Pair(2, 70),
                        new Pair(3, 65),
                        new Pair(4, 60),
                        new Pair(5, 50)
                )),
                new Pair(StepsCourse.ACCIDENTAL, ButtonMapFactory.mapOf(
                        new Pair(1, 70),
                        new Pair(2, 65),
                        new Pair(3, 60),
                        new Pair(4, 55),
                        new Pair(5, 55)
                )),
                new Pair(StepsCourse.CHORUBUNGEN_FIRST, ButtonMapFactory.mapOf(
                        new Pair(1, 90),
                        new Pair(2, 90),
                        new Pair(3, 85),
                        new Pair(4, 85),
                        new Pair(5, 80),
                        new Pair(6, 75),
                        new Pair(7, 70),
                        new Pair(8, 70)
                )),
                new Pair(StepsCourse.CHORUBUNGEN_SECOND, ButtonMapFactory.mapOf(
                        new Pair(1, 80),
                        new Pair(2, 80),
                        new Pair(3, 75),
                        new Pair(4, 75),
                        new Pair(5, 75),
                        new Pair(6, 70),
                        new Pair(7, 70),
                        new Pair(8, 65)
                )),
                new Pair(StepsCourse.SOPRANO, ButtonMapFactory.mapOf(
                        new Pair(1, 85),
                        new Pair(2, 85),
                        new Pair(3, 80),
                        new Pair(4, 80),
                        new Pair(5, 75)
                )),
                new Pair(StepsCourse.ALTO, ButtonMapFactory.mapOf(
                        new Pair(1, 85),
                        new Pair(2, 85),
                        new Pair(3, 80),
                        new Pair(4, 80),
                        new Pair(5, 75)
                )),
                new Pair(StepsCourse.TENOR, ButtonMapFactory.mapOf(
                        new Pair(1, 85),
                        new Pair(2, 85),
                        new Pair(3, 80),
                        new Pair(4, 80),
                        new Pair(5, 75)
                )),
                new Pair(StepsCourse.BARITONE, ButtonMapFactory.mapOf(
                        new Pair(1, 85),
                        new Pair(2, 85),
                        new Pair(3, 80),
                        new Pair(4, 80),
                        new Pair(5, 75)
                )),
                new Pair(StepsCourse.ENSEMBLE_STANDARD, ButtonMapFactory.mapOf(
                        new Pair(1, 85),
                        new Pair(2, 85),
                        new Pair(3, 85),
                        new Pair(4, 85),
                        new Pair(5, 80),
                        new Pair(6, 80),
                        new Pair(7, 80),
                        new Pair(8, 80)
                )),
                new Pair(StepsCourse.ENSEMBLE_STANDARD_BASS, ButtonMapFactory.mapOf(
                        new Pair(1, 85),
                        new Pair(2, 85),
                        new Pair(3, 85),
                        new Pair(4, 85),
                        new Pair(5, 80),
                        new Pair(6, 80),
                        new Pair(7, 80),
                        new Pair(8, 80)
                ))
        );
        // Holds the nested maps as built; getScorePassMark casts both levels back to Map when it
        // reads them.
        scorePassMarkLookup = scorePassMarkLookup2;

        // Accepted (first, second) pairs per course, compared in order by isAllowedLevelPair.
        // STANDARD and the PREP and INTRO courses accept (1, n) for n from 1 to 10, and STANDARD
        // also accepts (3, 2), (5, 7) and (8, 7). The voice courses accept only (1, 1), and the
        // ENSEMBLE courses accept (1, 1) and (4, 3). The eleven courses from ELEMENTARY_TREBLE to
        // CHORUBUNGEN_SECOND get EmptyList.INSTANCE, so they reject every pair, the same result
        // isAllowedLevelPair gives for a course with no entry at all.
        Map allowedLevelPairs2 = ButtonMapFactory.mapOf(
                new Pair(StepsCourse.STANDARD, ListFactory.listOf(
                        new Pair(1, 1),
                        new Pair(1, 2),
                        new Pair(1, 3),
                        new Pair(1, 4),
                        new Pair(1, 5),
                        new Pair(1, 6),
                        new Pair(1, 7),
                        new Pair(1, 8),
                        new Pair(1, 9),
                        new Pair(1, 10),
                        new Pair(3, 2),
                        new Pair(5, 7),
                        new Pair(8, 7)
                )),
                new Pair(StepsCourse.PREP_TREBLE, ListFactory.listOf(
                        new Pair(1, 1),
                        new Pair(1, 2),
                        new Pair(1, 3),
                        new Pair(1, 4),
                        new Pair(1, 5),
                        new Pair(1, 6),
                        new Pair(1, 7),
                        new Pair(1, 8),
                        new Pair(1, 9),
                        new Pair(1, 10)
                )),
                new Pair(StepsCourse.PREP_BASS, ListFactory.listOf(
                        new Pair(1, 1),
                        new Pair(1, 2),
                        new Pair(1, 3),
                        new Pair(1, 4),
                        new Pair(1, 5),
                        new Pair(1, 6),
                        new Pair(1, 7),
                        new Pair(1, 8),
                        new Pair(1, 9),
                        new Pair(1, 10)
                )),
                new Pair(StepsCourse.INTRO_TREBLE, ListFactory.listOf(
                        new Pair(1, 1),
                        new Pair(1, 2),
                        new Pair(1, 3),
                        new Pair(1, 4),
                        new Pair(1, 5),
                        new Pair(1, 6),
                        new Pair(1, 7),
                        new Pair(1, 8),
                        new Pair(1, 9),
                        new Pair(1, 10)
                )),
                new Pair(StepsCourse.INTRO_BASS, ListFactory.listOf(
                        new Pair(1, 1),
                        new Pair(1, 2),
                        new Pair(1, 3),
                        new Pair(1, 4),
                        new Pair(1, 5),
                        new Pair(1, 6),
                        new Pair(1, 7),
                        new Pair(1, 8),
                        new Pair(1, 9),
                        new Pair(1, 10)
                )),
                new Pair(StepsCourse.ELEMENTARY_TREBLE, EmptyList.INSTANCE),
                new Pair(StepsCourse.ELEMENTARY_BASS, EmptyList.INSTANCE),
                new Pair(StepsCourse.INTERMEDIATE_TREBLE, EmptyList.INSTANCE),
                new Pair(StepsCourse.INTERMEDIATE_BASS, EmptyList.INSTANCE),
                new Pair(StepsCourse.ADVANCED_TREBLE, EmptyList.INSTANCE),
                new Pair(StepsCourse.ADVANCED_BASS, EmptyList.INSTANCE),
                new Pair(StepsCourse.MASTER_TREBLE, EmptyList.INSTANCE),
                new Pair(StepsCourse.MASTER_BASS, EmptyList.INSTANCE),
                new Pair(StepsCourse.ACCIDENTAL, EmptyList.INSTANCE),
                new Pair(StepsCourse.CHORUBUNGEN_FIRST, EmptyList.INSTANCE),
                new Pair(StepsCourse.CHORUBUNGEN_SECOND, EmptyList.INSTANCE),
                new Pair(StepsCourse.SOPRANO, CommonUtils.listOf(new Pair(1, 1))),
                new Pair(StepsCourse.ALTO, CommonUtils.listOf(new Pair(1, 1))),
                new Pair(StepsCourse.TENOR, CommonUtils.listOf(new Pair(1, 1))),
                new Pair(StepsCourse.BARITONE, CommonUtils.listOf(new Pair(1, 1))),
                new Pair(StepsCourse.ENSEMBLE_STANDARD, ListFactory.listOf(
                        new Pair(1, 1),
                        new Pair(4, 3)
                )),
                new Pair(StepsCourse.ENSEMBLE_STANDARD_BASS, ListFactory.listOf(
                        new Pair(1, 1),
                        new Pair(4, 3)
                ))
        );
        // Last of the four tables. Once the static block finishes, all four lookups hold an entry
        // for each of the 22 courses listed, matching the 22 title cases in getCourseTitle.
        allowedLevelPairs = allowedLevelPairs2;
    }
}
