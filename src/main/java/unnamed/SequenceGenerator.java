/*
 * Builds a list of notes laid out as rows of cells. In the first two rows the pitch-name index
 * rises from the tonic index and carries on across the row break. Later rows step the index down,
 * starting seven names above the tonic. Each name is parsed to a pitch in the key and raised by
 * one when an accidental applies. Each note is then stored as a quarter note at its cell position.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class SequenceGenerator implements Generator {

	public final KeySignature settings;
	public final boolean ascending;
	public final double cellsPerRow;
	public final int rowCount;
	public final Clef clock;
	public final NoteRules tuning;

	public SequenceGenerator(KeySignature settings, boolean ascending, double cellsPerRow,
	                         int rowCount, Clef clock, NoteRules tuning) {
		this.settings = settings;
		this.ascending = ascending;
		this.cellsPerRow = cellsPerRow;
		this.rowCount = rowCount;
		this.clock = clock;
		this.tuning = tuning;
	}

	/**
	 * Creates and returns a grid of notes in the form of an array list.
	 */
	@Override
	public final ArrayList createItems() {
		List pitches = NoteUtils.PITCH_NAMES;
		int tonicIndex = NoteUtils.getTonicIndex(this.clock, this.settings, this.ascending);
		ArrayList<Note> notes = new ArrayList<>();

		for(int row = 0; row < this.rowCount; ++row) 
		{
			// The fractional part of cellsPerRow is dropped, so 4.5 gives 4 cells.
			int cells = (int)this.cellsPerRow;

			for(int cell = 0; cell < cells; ++cell) 
			{
				int pitchIndex;
				if(row < 2) 
				{
					// Example: 7 names, tonic 2, 4 cells, row 1 cell 3 gives (4 + 2 + 3) % 7 = 2.
					pitchIndex = (row * cells + tonicIndex + cell) % pitches.size();
				} 
				else 
				{
					// floorMod keeps the index in range when the sum goes negative: with 7 names,
					// tonic 2 and 4 cells, row 4 cell 3 gives floorMod(9 − 11, 7) = 5.
					pitchIndex = Math.floorMod(tonicIndex + 7 - ((row - 2) * cells + cell), pitches.size());
				}
				double pitch = NoteUtils2.parsePitch((String)pitches.get(pitchIndex), this.settings);
				String pitchName = NoteUtils2.formatPitch(pitch, this.settings, false);
				// One position per cell, e.g. 4 cells, row 1, cell 2 gives 6.
				double position = (double)row * cells + cell;
				Boolean firstRows = row < 2;
				Accidental accidental = SightSingingUtilsKt.getAccidental(pitchIndex, tonicIndex, this.ascending, this.settings, true, this.tuning, firstRows);
				if(accidental != Accidental.NONE)
				{
					// The raise comes after pitchName was formatted, so the name reflects the
					// unraised pitch.
					pitch += 1.0;
				}

				Note note = new Note(pitchName, pitch, 1.0, position, accidental, MarkType.BLANK, MarkType.BLANK, SymbolType.BLANK, NoteValue.QUARTER, LabelType.BLANK, StyleType.BLANK, false, false, null, 126976);
				notes.add(note);
			}
		}

		return notes;
	}
}
