package com.daldavel.android.sightsinging.diagnostic.todaystraining

import android.text.format.DateUtils
import android.util.Log
import java.util.Date
import training.TrainingStatus as CompletionLevel

/**
 * Progress data of a training plan shown on the "today's training" page.
 */
data class TrainingData(
    var planName: String,
    var stage: Int,
    var totalStageCount: Int,
    var step: Int,
    var scores: MutableList<Int>,
    var isTodayCompleted: Boolean,
    var day: Int,
    var tomorrowStage: Int,
    var tomorrowDay: Int,
    var lastDate: Date,
) {

    /**
     * Starts a plan at stage 0, day 1, with none of the 5 steps scored yet.
     *
     * @param planName Name of the training (specific stage and day numbers are defined on the "today's training" page)
     * @param totalStageCount Number of stages in the plan
     */
    constructor(planName: String, totalStageCount: Int): this(
        planName = planName,
        stage = 0,
        totalStageCount = totalStageCount,
        step = 0,
        scores = MutableList(5) { _ -> -20 },
        isTodayCompleted = false,
        day = 1,
        tomorrowStage = 0,
        tomorrowDay = 1,
        lastDate = Date(),
    )

    /**
     * Calls in [checkDate] to clear out yesterday's completed data only when a new day starts.
     */
    private fun clearTodaysData() {
        // -20 is below the 80 threshold, so no step counts as done.
        step = 0
        scores = MutableList(5) { _ -> -20 }
        isTodayCompleted = false
    }

    /**
     * Check the date before continuing a session to see which training I will start.
     *
     * @param planName Name of the training (specific stage and day numbers are defined on the "today's training" page)
     */
    fun checkDate(planName: String) {
        // If the last record was already today, simply continue.
        if (DateUtils.isToday(lastDate.time)) return

        // Stage and day advance only to what the step-4 completion set, so an unfinished day is
        // repeated.
        lastDate = Date()
        this.planName = planName
        stage = tomorrowStage
        day = tomorrowDay
        clearTodaysData()
    }

    /** Get the current step's score. */
    fun getCurrentStepScore(): Int {
        if (step >= 0 && step < scores.size) return scores[step]
        Log.e(
            "TrainingData", "[Error] The step, $step, is invalid as an index for 'scores'."
        )
        // 0 makes updateCurrentStepScore ignore scores of 0 or less for an invalid step.
        return 0
    }

    /**
     * Get the percentage for progress bar according to the current stage, day and step.
     *
     * @return The percentage (0 to 100) of the vocal training steps done, with 35 steps per stage.
     */
    fun getProgressPercentage(): Double {
        // Example: 2 stages give 70 steps; stage 1, day 3, step 2 done gives 35 + 10 + 3 = 48,
        // about 68.6%.
        val totalStepCount = totalStageCount * 5 * 7
        // The number of steps done today, not the current step index.
        val doneSteps = if (isNthStepDone(step)) step + 1 else step
        val nStageSteps = stage * 5 * 7
        val nThDaySteps = (day - 1) * 5
        return (nStageSteps + nThDaySteps + doneSteps).toDouble() / totalStepCount * 100
    }

    /** Check if there are more steps for the user to practice today. */
    fun isMoreTrainingAvailable(): Boolean = step < scores.size - 1

    /**
     * Check if the step n is considered complete. It only checks if the step's score is qualified.
     *
     * @return Whether the number is in the range of the scores and the step's score is 80 or above.
     */
    fun isNthStepDone(n: Int): Boolean = n >= 0 && n < scores.size && scores[n] >= 80

    /**
     * Replaces the current step's score with the new one only if the new score is higher.
     *
     * @return The completion status code of the current step, the current day, the last day in current stage, or
     * the total training plan. Returns NONE when the active page should still be the step page.
     * @see CompletionLevel
     */
    fun updateCurrentStepScore(score: Int): CompletionLevel {
        val previousScore = getCurrentStepScore()
        // Equal or lower scores are dropped; the initial -20 lets any score above it be stored.
        if (previousScore >= score) return CompletionLevel.NONE

        // Captured before the overwrite so a level is returned only when the step first reaches
        // 80; raising an already-done score returns NONE.
        val prevStepStatus = isNthStepDone(step)
        if (step >= 0 && step < scores.size) scores[step] = score

        return if (prevStepStatus || !isNthStepDone(step)) CompletionLevel.NONE
        // Return different levels when step 4 becomes done.
        else if (!isTodayCompleted && step == 4) {
            isTodayCompleted = true
            tomorrowDay = day + 1
            // Finishing day 7 rolls over to day 1 of the next stage; reaching totalStageCount ends
            // the plan.
            if (tomorrowDay > 7) {
                tomorrowStage = stage + 1
                tomorrowDay = 1
                if (tomorrowStage >= totalStageCount) CompletionLevel.PLAN_COMPLETED
                else CompletionLevel.STAGE_COMPLETED
            }
            else CompletionLevel.TODAY_COMPLETED
        }
        else CompletionLevel.STEP_COMPLETED
    }
}
