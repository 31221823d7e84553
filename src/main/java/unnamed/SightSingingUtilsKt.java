package unnamed;

import android.content.Context;
import android.os.LocaleList;
import android.util.Log;
import android.widget.TextView;

import com.daldavel.android.sightsinging.R;
import com.daldavel.android.sightsinging.report.DailyReport;

import java.time.LocalDate;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class SightSingingUtilsKt {
   /**
    * Three lazily built JSON configurations; getJson reads the first and getSecondaryJson the
    * third.
    */
   public static final Lazy jsonLazy = LazyKt.lazy(new DefaultValueProvider((byte) 14));
   public static final Lazy prettyJsonLazy = LazyKt.lazy(new DefaultValueProvider((byte) 15));
   public static final Lazy lenientJsonLazy = LazyKt.lazy(new DefaultValueProvider((byte) 16));
   public static final Set countryCodes = vf.h0(new String[]{"US", "GB", "AU", "IN", "HK"});
   public static final List trebleNotes = ListFactory.listOf(new String[]{"E3", "F3", "G3", "A3", "B3", "C4"});
   public static final List bassNotes = ListFactory.listOf(new String[]{"G1", "A1", "B1", "C2", "D2", "E2"});
   public static final List sopranoNotes = ListFactory.listOf(new String[]{"F3", "G3", "A3"});
   public static final List altoNotes = ListFactory.listOf(new String[]{"F2", "G2", "A2", "B2", "C3", "D3"});
   public static final List tenorNotes = ListFactory.listOf(new String[]{"D2", "E2", "F2", "G2", "A2", "B2"});
   public static final List baritoneNotes = ListFactory.listOf(new String[]{"E2", "F2", "G2"});

   /**
    * Looks only at the first locale. With no locale the country is empty, which is not in
    * countryCodes, so the result is true.
    */
   public static final boolean isCountryExcluded(Context context) {
      LocaleList locales = context.getResources().getConfiguration().getLocales();
      Locale locale = new LocaleListWrapper(new PlatformLocaleList(locales)).get(0);
      String country;
      if (locale != null) {
         country = locale.getCountry();
      } else {
         country = "";
      }

      if (kh1.d(country, "HK")) {
         country = "GB";
      }

      return !countryCodes.contains(country);
   }

   /**
    * Returns the accidental a scale degree needs, and ignoreAccidental overrides everything.
    * minorScale is read only when isMinor is true, so it may be null otherwise.
    */
   public static final Accidental getAccidental(int degree, int tonicDegree, boolean ignoreAccidental, KeySignature keySignature, boolean isMinor, NoteRules minorScale, Boolean isAscending) {
      if (ignoreAccidental) {
         return Accidental.NONE;
      }
      Accidental none = Accidental.NONE;
      int interval = degree - tonicDegree;
      // An interval of 6 or -1 is handled here; for example, degree 13 with tonic 7 gives 6.
      // Without isMinor it is always raised. In minor, scale ordinal 0 never raises it, ordinal 1
      // always does, and ordinal 2 raises it only when isAscending, which must then be non-null.
      if (interval != 6 && interval != -1) {
         // Intervals 5 and -2 are raised only for the MELODIC minor scale when isAscending is
         // TRUE.
         if (isMinor && minorScale == NoteRules.MELODIC && kh1.d(isAscending, Boolean.TRUE) && (interval == 5 || interval == -2)) {
            List doubleSharpKeys = ListFactory.listOfOne(KeySignature.SHARP_7);
            List naturalKeys = ListFactory.listOf(new KeySignature[]{KeySignature.FLAT_1, KeySignature.FLAT_2, KeySignature.FLAT_3, KeySignature.FLAT_4, KeySignature.FLAT_5, KeySignature.FLAT_6, KeySignature.FLAT_7});
            if (doubleSharpKeys.contains(keySignature)) {
               return Accidental.DOUBLE_SHARP;
            }
            if (naturalKeys.contains(keySignature)) {
               return Accidental.NATURAL;
            }
            return Accidental.SHARP;
         }
      } else {
         boolean raised = true;
         if (isMinor) {
            int ordinal = minorScale.ordinal();
            if (ordinal != 0) {
               if (ordinal != 1) {
                  if (ordinal != 2) {
                     Assertions.unreachable();
                     return null;
                  }
                  if (isAscending == null) {
                     Log.e("Lib", "[Error] isAscending should be provided when minorScale is MELODIC.");
                     return none;
                  }
                  raised = isAscending;
               }
            } else {
               raised = false;
            }
         }

         // Raising gives a double sharp in SHARP_5 to SHARP_7 keys, a natural in FLAT_3 to FLAT_7
         // keys, and a sharp otherwise.
         if (raised) {
            List doubleSharpKeys = ListFactory.listOf(new KeySignature[]{KeySignature.SHARP_5, KeySignature.SHARP_6, KeySignature.SHARP_7});
            List naturalKeys = ListFactory.listOf(new KeySignature[]{KeySignature.FLAT_3, KeySignature.FLAT_4, KeySignature.FLAT_5, KeySignature.FLAT_6, KeySignature.FLAT_7});
            if (doubleSharpKeys.contains(keySignature)) {
               return Accidental.DOUBLE_SHARP;
            }
            if (naturalKeys.contains(keySignature)) {
               return Accidental.NATURAL;
            }
            return Accidental.SHARP;
         }
      }
      return none;
   }

   /**
    * Picks the symbol by ordinal: 1 sharp, 2 flat, 3 natural, 4 double sharp, 5 double flat.
    * Anything else gives an empty string. The last two symbols are surrogate pairs, so their
    * length is 2.
    */
   public static final String accidentalSymbol(String noteName, Accidental accidental) {
      int ordinal = accidental.ordinal();
      if (ordinal != 1) {
         if (ordinal != 2) {
            if (ordinal != 3) {
               if (ordinal != 4) {
                  if (ordinal != 5) {
                     return "";
                  }
                  return "\ud834\udd2b";
               }
               return "\ud834\udd2a";
            }
            return "\u266e";
         }
         return "\u266d";
      }
      return "\u266f";
   }

   /**
    * Labels follow DifficultyLevel ordinals, so reordering the constants changes which label each
    * level shows.
    */
   public static final String getLevelLabel(DifficultyLevel level, Context context) {
      int resId;
      switch (level.ordinal()) {
         case 0:
            resId = R.string.level_all;
            break;
         case 1:
            resId = R.string.level_scale;
            break;
         case 2:
            resId = R.string.level_introductory_i_short;
            break;
         case 3:
            resId = R.string.level_introductory_ii_short;
            break;
         case 4:
            resId = R.string.level_easy;
            break;
         case 5:
            resId = R.string.level_moderate;
            break;
         case 6:
            resId = R.string.level_difficult;
            break;
         case 7:
            resId = R.string.level_others;
            break;
         default:
            Assertions.unreachable();
            return null;
      }

      return HashUtils.getString(context, resId);
   }

   public static final ca1 getSecondaryJson() {
      return (ca1) lenientJsonLazy.getValue();
   }

   public static final ca1 getJson() {
      Object value = jsonLazy.getValue();
      return (ca1) value;
   }

   /**
    * Ordinals 0 to 4 give offsets 0, -2, -3, -7 and -9. Any other ordinal reaches
    * Assertions.unreachable.
    */
   public static final int getStaffOffset(Transposition transposition) {
      int ordinal = transposition.ordinal();
      if (ordinal != 0) {
         if (ordinal != 1) {
            if (ordinal != 2) {
               if (ordinal != 3) {
                  if (ordinal == 4) {
                     return -9;
                  }
                  Assertions.unreachable();
                  return 0;
               }
               return -7;
            }
            return -3;
         }
         return -2;
      }
      return 0;
   }

   /**
    * Requires AppHolder.instance and its setting to be set; otherwise the failure paths run
    * instead of returning a usable setting.
    */
   public static final TrainingSession getSettings() {
      AppHolder holder = AppHolder.instance;
      if (holder != null) {
         TrainingSession setting = (TrainingSession) holder.setting;
         if (setting == null) {
            kh1.R("setting");
            throw null;
         }
         return setting;
      }
      IllegalStateHelper.fail("SettingStore must be initialized");
      return null;
   }

   /**
    * Precedence is recorded session, then steps session (green only in REAL practice mode), then
    * scale mode, else the primary color.
    */
   public static final int getThemeColor(Context context) {
      TrainingSession settings = getSettings();
      if (settings.isRecordedSession()) {
         return context.getColor(R.color.royalYellowColor);
      }
      if (settings.isStepsSession()) {
         if (settings.practiceMode == PracticeMode.REAL) {
            return context.getColor(R.color.lightGreenColor);
         }
         return context.getColor(R.color.colorPrimary);
      }
      if (settings.scaleMode) {
         return context.getColor(R.color.lightGreenColor);
      }
      return context.getColor(R.color.colorPrimary);
   }

   public static final void initSettings(Context context) {
      AppHolder holder = AppHolder.instance;
      if (holder != null) {
         holder.saveSettings(context);
         return;
      }
      IllegalStateHelper.fail("SettingStore must be initialized");
   }

   /**
    * Sums today's COUNT for the ALL level over the three report lists, using the report from
    * ListUtils.peekOrNull for each. A null view is allowed; nothing is then shown.
    */
   public static final void updateTodayCount(TextView view, Context context) {
      TrainingSession settings = getSettings();
      if (view != null) {
         view.setBackground(settings.isRecordedSession() ? context.getDrawable(R.drawable.today_count_background_yellow)
               : settings.scaleMode ? context.getDrawable(R.drawable.today_count_background_green)
               : context.getDrawable(R.drawable.today_count_background));
      }

      LocalDate date = LocalDate.now();
      String today = date.format(ReportRecorder.DATE_FORMAT);
      int total = 0;
      for (List reports : (Set<List>) vf.h0(new List[]{settings.sightSingingList, settings.dictationList, settings.stepsList})) {
         // A list contributes 0 unless that report is dated today and has an ALL entry with a
         // COUNT.
         DailyReport report = (DailyReport) ListUtils.peekOrNull(reports);
         Map<MetricType, Integer> levelData;
         Integer count;
         int value;
         if (report != null && ReportRecorder.toAsciiDigits(report.getDate()).equals(today)
               && (levelData = (Map) report.getLevelsData().get(DifficultyLevel.ALL)) != null
               && (count = levelData.get(MetricType.COUNT)) != null) {
            value = count;
         } else {
            value = 0;
         }
         total += value;
      }

      // Zero hides the badge with INVISIBLE, which keeps its layout space, and 1000 or more shows
      // "---". For example, 999 shows "999".
      if (total == 0) {
         if (view != null) {
            view.setVisibility(4);
            return;
         }
      } else if (1000 <= total && total <= Integer.MAX_VALUE) {
         if (view != null) {
            view.setVisibility(0);
            view.setText("---");
            return;
         }
      } else if (view != null) {
         view.setVisibility(0);
         view.setText(String.valueOf(total));
      }
   }

   /**
    * Returns 2 when the note name is in the list for the given clef, else 0. The note is compared
    * as an exact string such as "C4".
    */
   public static final int getClefRangeScore(String note, Clef clef) {
      return clef == Clef.TREBLE && trebleNotes.contains(note) ? 2 : (clef == Clef.BASS && bassNotes.contains(note) ? 2 : (clef == Clef.SOPRANO && sopranoNotes.contains(note) ? 2 : (clef == Clef.ALTO && altoNotes.contains(note) ? 2 : (clef == Clef.TENOR && tenorNotes.contains(note) ? 2 : (clef == Clef.BARITONE && baritoneNotes.contains(note) ? 2 : 0)))));
   }
}
