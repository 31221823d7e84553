/*
 * Holds fixed per-course tables (number of levels, items per level, pass mark for each level, and
 * the level/item pairs that count as samples) and exposes lookups over them. It also has helpers
 * that animate a cell's background and resolve a course's display title. The count and pass-mark
 * getters throw IllegalStateException when a course or level has no entry, while the sample check
 * returns false instead. getScoreCategory builds on the pass-mark lookup to sort a score into
 * three bands. The two animation helpers form a pair: a quick highlight on touch and a slower fade
 * back afterwards.
 */
package com.daldavel.android.sightsinging.steps

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import androidx.core.content.ContextCompat
import com.daldavel.android.sightsinging.Course
import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.ScoreCategory
import com.daldavel.android.sightsinging.getColorWithAlpha

// level count for each course
private val levelCountLookup: Map<Course, Int> = mapOf(
    Course.STANDARD to 10,
    Course.PREP_TREBLE to 10,
    Course.PREP_BASS to 10,
    Course.INTRO_TREBLE to 10,
    Course.INTRO_BASS to 10,
    Course.ELEMENTARY_TREBLE to 10,
    Course.ELEMENTARY_BASS to 10,
    Course.INTERMEDIATE_TREBLE to 10,
    Course.INTERMEDIATE_BASS to 10,
    Course.ADVANCED_TREBLE to 10,
    Course.ADVANCED_BASS to 10,
    Course.MASTER_TREBLE to 5,
    Course.MASTER_BASS to 5,
    Course.ACCIDENTAL to 5,
    Course.CHORUBUNGEN_FIRST to 8,
    Course.CHORUBUNGEN_SECOND to 8,
    Course.SOPRANO to 5,
    Course.ALTO to 5,
    Course.TENOR to 5,
    Course.BARITONE to 5
)

// item count for each level of each course
private val itemCountLookup: Map<Course, Int> = mapOf(
    Course.STANDARD to 10,
    Course.PREP_TREBLE to 10,
    Course.PREP_BASS to 10,
    Course.INTRO_TREBLE to 10,
    Course.INTRO_BASS to 10,
    Course.ELEMENTARY_TREBLE to 10,
    Course.ELEMENTARY_BASS to 10,
    Course.INTERMEDIATE_TREBLE to 10,
    Course.INTERMEDIATE_BASS to 10,
    Course.ADVANCED_TREBLE to 10,
    Course.ADVANCED_BASS to 10,
    Course.MASTER_TREBLE to 10,
    Course.MASTER_BASS to 10,
    Course.ACCIDENTAL to 10,
    Course.CHORUBUNGEN_FIRST to 10,
    Course.CHORUBUNGEN_SECOND to 10,
    Course.SOPRANO to 10,
    Course.ALTO to 10,
    Course.TENOR to 10,
    Course.BARITONE to 10
)

// pass mark for each level of each course
private val scorePassMarkLookup: Map<Course, Map<Int, Int>> = mapOf(
    Course.STANDARD to mapOf(
        1 to 85,
        2 to 85,
        3 to 85,
        4 to 85,
        5 to 80,
        6 to 80,
        7 to 75,
        8 to 70,
        9 to 65,
        10 to 65
    ),
    Course.PREP_TREBLE to mapOf(
        1 to 95,
        2 to 95,
        3 to 90,
        4 to 90,
        5 to 90,
        6 to 90,
        7 to 85,
        8 to 85,
        9 to 85,
        10 to 85
    ),
    Course.PREP_BASS to mapOf(
        1 to 95,
        2 to 95,
        3 to 90,
        4 to 90,
        5 to 90,
        6 to 90,
        7 to 85,
        8 to 85,
        9 to 85,
        10 to 85
    ),
    Course.INTRO_TREBLE to mapOf(
        1 to 85,
        2 to 85,
        3 to 85,
        4 to 85,
        5 to 80,
        6 to 80,
        7 to 75,
        8 to 75,
        9 to 70,
        10 to 70
    ),
    Course.INTRO_BASS to mapOf(
        1 to 85,
        2 to 85,
        3 to 85,
        4 to 85,
        5 to 80,
        6 to 80,
        7 to 75,
        8 to 75,
        9 to 70,
        10 to 70
    ),
    Course.ELEMENTARY_TREBLE to mapOf(
        1 to 85,
        2 to 85,
        3 to 85,
        4 to 85,
        5 to 80,
        6 to 80,
        7 to 75,
        8 to 75,
        9 to 70,
        10 to 70
    ),
    Course.ELEMENTARY_BASS to mapOf(
        1 to 85,
        2 to 85,
        3 to 85,
        4 to 85,
        5 to 80,
        6 to 80,
        7 to 75,
        8 to 75,
        9 to 70,
        10 to 70
    ),
    Course.INTERMEDIATE_TREBLE to mapOf(
        1 to 85,
        2 to 85,
        3 to 85,
        4 to 85,
        5 to 80,
        6 to 80,
        7 to 75,
        8 to 75,
        9 to 70,
        10 to 70
    ),
    Course.INTERMEDIATE_BASS to mapOf(
        1 to 85,
        2 to 85,
        3 to 85,
        4 to 85,
        5 to 80,
        6 to 80,
        7 to 75,
        8 to 75,
        9 to 70,
        10 to 70
    ),
    Course.ADVANCED_TREBLE to mapOf(
        1 to 80,
        2 to 80,
        3 to 80,
        4 to 80,
        5 to 75,
        6 to 75,
        7 to 70,
        8 to 70,
        9 to 65,
        10 to 65
    ),
    Course.ADVANCED_BASS to mapOf(
        1 to 80,
        2 to 80,
        3 to 80,
        4 to 80,
        5 to 75,
        6 to 75,
        7 to 70,
        8 to 70,
        9 to 65,
        10 to 65
    ),
    Course.MASTER_TREBLE to mapOf(
        1 to 70,
        2 to 70,
        3 to 65,
        4 to 60,
        5 to 50
    ),
    Course.MASTER_BASS to mapOf(
        1 to 70,
        2 to 70,
        3 to 65,
        4 to 60,
        5 to 50
    ),
    Course.ACCIDENTAL to mapOf(
        1 to 70,
        2 to 65,
        3 to 60,
        4 to 55,
        5 to 55
    ),
    Course.CHORUBUNGEN_FIRST to mapOf(
        1 to 90,
        2 to 90,
        3 to 85,
        4 to 85,
        5 to 80,
        6 to 75,
        7 to 70,
        8 to 70
    ),
    Course.CHORUBUNGEN_SECOND to mapOf(
        1 to 80,
        2 to 80,
        3 to 75,
        4 to 75,
        5 to 75,
        6 to 70,
        7 to 70,
        8 to 65
    ),
    Course.SOPRANO to mapOf(
        1 to 85,
        2 to 85,
        3 to 80,
        4 to 80,
        5 to 75
    ),
    Course.ALTO to mapOf(
        1 to 85,
        2 to 85,
        3 to 80,
        4 to 80,
        5 to 75
    ),
    Course.TENOR to mapOf(
        1 to 85,
        2 to 85,
        3 to 80,
        4 to 80,
        5 to 75
    ),
    Course.BARITONE to mapOf(
        1 to 85,
        2 to 85,
        3 to 80,
        4 to 80,
        5 to 75
    )
)

// levelId and itemId pairs of the sample items for each course.
private val sampleItemLookup: Map<Course, List<Pair<Int, Int>>> = mapOf(
    Course.STANDARD to listOf(
        Pair(1, 1),
        Pair(1, 2),
        Pair(1, 3),
        Pair(1, 4),
        Pair(1, 5),
        Pair(1, 6),
        Pair(1, 7),
        Pair(1, 8),
        Pair(1, 9),
        Pair(1, 10),
        Pair(3, 2),
        Pair(5, 7),
        Pair(8, 7)
    ),
    Course.PREP_TREBLE to listOf(
        Pair(1, 1),
        Pair(1, 2),
        Pair(1, 3),
        Pair(1, 4),
        Pair(1, 5),
        Pair(1, 6),
        Pair(1, 7),
        Pair(1, 8),
        Pair(1, 9),
        Pair(1, 10)
    ),
    Course.PREP_BASS to listOf(
        Pair(1, 1),
        Pair(1, 2),
        Pair(1, 3),
        Pair(1, 4),
        Pair(1, 5),
        Pair(1, 6),
        Pair(1, 7),
        Pair(1, 8),
        Pair(1, 9),
        Pair(1, 10)
    ),
    Course.INTRO_TREBLE to listOf(
        Pair(1, 1),
        Pair(1, 2),
        Pair(1, 3),
        Pair(1, 4),
        Pair(1, 5),
        Pair(1, 6),
        Pair(1, 7),
        Pair(1, 8),
        Pair(1, 9),
        Pair(1, 10)
    ),
    Course.INTRO_BASS to listOf(
        Pair(1, 1),
        Pair(1, 2),
        Pair(1, 3),
        Pair(1, 4),
        Pair(1, 5),
        Pair(1, 6),
        Pair(1, 7),
        Pair(1, 8),
        Pair(1, 9),
        Pair(1, 10)
    ),
    Course.ELEMENTARY_TREBLE to emptyList(),
    Course.ELEMENTARY_BASS to emptyList(),
    Course.INTERMEDIATE_TREBLE to emptyList(),
    Course.INTERMEDIATE_BASS to emptyList(),
    Course.ADVANCED_TREBLE to emptyList(),
    Course.ADVANCED_BASS to emptyList(),
    Course.MASTER_TREBLE to emptyList(),
    Course.MASTER_BASS to emptyList(),
    Course.ACCIDENTAL to emptyList(),
    Course.CHORUBUNGEN_FIRST to emptyList(),
    Course.CHORUBUNGEN_SECOND to emptyList(),
    Course.SOPRANO to listOf(
        Pair(1, 1)
    ),
    Course.ALTO to listOf(
        Pair(1, 1)
    ),
    Course.TENOR to listOf(
        Pair(1, 1)
    ),
    Course.BARITONE to listOf(
        Pair(1, 1)
    )
)

/**
 * Fades the cell from the translucent light-yellow highlight back to the plain background over 500
 * ms, reversing what animateCellBackgroundOnClick sets.
 */
fun animateCellBackgroundAfterClick(context: Context, background: GradientDrawable) {
    // ObjectAnimator drives the drawable's "color" property by calling GradientDrawable.setColor
    // through reflection, and ArgbEvaluator blends each channel, alpha included, between the two
    // colors.
    ObjectAnimator.ofObject(
        background,
        "color",
        ArgbEvaluator(),
        context.getColorWithAlpha(R.color.lightYellowColor, 0.7),
        ContextCompat.getColor(context, R.color.backgroundColor)
    ).setDuration(500).start()
}

/**
 * Tints the cell from the plain background to light yellow at 0.7 alpha in 100 ms, so the
 * highlight appears almost at once when pressed.
 */
fun animateCellBackgroundOnClick(context: Context, background: GradientDrawable) {
    // Uses the same "color" property and evaluator as the after-click animation but with the
    // endpoints swapped, so the two animations together form a round trip on one drawable.
    ObjectAnimator.ofObject(
        background,
        "color",
        ArgbEvaluator(),
        ContextCompat.getColor(context, R.color.backgroundColor),
        context.getColorWithAlpha(R.color.lightYellowColor, 0.7)
    ).setDuration(100).start()
}

/**
 * Looks up a string resource named from the course, so a course whose value is "x" reads the
 * resource course_title_x.
 */
fun getCourseTitle(context: Context, course: Course): String {
    // getIdentifier returns 0 when no resource has that name; it does not throw.
    val resId = context.resources.getIdentifier(
        "course_title_${course.value}",
        "string",
        context.packageName
    )
    // A resId of 0 makes getString throw Resources.NotFoundException, so every course needs a
    // matching course_title_ string.
    return context.resources.getString(resId)
}

/**
 * Returns how many items each level of the course holds; this is 10 for every course listed in the
 * table.
 */
fun getItemCountWithCourse(course: Course): Int {
    val itemCount = itemCountLookup[course]
    val message = "[Error] itemCountLookup['$course'] should not be null."
    // Throws IllegalStateException for a course missing from itemCountLookup; past this line
    // itemCount is smart-cast to a non-null Int.
    checkNotNull(itemCount) { message }
    return itemCount
}

/**
 * Returns how many levels the course has, for example 10 for STANDARD, 5 for MASTER_TREBLE and 8
 * for CHORUBUNGEN_FIRST.
 */
fun getLevelCountWithCourse(course: Course): Int {
    val levelCount = levelCountLookup[course]
    val message = "[Error] levelCountLookup['$course'] should not be null."
    // Fails fast with IllegalStateException rather than falling back to a default count when the
    // course has no entry.
    checkNotNull(levelCount) { message }
    return levelCount
}

/**
 * get score category with course and levelId
 *
 * GREEN at or above the pass mark, YELLOW within 15 points below it, RED otherwise.
 * */
fun getScoreCategory(score: Double, course: Course, levelId: Int): ScoreCategory {
    // RED is the default, and each branch below only raises it.
    var category = ScoreCategory.RED
    // Throws if the level has no pass mark, so an unknown course or level never gets a category.
    val passmark = getScorePassMarkWithCourse(course, levelId)
    if (score >= passmark) {
        category = ScoreCategory.GREEN
    } else if (score >= passmark - 15) {
        category = ScoreCategory.YELLOW
    }
    return category
}

/**
 * Level ids start at 1 and run up to that course's level count. The pass marks mostly fall as
 * levels rise, for example from 85 at STANDARD level 1 to 65 at level 10.
 */
fun getScorePassMarkWithCourse(course: Course, levelId: Int): Int {
    // Both the course and the level must be present; for example, level 6 of MASTER_TREBLE has no
    // entry because that course only defines levels 1 to 5.
    val scorePassMark = scorePassMarkLookup[course]?.get(levelId)
    val message = "[Error] scorePassMarkLookup['$course']?.get('$levelId') should not be null."
    // A null from either the missing course or the missing level ends here as an
    // IllegalStateException.
    checkNotNull(scorePassMark) { message }
    return scorePassMark
}

/**
 * Reports whether the exact (levelId, itemId) pair is listed for the course; for example, STANDARD
 * (3, 2) is true while (3, 3) is false.
 */
fun isSampleItemWithCourse(course: Course, levelId: Int, itemId: Int): Boolean {
    // Pair equality compares both parts in order, so swapping levelId and itemId gives a different
    // answer. Courses with an empty list or no entry yield false.
    return sampleItemLookup[course]?.contains(Pair(levelId, itemId)) ?: false
}
