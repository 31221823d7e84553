/*
 * Music and settings helpers: getAccidental decides which accidental a scale degree needs from its
 * distance to the tonic, the key signature and the minor-scale form, and accidentalSymbol turns an
 * accidental into display text. The level-label and staff-offset helpers map enum ordinals to
 * string resources or fixed offsets, so they depend on the order of those enums' constants. The
 * settings helpers go through the shared SettingStore.instance, which must be set before
 * getSettings, getThemeColor or initSettings is called, or they throw IllegalStateException.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import app.drill.Accidental;
import app.drill.Key;
import app.drill.MinorScale;
import app.drill.ReportLevel;
import app.drill.StepsMode;
import app.drill.Temperament;

import com.daldavel.android.sightsinging.R;
import com.daldavel.android.sightsinging.setting.Setting;
import com.daldavel.android.sightsinging.setting.SettingStore;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * The app's accidental, level-label, settings and theme-colour helpers (AppHelpers hands on to them).
 * The JSON builders, the country check, the today-count badge and the clef-range score stand on
 * U classes that are not built; they stand, lines intact, in SightSingingUtilsKtLeftOut.java.
 */
public abstract class SightSingingUtilsKt {
   /**
    * Only two cases yield an accidental: degrees six above or one below the tonic, and degrees
    * five above or two below in an ascending melodic minor; every other case, and any call with
    * ignoreAccidental set, gives NONE.
    */
   public static final Accidental getAccidental(int degree, int tonicDegree, boolean ignoreAccidental, Key keySignature, boolean isMinor, MinorScale minorScale, Boolean isAscending) {
      if (ignoreAccidental) {
         return Accidental.NONE;
      }
      Accidental none = Accidental.NONE;
      int interval = degree - tonicDegree;
      if (interval != 6 && interval != -1) {
         // The Boolean.TRUE comparison treats a null isAscending as not ascending, so this branch
         // is skipped with no error logged. Its key lists differ from the raised branch: degree 5
         // with tonic 0 gives DOUBLE_SHARP only for SHARP_7, NATURAL for any of the seven flat
         // keys and SHARP otherwise.
         if (isMinor && minorScale == MinorScale.MELODIC && Intrinsics.areEqual(isAscending, Boolean.TRUE) && (interval == 5 || interval == -2)) {
            List doubleSharpKeys = CollectionsKt.listOf(Key.SHARP_7);
            List naturalKeys = CollectionsKt.listOf(new Key[]{Key.FLAT_1, Key.FLAT_2, Key.FLAT_3, Key.FLAT_4, Key.FLAT_5, Key.FLAT_6, Key.FLAT_7});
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
         // In a minor key, minorScale ordinal 0 leaves the degree unraised, ordinal 1 raises it,
         // ordinal 2 raises it only when isAscending is true, and any other ordinal throws
         // NoWhenBranchMatchedException; in a major key the degree is always raised.
         if (isMinor) {
            int ordinal = minorScale.ordinal();
            if (ordinal != 0) {
               if (ordinal != 1) {
                  if (ordinal != 2) {
                     throw new NoWhenBranchMatchedException();
                  }
                  // For ordinal 2 a null isAscending is logged and returns NONE instead of
                  // throwing.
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

         // Example: degree 6 with tonic 0 in a major key gives DOUBLE_SHARP for SHARP_5 to
         // SHARP_7, NATURAL for FLAT_3 to FLAT_7, and SHARP for any other key, including FLAT_1
         // and FLAT_2.
         if (raised) {
            List doubleSharpKeys = CollectionsKt.listOf(new Key[]{Key.SHARP_5, Key.SHARP_6, Key.SHARP_7});
            List naturalKeys = CollectionsKt.listOf(new Key[]{Key.FLAT_3, Key.FLAT_4, Key.FLAT_5, Key.FLAT_6, Key.FLAT_7});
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
    * Ordinals 1 to 5 each map to their own symbol string; ordinal 0 and any ordinal above 5 give
    * an empty string.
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
    * Labels follow ReportLevel ordinals, so reordering the constants changes which label each
    * level shows.
    */
   public static final String getLevelLabel(ReportLevel level, Context context) {
      // An ordinal outside 0 to 7 throws NoWhenBranchMatchedException; context.getString then
      // resolves the chosen resource for the context's current configuration.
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
            throw new NoWhenBranchMatchedException();
      }

      return context.getString(resId);
   }

   /**
    * Ordinals 0 to 4 give offsets 0, -2, -3, -7 and -9. Any other ordinal reaches
    * NoWhenBranchMatchedException.
    */
   public static final int getStaffOffset(Temperament transposition) {
      int ordinal = transposition.ordinal();
      if (ordinal != 0) {
         if (ordinal != 1) {
            if (ordinal != 2) {
               if (ordinal != 3) {
                  if (ordinal == 4) {
                     return -9;
                  }
                  throw new NoWhenBranchMatchedException();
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
    * Requires SettingStore.instance and its setting to be set; otherwise the failure paths run
    * instead of returning a usable setting.
    */
   public static final Setting getSettings() {
      SettingStore holder = SettingStore.instance;
      if (holder != null) {
         Setting setting = holder.getSetting();
         if (setting == null) {
            // Intrinsics.throwUninitializedPropertyAccessException always throws, so an unset
            // setting ends here with that exception rather than returning null.
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
         }
         return setting;
      }
      throw new IllegalStateException("SettingStore must be initialized");
   }

   /**
    * Checks run in priority order: flagged mode comes first, then steps-course mode (green only
    * for REAL steps), then scale mode, and otherwise the primary colour. For example, a setting in
    * both flagged and scale mode gets royal yellow.
    */
   public static final int getThemeColor(Context context) {
      Setting settings = getSettings();
      if (settings.inFlaggedMode()) {
         return context.getColor(R.color.royalYellowColor);
      }
      if (settings.inStepsCourseMode()) {
         if (settings.getStepsMode() == StepsMode.REAL) {
            return context.getColor(R.color.lightGreenColor);
         }
         return context.getColor(R.color.colorPrimary);
      }
      if (settings.isScaleMode()) {
         return context.getColor(R.color.lightGreenColor);
      }
      return context.getColor(R.color.colorPrimary);
   }

   /**
    * Hands the context to the shared store's storeSetting; like getSettings it throws
    * IllegalStateException when SettingStore.instance is null.
    */
   public static final void initSettings(Context context) {
      SettingStore holder = SettingStore.instance;
      if (holder != null) {
         holder.storeSetting(context);
         return;
      }
      throw new IllegalStateException("SettingStore must be initialized");
   }
}
