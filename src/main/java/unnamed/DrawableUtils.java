/*
 * Computes where the score draws each note and which solfege text goes with it, and tints
 * drawables. getNoteY finds a vertical offset: rests are placed by duration and stem direction,
 * and pitched notes by a step count and a clef baseline. getNoteStartX finds the horizontal offset
 * from the note's tick position, and getNoteX adds fixed nudges to it. getSolfegeLabel compares a
 * note with the key's tonic to pick a moveable-do syllable or scale degree, or else builds a
 * fixed-do name from string resources. Every method is static and none of them keeps state between
 * calls.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;

import app.drill.Accidental;
import app.drill.BeamPoint;
import app.drill.Clef;
import app.drill.Key;
import app.drill.MoveableDoMode;
import app.drill.Note;
import app.drill.NoteDuration;
import app.drill.StemDirection;
import app.drill.Syllable;
import app.music.notation.NoteHelper;
import app.score.Orientation;
import app.score.SyllableInfo;
import app.util.CommonUtils;

import com.daldavel.android.sightsinging.R;
import app.util.AppHelpers;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;

/**
 * The score's note positions, solfege labels and tint (ScoreView draws with them). The library
 * roles R8 merged into this class stand, lines intact, in DrawableUtilsLibrary.java (left out).
 */
public final class DrawableUtils {
   /**
    * The class is never instantiated; all its members are static.
    */
   private DrawableUtils() {
   }

   /**
    * Returns a vertical offset in pixels. The dp value is built first and converted at the end,
    * and a larger value lies further down the view.
    */
   public static final float getNoteY(Note note, Clef clef, StemDirection direction) {
      String letter = note.letterNotation;
      float y = Float.NaN;
      // A null letter or a NaN pitch leaves y as NaN, and that NaN is still passed to dpToPx.
      if (letter != null) {
         if (letter.equals("rest")) {
            // UP maps to 1 and DOWN maps to 2. Any other value, null included, maps to 0, which
            // gives the rest no shift.
            int ordinal = direction == StemDirection.UP ? 1 : direction == StemDirection.DOWN ? 2 : 0;
            float shift;
            if (ordinal != 0) {
               if (ordinal != 1) {
                  if (ordinal != 2) {
                     throw new NoWhenBranchMatchedException();
                  }

                  // A rest in a stem-down voice moves 24 dp down, and one in a stem-up voice moves
                  // 24 dp up, so two voices' rests don't overlap.
                  shift = 24.0F;
               } else {
                  shift = -24.0F;
               }
            } else {
               shift = 0.0F;
            }

            float base = 52.0F;
            // WHOLE maps to 0, HALF maps to 2, and any other duration maps to 1. Only those three
            // cases are picked by this mapping.
            switch (note.type == NoteDuration.WHOLE ? 0 : note.type == NoteDuration.HALF ? 2 : 1) {
            case 0:
               base = 47.0F;
               // Whole rest: 47 − 2 = 45 dp plus the shift, so a stem-up voice gives −24 + 45 = 21
               // dp.
               y = shift + base + 0.0F - 2.0F;
               break;
            case 1:
            case 3:
            case 4:
            case 5:
               // Rests other than whole and half use base 52, giving 50 dp plus the shift.
               y = shift + base + 0.0F - 2.0F;
               break;
            case 2:
               base = 42.0F;
               // Half rest: 42 − 2 = 40 dp plus the shift.
               y = shift + base + 0.0F - 2.0F;
               break;
            case 6:
               Log.e("ScoreLib", "[Error] Failed to find a note positionY for the 'BLANK' note type.");
               break;
            default:
               throw new NoWhenBranchMatchedException();
            }
         } else {
            // If this yields NaN, the whole positioning block is skipped and y stays NaN.
            double pitch = NoteHelper.toPitchNatural(letter);
            if (!Double.isNaN(pitch)) {
               // Counts diatonic steps above the reference pitch.
               double step = pitch - 39.0D;
               // Each threshold the pitch passes adds one more step. The gaps between thresholds
               // alternate 7 and 5: 40, 47, 52, 59, 64, 71, 76. For example, pitch 48 gives 9,
               // plus 1 for passing 40, plus 1 for passing 47, so 11 steps.
               if (pitch > 40.0D) {
                  step += 1.0D;
               }

               if (pitch > 47.0D) {
                  step += 1.0D;
               }

               if (pitch > 52.0D) {
                  step += 1.0D;
               }

               if (pitch > 59.0D) {
                  step += 1.0D;
               }

               if (pitch > 64.0D) {
                  step += 1.0D;
               }

               if (pitch > 71.0D) {
                  step += 1.0D;
               }

               if (pitch > 76.0D) {
                  step += 1.0D;
               }

               // For pitched notes the stem side comes from AppHelpers.isStemDown, not from the
               // direction argument. That argument is used only for rests.
               boolean stemDown = AppHelpers.isStemDown(note, clef);
               double upBase;
               double downBase;
               // In every clef case the stem-down baseline is the stem-up baseline plus 35 dp.
               switch (clef.ordinal()) {
               case 0:
                  upBase = 130.0D;
                  downBase = 165.0D;
                  break;
               case 1:
                  upBase = 58.0D;
                  downBase = 93.0D;
                  break;
               case 2:
                  upBase = 118.0D;
                  downBase = 153.0D;
                  break;
               case 3:
                  upBase = 94.0D;
                  downBase = 129.0D;
                  break;
               case 4:
                  upBase = 82.0D;
                  downBase = 117.0D;
                  break;
               case 5:
                  upBase = 70.0D;
                  downBase = 105.0D;
                  break;
               default:
                  throw new NoWhenBranchMatchedException();
               }

               double position;
               if (!stemDown) {
                  // Each step moves the note 3 dp up. Clef ordinal 0 with 11 steps gives 130 − 33
                  // + 2 = 99 dp with the stem up, and 165 − 33 − 2 = 130 dp with the stem down.
                  position = upBase - step * 3.0D + 2.0D;
               } else {
                  position = downBase - step * 3.0D - 2.0D;
               }

               y = (float) position;
            }
         }
      }

      return CommonUtils.dpToPx(y);
   }

   /**
    * Returns the left offset in pixels. The tick position is split into a measure index and an
    * offset inside the measure. Each measure takes 240 dp, and each tick inside it adds (240 /
    * ticksPerMeasure − 4) dp.
    */
   public static final float getNoteStartX(Note note, double ticksPerMeasure, Orientation orientation) {
      double ticks = note.position;
      // Flooring before the cast keeps the offset in [0, ticksPerMeasure). For example, position
      // −2 with 16 ticks gives measure −1 and offset 14.
      double measure = (double) ((int) Math.floor(ticks / ticksPerMeasure));
      double offset = ticks - measure * ticksPerMeasure;
      double tickWidth = 240.0D / ticksPerMeasure;
      // Orientation ordinal 0 gets a 100 dp left margin and ordinal 1 gets 10 dp.
      int ordinal = orientation.ordinal();
      double margin;
      if (ordinal != 0) {
         if (ordinal != 1) {
            throw new NoWhenBranchMatchedException();
         }

         margin = 10.0D;
      } else {
         margin = 100.0D;
      }

      // With 16 ticks per measure, position 20 and ordinal 0: measure 1, offset 4, tick width 15.
      // That gives (15 − 4) × 4 + 240 + 100 = 384 dp before conversion.
      return CommonUtils.dpToPx((float) ((tickWidth - 4.0D) * offset + (measure * 240.0D + margin)));
   }

   /**
    * letterNotation must be non-null, because its length is read right away. In moveable-do mode
    * the label comes from the semitone distance and the letter distance to the tonic. Otherwise it
    * is a fixed-do name plus an accidental symbol. An empty notation is logged and gives "".
    */
   public static final String getSolfegeLabel(Note note, Clef clef, Key key, boolean isMinor, SyllableInfo settings, Context context) {
      List letters = CollectionsKt.listOf(new String[]{"C", "D", "E", "F", "G", "A", "B"});
      String letter = note.letterNotation;
      int length = letter.length();
      int hasLetter;
      if (length > 0) {
         hasLetter = 1;
      } else {
         hasLetter = 0;
      }

      if (hasLetter == 1) {
         // Only the first character is looked up, so a letter outside C–B gives −1. In fixed-do
         // mode that −1 makes names.get fail.
         int letterIndex = letters.indexOf(letter.substring(0, 1));
         if (settings.syllableMode == Syllable.MOVEABLE_DO) {
            MoveableDoMode display = settings.moveableDoMode;
            // The callers pass the key's major flag here (AppHelpers.tonicIndex takes it as major), so
            // LA_BASED_MINOR reads a minor key from its relative major's tonic, do. The
            // flat-spelling rules below test the flag alone.
            String tonic = (String)AppHelpers.naturalNoteNames().get(AppHelpers.tonicIndex(clef, key, isMinor || display == MoveableDoMode.LA_BASED_MINOR));
            // The tonic's pitch is worked out with the key signature applied, so it can be
            // compared directly with note.pitch.
            double tonicPitch = NoteHelper.toPitchWithKey(tonic, key);
            int tonicIndex = letters.indexOf(tonic.substring(0, 1));
            // Java's % keeps the sign of the dividend, so a negative remainder is moved into 0–11.
            // For example, 62 − 67 = −5, and −5 % 12 = −5, which becomes 7. The cast drops any
            // fractional part.
            int semitones = (int)((note.pitch - tonicPitch) % 12.0D);
            if (semitones < 0) {
               semitones += 12;
            }

            // The letter distance from the tonic, 0–6. With note letter D (index 1) and tonic G
            // (index 4), 1 − 4 = −3, which becomes 4. Together with 7 semitones this goes to case
            // 7 and returns "sol", or "5" in scale-degree mode.
            int degree = (letterIndex - tonicIndex) % 7;
            if (degree < 0) {
               degree += 7;
            }

            boolean scaleDegree;
            if (display == MoveableDoMode.SCALE_DEGREE) {
               scaleDegree = true;
            } else {
               scaleDegree = false;
            }

            boolean hindustani;
            // MoveableDoMode has no Hindustani notation, so the sa-re-ga names below are not reached.
            if (false) {
               hindustani = true;
            } else {
               hindustani = false;
            }

            // The semitone count picks the interval and the letter distance picks its spelling.
            // For example, 1 semitone on degree 0 is "di", but on degree 1 it is "ra". Any pairing
            // not listed here returns "".
            switch(semitones) {
            case 0:
               if (degree == 0) {
                  if (scaleDegree) {
                     return "1";
                  } else if (hindustani) {
                     return "sa";
                  } else {
                     return "do";
                  }
               }

               if (degree == 6) {
                  if (scaleDegree) {
                     return "\u266f7";
                  } else if (hindustani) {
                     return "ni♯";
                  } else {
                     return "ti♯";
                  }
               } else {
                  return "";
               }
            case 1:
               if (degree == 0) {
                  if (scaleDegree) {
                     return "♯1";
                  } else if (hindustani) {
                     return "sa♯";
                  } else {
                     return "di";
                  }
               } else if (degree == 1) {
                  if (scaleDegree) {
                     return "♭2";
                  } else if (hindustani) {
                     return "re♭";
                  } else {
                     return "ra";
                  }
               } else {
                  return "";
               }
            case 2:
               if (degree == 1) {
                  if (scaleDegree) {
                     return "2";
                  } else {
                     return "re";
                  }
               }

               if (degree != 2) {
                  return "";
               }

               String third;
               if (scaleDegree) {
                  third = "♭3";
               } else if (hindustani) {
                  third = "ga♭";
               } else {
                  third = "me";
               }

               // When the flag is false and the note is written flat, double-flat or natural, two
               // semitones on the third degree is read as a double-flatted third. It then returns
               // "me♭" or "𝄫3" instead of "me" or "♭3".
               if (!isMinor) {
                  Accidental accidental = note.accidental;
                  if (accidental == Accidental.FLAT || accidental == Accidental.DOUBLE_FLAT || accidental == Accidental.NATURAL) {
                     if (scaleDegree) {
                        return "𝄫3";
                     }

                     if (hindustani) {
                        return "ga\ud834\udd2b";
                     }

                     return "me♭";
                  }
               }

               return third;
            case 3:
               if (degree == 1) {
                  if (scaleDegree) {
                     return "♯2";
                  } else if (hindustani) {
                     return "re♯";
                  } else {
                     return "ri";
                  }
               } else if (degree == 2) {
                  if (scaleDegree) {
                     return "♭3";
                  } else if (hindustani) {
                     return "ga♭";
                  } else {
                     return "me";
                  }
               } else {
                  return "";
               }
            case 4:
               if (degree == 2) {
                  if (scaleDegree) {
                     return "3";
                  } else if (hindustani) {
                     return "ga";
                  } else {
                     return "mi";
                  }
               } else if (degree == 3) {
                  if (scaleDegree) {
                     return "♭4";
                  } else if (hindustani) {
                     return "ma♭";
                  } else {
                     return "fa♭";
                  }
               } else {
                  return "";
               }
            case 5:
               if (degree == 2) {
                  if (scaleDegree) {
                     return "♯3";
                  } else if (hindustani) {
                     return "ga♯";
                  } else {
                     return "mi♯";
                  }
               } else if (degree == 3) {
                  if (scaleDegree) {
                     return "4";
                  } else if (hindustani) {
                     return "ma";
                  } else {
                     return "fa";
                  }
               } else {
                  return "";
               }
            case 6:
               if (degree == 3) {
                  if (scaleDegree) {
                     return "♯4";
                  } else if (hindustani) {
                     return "ma♯";
                  } else {
                     return "fi";
                  }
               } else if (degree == 4) {
                  if (scaleDegree) {
                     return "♭5";
                  } else if (hindustani) {
                     return "pa♭";
                  } else {
                     return "se";
                  }
               } else {
                  return "";
               }
            case 7:
               if (degree == 4) {
                  if (scaleDegree) {
                     return "5";
                  } else if (hindustani) {
                     return "pa";
                  } else {
                     return "sol";
                  }
               } else if (degree == 5) {
                  String sixth;
                  if (scaleDegree) {
                     sixth = "♭6";
                  } else if (hindustani) {
                     sixth = "dha♭";
                  } else {
                     sixth = "le";
                  }

                  // The same double-flat rule as the third: seven semitones on the sixth degree
                  // become "le♭" or "𝄫6".
                  if (!isMinor) {
                     Accidental accidental = note.accidental;
                     if (accidental == Accidental.FLAT || accidental == Accidental.DOUBLE_FLAT || accidental == Accidental.NATURAL) {
                        if (scaleDegree) {
                           return "𝄫6";
                        }

                        if (hindustani) {
                           return "dha\ud834\udd2b";
                        }

                        return "le♭";
                     }
                  }

                  return sixth;
               } else {
                  return "";
               }
            case 8:
               if (degree == 4) {
                  if (scaleDegree) {
                     return "♯5";
                  } else if (hindustani) {
                     return "pa♯";
                  } else {
                     return "si";
                  }
               } else if (degree == 5) {
                  if (scaleDegree) {
                     return "♭6";
                  } else if (hindustani) {
                     return "dha♭";
                  } else {
                     return "le";
                  }
               } else {
                  return "";
               }
            case 9:
               if (degree == 5) {
                  if (scaleDegree) {
                     return "6";
                  } else if (hindustani) {
                     return "dha";
                  } else {
                     return "la";
                  }
               } else if (degree == 6) {
                  String seventh;
                  if (scaleDegree) {
                     seventh = "♭7";
                  } else if (hindustani) {
                     seventh = "ni♭";
                  } else {
                     seventh = "te";
                  }

                  // The same rule again: nine semitones on the seventh degree become "te♭" or
                  // "𝄫7".
                  if (!isMinor) {
                     Accidental accidental = note.accidental;
                     if (accidental == Accidental.FLAT || accidental == Accidental.DOUBLE_FLAT || accidental == Accidental.NATURAL) {
                        if (scaleDegree) {
                           return "𝄫7";
                        }

                        if (hindustani) {
                           return "ni\ud834\udd2b";
                        }

                        return "te♭";
                     }
                  }

                  return seventh;
               } else {
                  return "";
               }
            case 10:
               if (degree == 5) {
                  if (scaleDegree) {
                     return "♯6";
                  } else if (hindustani) {
                     return "dha♯";
                  } else {
                     return "li";
                  }
               } else if (degree == 6) {
                  if (scaleDegree) {
                     return "♭7";
                  } else if (hindustani) {
                     return "ni♭";
                  } else {
                     return "te";
                  }
               } else {
                  return "";
               }
            case 11:
               // One semitone below the tonic but written on the tonic's letter is labelled as a
               // lowered do.
               if (degree == 0) {
                  if (scaleDegree) {
                     return "♭1";
                  } else if (hindustani) {
                     return "sa♭";
                  } else {
                     return "do♭";
                  }
               } else if (degree == 6) {
                  if (scaleDegree) {
                     return "7";
                  } else if (hindustani) {
                     return "ni";
                  } else {
                     return "ti";
                  }
               } else {
                  return "";
               }
            default:
               return "";
            }
         }

         // The seventh-syllable setting only changes the name given to B: ordinal 0 uses the si
         // resource and ordinal 1 uses ti. The list is indexed in C–B order, matching letters.
         int ordinal = settings.fixedDoSeventhNoteSyllable.ordinal();
         List names;
         if (ordinal != 0) {
            if (ordinal != 1) {
               throw new NoWhenBranchMatchedException();
            }

            names = CollectionsKt.listOf(new String[]{context.getResources().getString(R.string.name_of_solfege_do),
                  context.getResources().getString(R.string.name_of_solfege_re),
                  context.getResources().getString(R.string.name_of_solfege_mi),
                  context.getResources().getString(R.string.name_of_solfege_fa),
                  context.getResources().getString(R.string.name_of_solfege_sol),
                  context.getResources().getString(R.string.name_of_solfege_la),
                  context.getResources().getString(R.string.name_of_solfege_ti)});
         } else {
            names = CollectionsKt.listOf(new String[]{context.getResources().getString(R.string.name_of_solfege_do),
                  context.getResources().getString(R.string.name_of_solfege_re),
                  context.getResources().getString(R.string.name_of_solfege_mi),
                  context.getResources().getString(R.string.name_of_solfege_fa),
                  context.getResources().getString(R.string.name_of_solfege_sol),
                  context.getResources().getString(R.string.name_of_solfege_la),
                  context.getResources().getString(R.string.name_of_solfege_si)});
         }

         String suffix;
         // The suffix is the text after the last colon. String.split drops trailing empty parts,
         // so "C:" splits into one part and gives an empty suffix, the same as having no colon.
         if (letter.split(":").length > 1) {
            suffix = letter.split(":")[letter.split(":").length - 1];
         } else {
            suffix = "";
         }

         Accidental accidental = note.accidental;
         Object name = names.get(letterIndex);
         // The suffix and the note's accidental are both handed to accidentalSymbol, which builds
         // the text appended after the name.
         String symbol = SightSingingUtilsKt.accidentalSymbol(suffix, accidental);
         return name + symbol;
      } else if (hasLetter == 0) {
         Log.e("ScoreLib", "[Error] The 'letterNotation' should not be empty.");
         return "";
      } else {
         throw new NoWhenBranchMatchedException();
      }
   }

   /**
    * Returns a horizontal position: getNoteStartX plus fixed nudges. The +2 stem-side nudge needs
    * non-null neighbours, which the callers in this class never pass. A backward hook on this note
    * takes precedence over a forward hook on previous. Compact mode adds nothing for an accidental
    * and 4 instead of 8 for hooks. Dotted quarter and half notes gain 3.
    */
   public static final float getNoteX(Note note, double ticksPerMeasure, Orientation orientation, List neighbours, Note previous, boolean compact) {
      float x = getNoteStartX(note, ticksPerMeasure, orientation);
      // Neighbours are tested only for non-null; their contents are not read.
      if (neighbours != null && note.stem == StemDirection.UP) {
         x += 2.0F;
      }

      if (note.accidental != Accidental.NONE) {
         x += (float)(compact ? 0 : 5);
      }

      // In compact mode the accidental shift above is 0 and the hook shift is 4. In normal mode
      // they are 5 and 8.
      if (note.beamSecond == BeamPoint.BACKWARD_HOOK) {
         x -= (float)(compact ? 4 : 8);
      } else if (previous != null && previous.beamSecond == BeamPoint.FORWARD_HOOK) {
         x += (float)(compact ? 4 : 8);
      }

      // Only dotted quarter and half notes get the 3 px shift. For example, a dotted half with an
      // accidental, stem up, non-null neighbours and not compact gets start + 2 + 5 + 3.
      return CollectionsKt.listOf(new NoteDuration[]{NoteDuration.QUARTER, NoteDuration.HALF}).contains(note.type) && note.dot ? x + 3.0F : x;
   }

   /**
    * mutate() comes before setTint so the tint changes this drawable's own state, not the constant
    * state shared with other drawables loaded from the same resource. colorRes is a color resource
    * id, resolved through the context.
    */
   public static final void setTint(Drawable drawable, int colorRes, Context context) {
      drawable.mutate().setTint(context.getColor(colorRes));
   }
}
