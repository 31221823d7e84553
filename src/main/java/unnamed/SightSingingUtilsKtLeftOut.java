/*
 * Holds lazily built JSON values, a set of country codes and per-clef note lists, with helpers
 * that read them. isCountryExcluded checks the first configured locale's country against the set.
 * updateTodayCount adds up today's counts from three report lists in the settings and shows the
 * total on a badge whose background follows the session mode. getClefRangeScore tests a note
 * against its clef's list.
 */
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

/**
 * The parts of SightSingingUtilsKt that stand on U classes not in the build (its Gson lazies in
 * DefaultValueProvider, the locale wrappers, U's report lists and settings); nothing built calls them.
 */
public abstract class SightSingingUtilsKtLeftOut {
   /**
    * Each lazy builds its value once, on the first getValue call; getJson reads this one and
    * getSecondaryJson the lenient one.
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

   public static final boolean isCountryExcluded(Context context) {
      LocaleList locales = context.getResources().getConfiguration().getLocales();
      // With no locale the country is "", which is not in the set, so the context counts as
      // excluded.
      Locale locale = new LocaleListWrapper(new PlatformLocaleList(locales)).get(0);
      String country;
      if (locale != null) {
         country = locale.getCountry();
      } else {
         country = "";
      }

      // HK is checked as GB, so en_HK gives false, just as en_IN does.
      if (kh1.d(country, "HK")) {
         country = "GB";
      }

      return !countryCodes.contains(country);
   }




   public static final ca1 getSecondaryJson() {
      return (ca1) lenientJsonLazy.getValue();
   }

   public static final ca1 getJson() {
      Object value = jsonLazy.getValue();
      return (ca1) value;
   }





   public static final void updateTodayCount(TextView view, Context context) {
      TrainingSession settings = getSettings();
      if (view != null) {
         // A recorded session's yellow background wins over scale mode's green; otherwise the
         // default background is used.
         view.setBackground(settings.isRecordedSession() ? context.getDrawable(R.drawable.today_count_background_yellow)
               : settings.scaleMode ? context.getDrawable(R.drawable.today_count_background_green)
               : context.getDrawable(R.drawable.today_count_background));
      }

      LocalDate date = LocalDate.now();
      String today = date.format(ReportRecorder.DATE_FORMAT);
      int total = 0;
      // A list adds its report's ALL-level COUNT only when that report is dated today and both map
      // entries exist; every other case adds 0.
      for (List reports : (Set<List>) vf.h0(new List[]{settings.sightSingingList, settings.dictationList, settings.stepsList})) {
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

      // The total is still computed when view is null; only the display steps are skipped.
      if (total == 0) {
         if (view != null) {
            // Value 4 is INVISIBLE, so the badge keeps its layout space while hidden.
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

   public static final int getClefRangeScore(String note, Clef clef) {
      // Gives 2 when the note is in the clef's list and 0 otherwise: "C4" with TREBLE gives 2,
      // with BASS 0, and any other clef always gives 0.
      return clef == Clef.TREBLE && trebleNotes.contains(note) ? 2 : (clef == Clef.BASS && bassNotes.contains(note) ? 2 : (clef == Clef.SOPRANO && sopranoNotes.contains(note) ? 2 : (clef == Clef.ALTO && altoNotes.contains(note) ? 2 : (clef == Clef.TENOR && tenorNotes.contains(note) ? 2 : (clef == Clef.BARITONE && baritoneNotes.contains(note) ? 2 : 0)))));
   }
}
