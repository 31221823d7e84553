/*
 * Grades each sung pitch against the expected note of a score and shows the outcome on a
 * ScoreContainerView. An exact pitch makes the note's feedback views visible. When the rest of its
 * beamed group, or the note it is tied from, was also sung exactly according to expectedPitches,
 * the beam, tuplet or tie marks are shown too. Any other pitch is drawn as a sung note in place of
 * the written one. Every call also updates counters that the getters expose. expectedPitches must
 * already hold the earlier notes' pitches, indexed from startIndex, before a note that closes a
 * beam or tie is graded.
 */
package app.scoring;

import android.view.View;
import android.widget.ImageView;

import app.dispatch.PositionedException;
import app.drill.Accidental;
import app.drill.BeamPoint;
import app.drill.BeamState;
import app.drill.Key;
import app.drill.Note;
import app.drill.NoteDuration;
import app.drill.NoteHead;
import app.drill.StaffSection;
import app.drill.StemDirection;
import app.drill.Temperament;
import app.music.notation.NoteHelper;
import app.util.CommonUtils;

import com.daldavel.android.sightsinging.scorecontainer.ScoreContainerView;
import com.daldavel.android.sightsinging.scorecontainer.ScoreView;
import app.util.AppHelpers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import notation.BeamView;
import notation.BracketView;

/**
 * Compares a detected pitch with the expected note of the score, marks the result in the
 * score view and counts correct and octave-shifted pitches.
 */
public final class NoteMatcher {
	public final List<Note> notes;
	public final Key key;
	public final double referencePitch;
	public final long startTime;
	public final int firstBeat;
	public final int transpose;
	public final Temperament instrumentAdjustment;
	public final boolean keySignatureEnabled;
	public final PitchState pitchState;

	public ScoreContainerView scoreContainerView;
	public final int startIndex;
	public double pitchOffset;
	/**
	 * Pitches recorded per note, indexed by note index minus startIndex; matchNote reads them to
	 * decide whether beams and ties were sung exactly.
	 */
	public final ArrayList expectedPitches = new ArrayList();
	/**
	 * Handed out by getHalfWindowPitches as a map from Integer to List of Double; nothing here
	 * writes to it.
	 */
	public final LinkedHashMap noteViews = new LinkedHashMap();
	public final ArrayList unmatchedNotes = new ArrayList();
	public final ArrayList partialMarks = new ArrayList();
	public final ArrayList incorrectMarks = new ArrayList();
	public final ArrayList restMarks = new ArrayList();
	public final ArrayList pauseMarks = new ArrayList();
	public final ArrayList tieMarks = new ArrayList();
	/**
	 * Counts notes sung exactly or within 5.0 of the written pitch, including PARTIAL and
	 * INCORRECT ones inside that range.
	 */
	public int correctCount;
	public int octaveLowCount;
	public int twoOctaveLowCount;
	public int octaveHighCount;
	public int twoOctaveHighCount;
	// Per-note results of the attempt, kept parallel to the notes from startIndex on (except
	// onsetIndices and nextNoteSungFlags), and the frequencies of the note window being sung.
	public final ArrayList<Double> targetPitches = new ArrayList<>();
	public final ArrayList<Boolean> correctFlags = new ArrayList<>();
	public final ArrayList<Boolean> afterRestFlags = new ArrayList<>();
	public final ArrayList<Integer> onsetIndices = new ArrayList<>();
	public final ArrayList<Boolean> nextNoteSungFlags = new ArrayList<>();
	public final ArrayList<Double> frequencyBuffer = new ArrayList<>();

	/**
	 * Rejects null notes, key, view or instrumentAdjustment up front, then builds the PitchState
	 * from the same transpose and adjustment, so both objects share those values.
	 */
	public NoteMatcher(List<Note> notes, Key key, ScoreContainerView scoreContainerView, double referencePitch, long startTime, int startIndex, int firstBeat, double pitchOffset, int transpose, Temperament instrumentAdjustment, boolean keySignatureEnabled) {
		Intrinsics.checkNotNullParameter(notes, "notes");
		Intrinsics.checkNotNullParameter(key, "key");
		Intrinsics.checkNotNullParameter(scoreContainerView, "scoreContainerView");
		Intrinsics.checkNotNullParameter(instrumentAdjustment, "instrumentAdjustment");
		this.notes = notes;
		this.key = key;
		this.scoreContainerView = scoreContainerView;
		this.referencePitch = referencePitch;
		this.startTime = startTime;
		this.startIndex = startIndex;
		this.firstBeat = firstBeat;
		this.pitchOffset = pitchOffset;
		this.transpose = transpose;
		this.instrumentAdjustment = instrumentAdjustment;
		this.keySignatureEnabled = keySignatureEnabled;
		this.pitchState = new PitchState(transpose, instrumentAdjustment);
	}

	/**
	 * Returns the grade for notes[index] and updates the counters as a side effect. splitPitches
	 * is used only for notes of length 2.0, and only when it holds exactly two pitches.
	 */
	public final MatchResult matchNote(int index, double detectedPitch, List splitPitches) {
		Note expectedNote = (Note) notes.get(index);
		double diff = expectedNote.pitch - detectedPitch;
		// The tolerance for PARTIAL is inclusive, so a detected 61.0 against 60.0 is still
		// PARTIAL.
		boolean diffInRange = Math.abs(diff) <= 1.0;


		// CORRECT needs exact double equality; 60.0001 against 60.0 falls through to the PARTIAL
		// branch.
		if (expectedNote.pitch == detectedPitch) {
			// View updates happen only once the container is initialized. Past that point a null
			// scoreView raises the uninitialized-property exception instead of being skipped.
			if (scoreContainerView.initialized) {
				ScoreView scoreView = scoreContainerView.scoreView;
				if (scoreView == null) {
					Intrinsics.throwUninitializedPropertyAccessException("scoreView");
					throw null;
				}
				List mainNoteViews = (List) scoreView.noteViews.get(StaffSection.MAIN);
				if (mainNoteViews != null) {
					((ImageView) mainNoteViews.get(index)).getX();
					CommonUtils.roundToInt(AppHelpers.ledgerLineShift((String) CollectionsKt.first(StringsKt.split(expectedNote.letterNotation, new String[]{":"}, false, 0)), scoreView.clef));
					ImageView noteMark = (ImageView) scoreView.feedbackNoteViews.get(index);
					if (noteMark != null) {
						noteMark.setVisibility(View.VISIBLE);
					}
					if (expectedNote.accidental != Accidental.NONE) {
						ImageView accidentalMark = (ImageView) scoreView.feedbackAccidentalViews.get(index);
						if (accidentalMark != null) {
							accidentalMark.setVisibility(View.VISIBLE);
						}
					}
				}
			}
			// A beam mark is shown only on the note that ends the group, once every sung note of
			// the group has been checked.
			if (expectedNote.beam == BeamPoint.END) {
				int beamIndex = index - 1;
				Note beamNote = (Note) notes.get(beamIndex);
				boolean matchingBeam = true;
				// Walk back over the beamed group; rests inside the group are skipped
				while (matchingBeam && beamIndex >= 0) {
					if (beamNote.beam != BeamPoint.BEGIN && beamNote.beam != BeamPoint.CONTINUE && !Intrinsics.areEqual(beamNote.letterNotation, "rest")) {
						break;
					}
					// Compares the recorded pitch, looked up relative to startIndex, with the
					// written pitch. One mismatch clears matchingBeam and ends the walk.
					if (!Intrinsics.areEqual(beamNote.letterNotation, "rest") && (((Number) expectedPitches.get(beamIndex - startIndex)).doubleValue()) != beamNote.pitch) {
						matchingBeam = false;
					}

					beamIndex--;
					if (beamIndex >= 0) {
						beamNote = (Note) notes.get(beamIndex);
					}
				}

				// The tuplet bracket is shown only when the whole beamed group matched and this
				// note also stops the tuplet.
				if (matchingBeam) {
					if (scoreContainerView.initialized) {
						ScoreView scoreView = scoreContainerView.scoreView;
						if (scoreView == null) {
							Intrinsics.throwUninitializedPropertyAccessException("scoreView");
							throw null;
						}
						View beamView = (BeamView) scoreView.feedbackBeamViews.get(index);
						if (beamView != null) {
							beamView.setVisibility(View.VISIBLE);
						}
					}
					if (expectedNote.tuplet == BeamState.STOP) {
						if (scoreContainerView.initialized) {
							ScoreView scoreView = scoreContainerView.scoreView;
							if (scoreView == null) {
								Intrinsics.throwUninitializedPropertyAccessException("scoreView");
								throw null;
							}
							View tupletView = (BracketView) scoreView.feedbackTupletViews.get(index);
							if (tupletView != null) {
								tupletView.setVisibility(View.VISIBLE);
							}
						}
					}
				}
			}

			// A tie mark is shown when this note closes a tie and the recorded pitch of the
			// previous note equals its written pitch. It is skipped when this is the first note of
			// the window.
			if (expectedNote.tie == NoteHead.STOP || expectedNote.tie == NoteHead.STOP_START) {
				int relativeIndex = index - startIndex;
				if (relativeIndex > 0) {
					if (expectedPitches.size() > 1) {
						int previousIndex = relativeIndex - 1;
						if (((Number) expectedPitches.get(previousIndex)).doubleValue() == ((Note) notes.get(index - 1)).pitch) {
							if (scoreContainerView.initialized) {
								ScoreView scoreView = scoreContainerView.scoreView;
								if (scoreView == null) {
									Intrinsics.throwUninitializedPropertyAccessException("scoreView");
									throw null;
								}
								ImageView tieView = (ImageView) scoreView.feedbackTieViews.get(index);
								if (tieView != null) {
									tieView.setVisibility(View.VISIBLE);
								}
							}
						}
					}
				}
			}

			// Only this branch returns CORRECT. The other branches may still raise correctCount,
			// through the 5.0 check below.
			++correctCount;
			return MatchResult.CORRECT;
		} else {
			MatchResult matchResult;
			// A diff of 0.8 gives PARTIAL and a diff of 3.0 gives INCORRECT. Either way the sung
			// note is drawn below.
			if (diffInRange) {
				matchResult = MatchResult.PARTIAL;
			} else {
				if (diffInRange) {
					throw new PositionedException(false);
				}

				matchResult = MatchResult.INCORRECT;
			}

			// A two-beat note is redrawn as two quarter notes, one per half-window pitch; the
			// second call passes true. Without exactly two split pitches, nothing is drawn for
			// this note.
			if (expectedNote.length == 2.0) {
				if (splitPitches != null && splitPitches.size() == 2) {
					double pitch1 = ((Number) splitPitches.get(0)).doubleValue();
					Note halfNote = new Note(NoteHelper.toLetterNotation(pitch1, key, false), pitch1, 1.0, Note.CREATOR.roundToCents(expectedNote.position),
							Accidental.NONE, expectedNote.beam, expectedNote.beamSecond, keySignatureEnabled ? expectedNote.stem : StemDirection.BLANK,
							NoteDuration.QUARTER, expectedNote.tie, expectedNote.tuplet, expectedNote.dot,  false, null, 28672);
					scoreContainerView.markNoteIncorrect(expectedNote, index, halfNote, false);

					double pitch2 = ((Number) splitPitches.get(1)).doubleValue();
					Note secondHalfNote = new Note(NoteHelper.toLetterNotation(pitch2, key, false), pitch2, 1.0, Note.CREATOR.roundToCents(expectedNote.position),
							Accidental.NONE, expectedNote.beam, expectedNote.beamSecond, keySignatureEnabled ? expectedNote.stem : StemDirection.BLANK,
							NoteDuration.QUARTER, expectedNote.tie, expectedNote.tuplet, expectedNote.dot, false, null,
							28672);
					scoreContainerView.markNoteIncorrect(expectedNote, index, secondHalfNote, true);
				}
			} else {
				// Builds a note at the detected pitch that keeps the written note's position,
				// beams, tie, tuplet and dot. The stem is kept only when keySignatureEnabled is
				// set, and BLANK is used otherwise.
				Note sungNote = new Note(NoteHelper.toLetterNotation(detectedPitch, key, false), detectedPitch, expectedNote.length,
						Note.CREATOR.roundToCents(expectedNote.position), Accidental.NONE, expectedNote.beam, expectedNote.beamSecond, keySignatureEnabled ?
						expectedNote.stem : StemDirection.BLANK, expectedNote.type, expectedNote.tie, expectedNote.tuplet, expectedNote.dot, false, null, 28672);
				scoreContainerView.markNoteIncorrect(expectedNote, index, sungNote, false);

			}

			// Within 5.0 the result counts toward correctCount, so expected 60 and detected 63
			// returns INCORRECT yet adds to the count.
			if (Math.abs(diff) < 5.0) {
				++correctCount;
				return matchResult;
			}

			double diffValue = 12.0;
			// Checks run two octaves low first, then one low, one high and two high, and at most
			// one counter grows. Expected 60 and detected 72.5 fail the 24 test, since 60 minus
			// 48.5 is 11.5, but pass the 12 test, since 60 minus 60.5 is -0.5, so octaveLowCount
			// grows.
			if (Math.abs(expectedNote.pitch - (detectedPitch - 2 * diffValue)) < 5.0) {
				++twoOctaveLowCount;
			} else if (Math.abs(expectedNote.pitch - (detectedPitch - diffValue)) < 5.0) {
				++octaveLowCount;
			} else if (Math.abs(expectedNote.pitch - (detectedPitch + diffValue)) < 5.0) {
				++octaveHighCount;
			} else if (Math.abs(expectedNote.pitch - (detectedPitch + 2 * diffValue)) < 5.0) {
				++twoOctaveHighCount;
			}

			// Beyond 5.0 the result is never counted as correct, even when it matches no octave.
			return matchResult;
		}
	}

	// The names under which the pitch receiver (app.lanbenix.PitchFrameReceiver) reads the values
	// above: the pitches sung per note are kept in expectedPitches, the half-note split pitches
	// in noteViews, and the next note window starts pitchOffset seconds after startTime.
	public final int getTransposition() {
		return transpose;
	}

	public final Temperament getTemperament() {
		return instrumentAdjustment;
	}

	/**
	 * Returns the same list matchNote reads, so whatever the caller adds here is what beams and
	 * ties are checked against.
	 */
	public final ArrayList<Double> getDetectedPitches() {
		return (ArrayList<Double>) expectedPitches;
	}

	public final LinkedHashMap<Integer, List<Double>> getHalfWindowPitches() {
		return (LinkedHashMap<Integer, List<Double>>) noteViews;
	}

	public final int getFirstNoteIndex() {
		return startIndex;
	}

	/**
	 * Returns firstBeat as passed to the constructor.
	 */
	public final int getTrailingNoteCount() {
		return firstBeat;
	}

	/**
	 * Returns referencePitch as passed to the constructor.
	 */
	public final double getSecondsPerBeat() {
		return referencePitch;
	}

	public final double getNextWindowStart() {
		return pitchOffset;
	}

	/**
	 * The only setter; pitchOffset is the only constructor value that can change after
	 * construction.
	 */
	public final void setNextWindowStart(double nextWindowStart) {
		pitchOffset = nextWindowStart;
	}

	// The octave alerts compare the notes sung at the written octave with those sung one or two
	// octaves off: a note sung 12 above the written one counts in octaveLowCount (sung higher),
	// one sung 12 below in octaveHighCount (sung lower).
	public final int getOctaveIndicator() {
		// Returns correctCount, the number of notes within 5.0 of the written pitch.
		return correctCount;
	}

	/**
	 * Returns twoOctaveLowCount, which grows when the sung pitch is about 24 above the written
	 * one.
	 */
	public final int getTwoOctavesHigherThreshold() {
		return twoOctaveLowCount;
	}

	public final int getAnOctaveHigherThreshold() {
		return octaveLowCount;
	}

	/**
	 * Returns octaveHighCount, which grows when the sung pitch is about 12 below the written one.
	 */
	public final int getAnOctaveLowerThreshold() {
		return octaveHighCount;
	}

	public final int getTwoOctavesLowerThreshold() {
		return twoOctaveHighCount;
	}
}
