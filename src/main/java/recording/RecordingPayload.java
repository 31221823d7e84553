package recording;

import java.util.List;
import java.util.Map;

import app.music.ExtendedStaffSettings;

/**
 * The content of a recorded attempt's .ssrc attachment (written as JSON): the sheet, the
 * recording (Base64 WAV), the pitches sung per note and the split pitches of half notes, the
 * tempo, the octave adjustment, the time sent (ms since the epoch), the student's email and a
 * comment.
 */
public final class RecordingPayload {
    public final ExtendedStaffSettings sheet;
    public final String recording;
    public final List actualPitchValueInPeriod;
    public final Map resultedPitchValuesForHalfNoteInPeriod;
    public final double tempo;
    public final int octaveAdjustment;
    public final double timestamp;
    public final String studentEmail;
    public final String comment;

    public RecordingPayload(ExtendedStaffSettings sheet, String recording, List actualPitchValueInPeriod,
            Map resultedPitchValuesForHalfNoteInPeriod, double tempo, int octaveAdjustment, double timestamp,
            String studentEmail, String comment) {
        this.sheet = sheet;
        this.recording = recording;
        this.actualPitchValueInPeriod = actualPitchValueInPeriod;
        this.resultedPitchValuesForHalfNoteInPeriod = resultedPitchValuesForHalfNoteInPeriod;
        this.tempo = tempo;
        this.octaveAdjustment = octaveAdjustment;
        this.timestamp = timestamp;
        this.studentEmail = studentEmail;
        this.comment = comment;
    }
}
