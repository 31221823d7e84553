/*
 * Results of checking a dictation answer: correct, or three kinds of mismatch.
 */
package app.dictation;

public enum AnswerResult {
    CORRECT,
    INCORRECT_PITCH,
    INCORRECT_PITCH_OR_LENGTH,
    INCORRECT_MIXED;
}
