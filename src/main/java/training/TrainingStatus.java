/*
 * Five training status constants, NONE first and PLAN_COMPLETED last.
 */
package training;

public enum TrainingStatus {
    NONE,
    STEP_COMPLETED,
    TODAY_COMPLETED,
    STAGE_COMPLETED,
    PLAN_COMPLETED
}
