package app.settings;

import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;

import app.util.AppHelpers;
import app.drill.DrillNotes;

import java.util.HashSet;
import java.util.Set;

import app.drill.BaseFullscreenActivity;
import app.drill.Clef;
import app.drill.Level;
import app.drill.DrillLetterNotation;
import app.drill.ScreenOrientation;

/**
 * Change handler of the level, instrument, mode, clef and screen orientation preferences (type 0 to
 * 4, set in SettingsFragment). The preference stores the new value itself once this returns true.
 */
public final class SettingDestination implements Preference.OnPreferenceChangeListener {
    public final SettingsFragment fragment;
    public final int type;

    public SettingDestination(SettingsFragment settingsFragment, int n) {
        type = n;
        fragment = settingsFragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        switch (type) {
            case 0: {
                // A new level brings its own notes, tie, leap, range and time signatures.
                Level level = Level.map.get((String) newValue);
                if (level != null) {
                    fragment.getViewModel().applyLevelDefaults(level);
                }
                return true;
            }
            case 3: {
                // Drill notes the new clef's staff cannot show leave the drill's note choice.
                Clef clef = Clef.map.get((String) newValue);
                if (clef != null) {
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(fragment.requireContext());
                    Set<String> letters = new HashSet<>(preferences.getStringSet("letterNotation", new HashSet<>()));
                    for (DrillLetterNotation note : DrillNotes.unavailableNotes(clef)) {
                        letters.remove(note.value);
                    }
                    preferences.edit().putStringSet("letterNotation", letters).apply();
                }
                return true;
            }
            case 4: {
                // The screens follow the new orientation through the base activity, this one at once.
                ScreenOrientation orientation = ScreenOrientation.map.get((String) newValue);
                if (orientation != null) {
                    AppHelpers.getSettings().setScreenOrientation(orientation);
                    FragmentActivity activity = fragment.getActivity();
                    if (activity instanceof BaseFullscreenActivity) {
                        ((BaseFullscreenActivity) activity).applyScreenOrientation();
                    }
                }
                return true;
            }
            default:
                return true;
        }
    }
}
