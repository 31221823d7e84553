/*
 * Grades a sung pitch: exact, within 1.0 of the note, or farther.
 */
package app.scoring;

public enum MatchResult {
	CORRECT,
	PARTIAL,
	INCORRECT
}
