/*
 * Declares five completion levels, in order from NONE to PLAN_COMPLETED.
 */
package unnamed;

public enum CompletionLevel {
    NONE,
    STEP_COMPLETED,
    TODAY_COMPLETED,
    STAGE_COMPLETED,
    PLAN_COMPLETED,
}
