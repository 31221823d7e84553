/*
 * Counts whole groups of trailing rests in a note list, and plays one note by sending its length,
 * volume, pitch and instrument code to Pure Data receivers suffixed with a channel, then
 * triggering it.
 */
package app.compat;



import com.daldavel.android.sightsinging.setting.Setting;
import app.util.AppHelpers;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.puredata.core.PdBase;

import app.drill.Note;
import app.drill.PianoTuning;
import app.drill.PlaybackSound;
import app.drill.TuningStandard;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Helpers of the score: counting trailing rest groups and sending a note to the Pure Data patch.
 */
public abstract class CompatHelpers {
   // Walks the notes from the end and counts the trailing rests.
   public static final Pair countRestGroups(List list, double maxNumOfGroups) {
      // Lists of at most one note need no reversal; longer ones are reversed in a copy so the
      // caller's order is kept.
      List reversed;
      if(list.size() <= 1) {
         reversed = CollectionsKt.toList(list);
      } else {
         reversed = CollectionsKt.toMutableList(list);
         Collections.reverse(reversed);
      }

      Iterator iterator = reversed.iterator();
      // sumOfNotes is the length still free in the current group.
      double sumOfNotes = maxNumOfGroups;
      int restGroupNoteCount = 0;
      int restGroupCount = 0;
      int restNoteCount = 0;

      while(iterator.hasNext()) {
         Note note = (Note)iterator.next();
         if(!Intrinsics.areEqual(note.letterNotation, "rest")) {
            break;
         }

         sumOfNotes -= note.length;
         restGroupNoteCount++;
         // A group closes once the budget reaches zero or below; overshoot is dropped and rests of
         // an unfinished group are not counted. With maxNumOfGroups 4.0 and rests 2, 2, 1 from the
         // end, the result is (1, 2).
         if(sumOfNotes <= 0.0) {
            restGroupCount++;
            restNoteCount += restGroupNoteCount;
            sumOfNotes = maxNumOfGroups;
            restGroupNoteCount = 0;
         }
      }

      return new Pair(Integer.valueOf(restGroupCount), Integer.valueOf(restNoteCount));
   }
   public static final void sendNoteToPd(Note note, String channel, float volume) {
      Intrinsics.checkNotNullParameter(channel, "channel");
      Setting setting = AppHelpers.getSettings();
      double secondPerQuarterNote = setting.getSecondPerQuarterNote();
      double midiNote = note.pitch;
      // Pitch is shifted twelve semitones per octave of adjustment plus the instrument's staff
      // offset: pitch 60, octave adjustment 1 and offset 0 give 72.
      double semi = setting.getOctaveAdjustment() * 12.0 + midiNote + AppHelpers.getStaffOffset(setting.getInstrumentAdjustment());
      // Length is converted from quarter notes to milliseconds: 1.0 quarter at 0.5 seconds each
      // sends 500.
      PdBase.sendFloat("length" + channel, (float)(note.length * secondPerQuarterNote * 1000));
      PdBase.sendFloat("volume" + channel, volume);
      PdBase.sendFloat("midinote" + channel, (float)semi);
      String instKey = "inst" + channel;
      TuningStandard tuningStandard = setting.getTuningStandard();
      PlaybackSound playbackSound = setting.getPlaybackSound();
      Intrinsics.checkNotNullParameter(tuningStandard, "tuningStandard");
      Intrinsics.checkNotNullParameter(playbackSound, "playbackSound");
      PianoTuning pianoTuning;
      // The tuning standard ordinal picks 440 or 442 Hz and the playback sound ordinal picks piano
      // 1 or 2; any other ordinal throws.
      switch (tuningStandard.ordinal()) {
         case 0:
            switch (playbackSound.ordinal()) {
               case 0:
                  pianoTuning = PianoTuning.PIANO1_440HZ;
                  break;

               case 1:
                  pianoTuning = PianoTuning.PIANO2_440HZ;
                  break;

               default:
                  throw new NoWhenBranchMatchedException();
            }
            break;

         case 1:
            switch (playbackSound.ordinal()) {
               case 0:
                  pianoTuning = PianoTuning.PIANO1_442HZ;
                  break;

               case 1:
                  pianoTuning = PianoTuning.PIANO2_442HZ;
                  break;

               default:
                  throw new NoWhenBranchMatchedException();
            }
            break;

         default:
            throw new NoWhenBranchMatchedException();
      }

      PdBase.sendFloat(instKey, pianoTuning.tuningCode);
      // The bang is sent last so it follows this note's values on the same channel.
      PdBase.sendBang("trigger" + channel);
   }
}
