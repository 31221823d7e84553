/*
 * Kind of score item a PitchDetectionResult reports as processed.
 */
package app.scoring;

public enum NoteType {
	NOTE,
	REST
}
