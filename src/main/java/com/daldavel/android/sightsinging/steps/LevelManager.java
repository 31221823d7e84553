/*
 * Tracks each course item's best score, unlock flag and custom tempo in nested maps, all filled
 * with defaults when the object is built. Scores start at -20, which marks them as unrecorded.
 * Level 1 items start unlocked, higher levels follow the CourseRules.allowedLevelPairs table, and
 * tempos start at -1.0. updateScore keeps only higher scores and returns which averaging rule, if
 * any, the level's results meet while the next level is still locked. unlockLevelWithCourse marks
 * every item of a level available. Both methods launch a DelayedContextCoroutine on the caller's
 * scope after they change the data. setCustomizedTempo writes a tempo and then calls
 * AppHelpers.storeSettings.
 */
package com.daldavel.android.sightsinging.steps;

import android.content.Context;
import android.util.Log;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.drill.ItemAveragingMode;
import app.drill.LightColor;
import app.drill.StepsCourse;
import app.score.CourseRules;

import app.util.AppHelpers;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * Keeps three parallel maps keyed course → level → item. Levels and items are numbered from 1, and
 * their counts come from CourseRules. Each course has the same item count on every level.
 */
public final class LevelManager {
    /**
     * Best score per item. Negative values mean no score is recorded, and updateScore replaces a
     * value only with a higher one.
     */
    public Map<StepsCourse, Map<Integer, Map<Integer, Integer>>> progressData;
    /**
     * Unlock flag per item. updateScore and isItemAvailableWithCourse read the flag of a level's
     * last item as the state of that whole level.
     */
    public Map<StepsCourse, Map<Integer, Map<Integer, Boolean>>> availableItemData;
    /**
     * Custom tempo per item, set to -1.0 for every item when the defaults are built.
     */
    public Map<StepsCourse, Map<Integer, Map<Integer, Double>>> customTempoData;

    public LevelManager() { // Constructor

        // Filling the maps here means the getters do not throw on a new instance.
        this.initializeAllData();
    }


    /**
     * Only progressData is checked; initializeAllDataOfCourse fills all three maps for a course in
     * one call.
     */
    public final boolean dataOfCourseExists(StepsCourse course) {
        return this.getProgressData().containsKey(course);
    }

    /**
     * New empty maps replace the old ones before they are refilled, so every recorded score,
     * unlock and tempo is lost.
     */
    public final void initializeAllData() {
        setProgressData(new LinkedHashMap<StepsCourse, Map<Integer, Map<Integer, Integer>>>());
        setAvailableItemData(new LinkedHashMap<StepsCourse, Map<Integer, Map<Integer, Boolean>>>());
        setCustomTempoData(new LinkedHashMap<StepsCourse, Map<Integer, Map<Integer, Double>>>());

        // Each StepsCourse entry gets its own complete default tree.
        Iterator iterator = StepsCourse.getEntries().iterator();
        while (iterator.hasNext()) {
            initializeAllDataOfCourse((StepsCourse) iterator.next());
        }
    }

    public final void setAvailableItemData(Map<StepsCourse, Map<Integer, Map<Integer, Boolean>>> map) {
        this.availableItemData = map;
    }

    public final void setProgressData(Map<StepsCourse, Map<Integer, Map<Integer, Integer>>> map) {
        this.progressData = map;
    }

    /**
     * Overwrites this course's entry in all three maps with defaults and leaves other courses
     * unchanged.
     */
    public final void initializeAllDataOfCourse(StepsCourse course) {
        this.initializeProgressDataOfCourse(course);
        this.initializeAvailableItemDataOfCourse(course);
        this.initializeCustomTempoDataOfCourse(course);
    }

    private void initializeProgressDataOfCourse(StepsCourse course) {
        int progress;
        Map progressCourse = new LinkedHashMap();
        // The loops run from 1 up to and including the count; a count below 1 skips them and
        // leaves an empty map for the course. For example, 3 levels of 4 items give 12 entries of
        // -20.
        int levelCount = CourseRules.getLevelCount(course);
        if (levelCount >= 1) {
            for (int level = 1;; level++) {
                Map levelProgress = new LinkedHashMap();
                int itemCount = CourseRules.getItemCount(course);
                if (itemCount >= 1) {
                    for (int item = 1;; item++) {
                        progress = -20; // NOTE: negative means "not recorded".
                        levelProgress.put(item, progress);
                        if (item == itemCount) break;
                    }
                }
                progressCourse.put(level, levelProgress);
                if (level == levelCount) break;
            }
        }
        getProgressData().put(course, progressCourse);
    }

    private void initializeAvailableItemDataOfCourse(StepsCourse course) {
        Map courseAvailableItem = new LinkedHashMap();

        int numberOflevels = CourseRules.getLevelCount(course);
        if (numberOflevels >= 1) {
            for (int level = 1; ; level++) {

                Map levelAvailableItem = new LinkedHashMap();
                int numberOfItems = CourseRules.getItemCount(course);
                if (numberOfItems >= 1) {
                    for (int item = 1; ; item++) {

                        boolean item_available = false;
                        // Every item of level 1 starts unlocked. Higher levels start unlocked only
                        // where CourseRules.supportedLevels lists their (level, item) pair. A
                        // course with no list gets false.
                        if (level == 1) {
                            item_available = true; // NOTE: the first level of each course is always available.
                        } else {
                            // Pair(level, item) matches a listed pair by equality of its boxed
                            // Integer parts, so the table must hold Integer pairs.
                            List<?> pairs = (List<?>) ((Map) CourseRules.allowedLevelPairs).get(course);
                            if (pairs != null) {
                                Pair pair = new Pair(level, item);
                                item_available = pairs.contains(pair);
                            }
                        }

                        levelAvailableItem.put(item, item_available);

                        if (item == numberOfItems) {
                            break;
                        }
                    }
                }
                courseAvailableItem.put(level, levelAvailableItem);

                if (level == numberOflevels) {
                    break;
                }
            }
        }
        // The course entry is replaced whole, so any unlock flags it held before are gone.
        getAvailableItemData().put(course, courseAvailableItem);
    }

    private void initializeCustomTempoDataOfCourse(StepsCourse course) {
        Map courseCustomTempo = new LinkedHashMap();

        int numberOflevels = CourseRules.getLevelCount(course);
        if (numberOflevels >= 1) {
            for (int level = 1; ; level++) {

                Map levelCustomTempo = new LinkedHashMap();
                int numberOfItems = CourseRules.getItemCount(course);
                if (numberOfItems >= 1) {
                    for (int item = 1; ; item++) {

                        // Every item of every level gets -1.0; a course with no levels or items
                        // gets an empty map.
                        levelCustomTempo.put(item, -1.0);

                        if (item == numberOfItems) {
                            break;
                        }
                    }
                }
                courseCustomTempo.put(level, levelCustomTempo);

                if (level == numberOflevels) {
                    break;
                }
            }
        }
        getCustomTempoData().put(course, courseCustomTempo);
    }

    /**
     * Out-of-range levels or items log a warning and return false. With toRecord set, the stored
     * flag is returned. Without it, five listed courses take the flag of level 2's last item for
     * level 2 item 1. For example, STANDARD with 5 items returns the flag at [STANDARD][2][5].
     * Every other case uses only the static allowedLevelPairs table.
     */
    public final boolean isItemAvailableWithCourse(StepsCourse course, int level, int item, boolean toRecord) {

        int maxLevel = CourseRules.getLevelCount(course);
        // The range check runs first so the map lookups below only see numbers from 1 to the
        // count; a missing course entry still throws NullPointerException.
        if (level >= 1 && level <= maxLevel) {

            int maxItems = CourseRules.getItemCount(course);
            if (item >= 1 && item <= maxItems) {

                boolean tempItem;
                boolean courseStandard;
                if (toRecord) {
                    Map<Integer, Map<Integer, Boolean>> courseAvailable = getAvailableItemData().get(course);
                    if (courseAvailable == null) {
                        throw new NullPointerException();
                    }
                    Map<Integer, Boolean> levelAvailable = courseAvailable.get(level);
                    if (levelAvailable == null) {
                        throw new NullPointerException();
                    }
                    Boolean itemAvailable = levelAvailable.get(item);
                    if (itemAvailable == null) {
                        throw new NullPointerException();
                    }

                    tempItem = itemAvailable;
                } else if (!toRecord) {

                    if ((course == StepsCourse.STANDARD || (course == StepsCourse.PREP_TREBLE) || (course == StepsCourse.PREP_BASS) || (course == StepsCourse.INTRO_TREBLE) || (course == StepsCourse.INTRO_BASS)) &&
                            (level == 2 && item == 1)) {
                        courseStandard = true;
                    } else {
                        courseStandard = false;
                    }

                    if (courseStandard) {
                        Map<Integer, Map<Integer, Boolean>> courseAvailable = getAvailableItemData().get(course);
                        if (courseAvailable == null) {
                            throw new NullPointerException();
                        }

                        Map<Integer, Boolean> levelAvailable = courseAvailable.get(2);
                        if (levelAvailable == null) {
                            throw new NullPointerException();
                        }

                        // This is the item count, which makes it the number of level 2's last
                        // item, not the item after item 1.
                        int nextItem = CourseRules.getItemCount(course);

                        Boolean nextItemAvailable = levelAvailable.get(nextItem);
                        if (nextItemAvailable == null) {
                            throw new NullPointerException();
                        }

                        tempItem = nextItemAvailable;
                    } else if (!courseStandard) {

                        // Stored flags are not read here, so unlocks made by unlockLevelWithCourse
                        // do not change this result.
                        List<?> pairs = (List<?>) ((Map) CourseRules.allowedLevelPairs).get(course);
                        if (pairs != null) {
                            Pair pair = new Pair(level, item);
                            tempItem = pairs.contains(pair);
                        } else {
                            tempItem = false;
                        }
                    } else {
                        throw new NoWhenBranchMatchedException();
                    }
                } else {
                    throw new NoWhenBranchMatchedException();
                }

                return tempItem;
            } else {
                Log.w("LevelManager", "[Warning] itemId, " + item + ", is not valid.");
            }
        } else {
            Log.w("LevelManager", "[Warning] levelId, " + level + ", is not valid.");
        }
        // Range failures return false rather than throwing.
        return false;
    }

    /**
     * Requires the course and levelID to have entries in availableItemData, otherwise it throws
     * NullPointerException; levelID must lie between 1 and the level count.
     */
    public final void unlockLevelWithCourse(CoroutineScope scope, Context context, StepsCourse course, int levelID) {

        Map<Integer, Map<Integer, Boolean>> courseAvailable = getAvailableItemData().get(course);
        if (courseAvailable == null) {
            throw new NullPointerException();
        }

        Map<Integer, Boolean> levelAvailable = courseAvailable.get(levelID);
        if (levelAvailable == null) {
            throw new NullPointerException();
        }

        int itemAvailable = CourseRules.getItemCount(course);
        // Every item of the level is set, including the last one, whose flag updateScore checks.
        for (int i = 1; i <= itemAvailable; i++) {
            levelAvailable.put(i, true);
        }

        // The coroutine is launched only after the flags are written, passing byte 0 where
        // updateScore passes 1.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new DelayedContextCoroutine(context, null, (byte) 0));
    }

    /**
     * Returns the stored best score, which is -20 when none is recorded.
     */
    public final int getRecordedScoreWithCourse(StepsCourse course, int level, int item) {

        Map<Integer, Map<Integer, Integer>> courseProgress = getProgressData().get(course);
        Integer progress;

        if (courseProgress != null) {
            Map<Integer, Integer> levelProgress = courseProgress.get(level);
            if (levelProgress != null) {
                progress = levelProgress.get(item);
                if (progress != null) {
                    return progress;
                }
            }
        }
        // A missing course, level or item throws rather than falling back to a default.
        throw new IllegalStateException(
                ("[Error] progressData['" + course + "'].get('" + level + "')" + ".get('" + item + "') should not be null.").toString()
        );
    }

    public final void setCustomTempoData(Map<StepsCourse, Map<Integer, Map<Integer, Double>>> map) {
        this.customTempoData = map;
    }

    /**
     * Resets only the tempos of every course; scores and unlocks stay as they are.
     */
    public final void initializeCustomTempoData() {
        Iterator iterator = StepsCourse.getEntries().iterator();
        while (iterator.hasNext()) {
            initializeCustomTempoDataOfCourse((StepsCourse) iterator.next());
        }
    }

    /**
     * Returns -1.0 for an item whose tempo was never set, and throws when the course, level or
     * item has no entry.
     */
    public final double getCustomizedTempoWithCourse(StepsCourse course, int level, int item) {

        Map<Integer, Map<Integer, Double>> courseAvailable = getCustomTempoData().get(course);
        Double tempo;

        if (courseAvailable != null) {
            Map<Integer, Double> levelAvailable = courseAvailable.get(level);
            if (levelAvailable != null) {
                tempo = levelAvailable.get(item);
                if (tempo != null) {
                    return tempo;
                }
            }
        }
        throw new IllegalStateException(
                ("[Error] customTempoData['" + course + "'].get('" + level + "')" + ".get('" + item + "') should not be null.").toString()
        );
    }

    public final void setCustomizedTempo(Context context, double tempo, StepsCourse course, int level, int item) {
        Map<Integer, Map<Integer, Double>> courseAvailable = getCustomTempoData().get(course);
        // A missing course or level skips the write without error, and the item number is not
        // range-checked before put.
        if (courseAvailable != null) {

            Map<Integer, Double> map = courseAvailable.get(level);
            if (map != null) {
                map.put(item, tempo);
            }
        }

        // Settings are stored even when nothing was written above.
        AppHelpers.storeSettings(context);
    }

    /**
     * Throws Kotlin's uninitialized-property exception when the field is null, for example after
     * setProgressData(null).
     */
    public final Map<StepsCourse, Map<Integer, Map<Integer, Integer>>> getProgressData() {
        Map<StepsCourse, Map<Integer, Map<Integer, Integer>>> map = this.progressData;
        if (map != null ) {
            return map;
        }
        Intrinsics.throwUninitializedPropertyAccessException("progressData");
        throw null;
    }

    public final Map<StepsCourse, Map<Integer, Map<Integer, Boolean>>> getAvailableItemData() {
        Map<StepsCourse, Map<Integer, Map<Integer, Boolean>>> map = this.availableItemData;
        if (map != null) {
            return map;
        }
        Intrinsics.throwUninitializedPropertyAccessException("availableItemData");
        throw null;
    }

    public final Map<StepsCourse, Map<Integer, Map<Integer, Double>>> getCustomTempoData() {
        Map<StepsCourse, Map<Integer, Map<Integer, Double>>> map = this.customTempoData;
        if (map != null) {
            return map;
        }
        Intrinsics.throwUninitializedPropertyAccessException("customTempoData");
        throw null;
    }

    public final Double getAverageScoreWithCourse(StepsCourse course, int level) {
        // A course with no entry throws NullPointerException on the second get, before the null
        // check below runs.
        Map<Integer, Integer> levelProgressScores = getProgressData().get(course).get(level);
        if (levelProgressScores == null) {
            throw new NullPointerException();
        }
        int itemCount = CourseRules.getItemCount(course);
        double sum = 0.0;
        int numRecorded = 0;
        for (int item = 1; item <= itemCount; item++) {

            Integer score = levelProgressScores.get(item);
            if (score != null) {
                if (score.intValue() >= 0) { // NOTE: negative means "not recorded".
                    sum += score;
                    numRecorded++;
                }
            } else {
                throw new NullPointerException();
            }
        }
        // Unrecorded items are left out of both the sum and the count; for example, scores 80, -20
        // and 100 give 180 / 2 = 90.0. The result is null when no item has a score.
        return numRecorded > 0 ? (sum / numRecorded) : null;
    }

    /**
     * Counts the items that have a non-negative score; a missing course, level or item entry
     * throws NullPointerException.
     */
    public final int getTakenItemsCountWithCourse(StepsCourse course, int _level) {
        Map<Integer, Integer> levelProgressScores = getProgressData().get(course).get(_level);
        if (levelProgressScores == null) {
            throw new NullPointerException();
        }
        int counter = 0;
        int itemCount = CourseRules.getItemCount(course);
        for (int item = 1; item <= itemCount; item++) {

            Integer score = levelProgressScores.get(item);
            if (score != null) {
                if (score.intValue() >= 0) { // NOTE: negative means "not recorded".
                    counter++;
                }
            } else {
                throw new NullPointerException();
            }
        }
        return counter;
    }

    public final int getTotalItemCountWithCourse(StepsCourse course) {
        int levelCount = CourseRules.getLevelCount(course);
        int itemCount = CourseRules.getItemCount(course);
        // Uses only CourseRules counts and not the maps; for example, 5 levels of 4 items give 20.
        return itemCount * levelCount;
    }

    /**
     * Grades every stored score, including unrecorded -20 values, with the grade rule of its level
     * and counts the GREEN results.
     */
    public final int getTotalGreenItemCountWithCourse(StepsCourse course) {

        int levcount = 0;
        int levelCount = CourseRules.getLevelCount(course);
        if (levelCount >= 1) {

            for (int level = 1; ; level++) {

                int itemCount = CourseRules.getItemCount(course);
                if (itemCount >= 1) {

                    for (int item = 1; ; item++) {

                        int progress = getRecordedScoreWithCourse(course, level, item);
                        LightColor rate = CourseRules.getScoreGrade(progress, course, level);
                        if (rate == LightColor.GREEN) {
                            levcount++;
                        }

                        if (item == itemCount) {
                            break;
                        }
                    }
                }
                // Returns from inside the loop once the last level has been counted.
                if (level == levelCount) {
                    return levcount;
                }
            }
        }
        else {
            // A course with fewer than 1 level counts as 0.
            return 0;
        }
    }

    /**
     * Sums the per-course totals across all StepsCourse entries, which come only from CourseRules
     * counts.
     */
    public final int getTotalItemCountWithAllCourses() {

        int result = 0;
        Iterator iterator = StepsCourse.getEntries().iterator();
        while (iterator.hasNext()) {

            int itemCount = getTotalItemCountWithCourse((StepsCourse) iterator.next());
            result += itemCount;
        }
        return result;
    }

    /**
     * Each course's stored scores are graded in full, so the cost grows with every level and item
     * of every course.
     */
    public final int getTotalGreenItemCountWithAllCourses() {
        int result = 0;
        Iterator iterator = StepsCourse.getEntries().iterator();
        while (iterator.hasNext()) {
            int greenItems = getTotalGreenItemCountWithCourse((StepsCourse) iterator.next());
            result += greenItems;
        }
        return result;
    }

    /**
     * An equal or lower score leaves the data alone, returns NONE and launches nothing. On a raise
     * below the final level, while the next level's last item is locked, the rules are checked in
     * order. If every item is recorded and the average grades GREEN, the result is
     * BY_ALL_ITEM_AVERAGE. Otherwise a score of 90 or more on the last item gives BY_LAST_ITEM.
     */
    public final ItemAveragingMode updateScore(CoroutineScope scope, Context context, int score, StepsCourse course, int level, int item) {

        Map<Integer, Map<Integer, Integer>> courseLevelItemProgress = getProgressData().get(course);
        if (courseLevelItemProgress == null) {
            throw new NullPointerException();
        }

        Map<Integer, Integer> levelItemProgress = courseLevelItemProgress.get(level);
        if (levelItemProgress == null) {
            throw new NullPointerException();
        }

        Integer someInt = levelItemProgress.get(item);
        if (someInt == null) {
            throw new NullPointerException();
        }

        int initialScore = someInt.intValue();
        ItemAveragingMode recordingStatus = ItemAveragingMode.NONE;

        // Because unrecorded items hold -20, any first score of 0 or more counts as a raise.
        if (score > initialScore) {

            // Writing the score before the checks lets the taken count and the average include it.
            levelItemProgress.put(item, score);

            if (level != CourseRules.getLevelCount(course)) { // NOTE: if not the final level.

                int maxItems = CourseRules.getItemCount(course);
                Map<Integer, Map<Integer, Boolean>> availableItemDataCourse = getAvailableItemData().get(course);

                if (availableItemDataCourse == null) {
                    throw new NullPointerException();
                }

                Map<Integer, Boolean> availableItemDataLevelNext = availableItemDataCourse.get(level + 1);
                if (availableItemDataLevelNext == null) {
                    throw new NullPointerException();
                }

                // maxItems is the number of the next level's last item; its flag stands for
                // whether that whole level is unlocked.
                Boolean booleanObj = availableItemDataLevelNext.get(maxItems);
                if (booleanObj == null) {
                    throw new NullPointerException();
                }

                if (!booleanObj.booleanValue()) { // NOTE: next level not unlocked.

                    int recordedItems = getTakenItemsCountWithCourse(course, level);
                    // For example, with 4 items all recorded at 80, 90, 100 and 70, the average is
                    // 85.0, which CourseRules then grades for this level.
                    if (recordedItems == maxItems) {
                        Double averageScoreWithCourse = this.getAverageScoreWithCourse(course, level);
                        if (averageScoreWithCourse != null) {
                            LightColor avgRate = CourseRules.getScoreGrade(averageScoreWithCourse, course, level);
                            if (avgRate == LightColor.GREEN) {
                                recordingStatus = ItemAveragingMode.BY_ALL_ITEM_AVERAGE;
                            }
                        }
                    }

                    if (recordingStatus == ItemAveragingMode.NONE) {
                        // This is checked only when the average rule did not apply; for example,
                        // item 4 of 4 scored at 95 gives BY_LAST_ITEM even if other items are
                        // unrecorded.
                        if (item == maxItems && score >= 90) {
                            recordingStatus = ItemAveragingMode.BY_LAST_ITEM;
                        }
                    }
                }
            }
            // Launched on every raise, even on the final level or when the next level is already
            // unlocked.
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new DelayedContextCoroutine(context, null, (byte) 1));
        }
        // Returns NONE whenever no rule was met, including every case where the score was not
        // raised.
        return recordingStatus;
    }

}
