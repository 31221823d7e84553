/*
 * Progress levels a training can reach, ordered from none to whole-plan completion.
 */
package com.daldavel.android.sightsinging.diagnostic.todaystraining

enum class TrainingCompletion {
    NONE,
    STEP_COMPLETED,
    TODAY_COMPLETED,
    STAGE_COMPLETED,
    PLAN_COMPLETED
}
