/*
 * Coroutine flow collector for the settings screen that behaves in one of two ways, chosen by
 * kind. Kind 0 handles SettingsEvent values and shows an alert for a ManageClick. Any other kind
 * handles PreferenceUiState values and recomputes the enabled and visible flags of preferences
 * looked up on the fragment. Every lookup is null-checked, so keys missing from the screen are
 * skipped. emit finishes its work synchronously and returns Unit, so the continuation is never
 * used.
 */
package app.settings;

import android.content.Context;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.daldavel.android.sightsinging.R;
import app.util.AppHelpers;

import kotlin.coroutines.Continuation;

import app.util.CommonUtils;

import kotlin.Unit;

import app.drill.Level;
import app.drill.ModeType;
import app.drill.Syllable;
import app.session.ManageClick;
import app.session.PreferenceUiState;
import app.session.SettingsEvent;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.FlowCollector;

public final class SettingsUpdater implements FlowCollector<Object> {
    /**
     * Fixed at construction. The value 0 selects event handling; every other value selects state
     * handling.
     */
    public final int kind;
    public final SettingsFragment fragment;

    @Override
    public final Object emit(Object p0, Continuation p1) {
        switch (kind) {
            case 0: {
                // A kind-0 collector must receive only SettingsEvent values; anything else fails
                // the cast.
                SettingsEvent settingsEvent = (SettingsEvent) p0;
                SettingsFragment settingsFragment = this.fragment;

                // SettingsEvent values other than ManageClick are ignored.
                if (settingsEvent instanceof ManageClick) {
                    // requireContext throws if the fragment is detached when the event arrives.
                    Context context = settingsFragment.requireContext();
                    String title = settingsFragment.getString(R.string.setting_required_alert_title);
                    String message = settingsFragment.getString(R.string.setting_required_alert_content);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(...)");

                    CommonUtils.showAlert(context, title, message, null, 24);
                }

                return Unit.INSTANCE;
            }

            default: {
                // A non-zero kind collector must receive only PreferenceUiState values; anything
                // else fails the cast.
                PreferenceUiState prefUiState = (PreferenceUiState) p0;

                boolean isSettingRequired = prefUiState.isSettingEnabled;

                // notes and tie are enabled when the level is CUSTOM or the mode is DRILL. For
                // example, INTRODUCTORY with DRILL gives enabled, and INTRODUCTORY with STANDARD
                // gives disabled.
                Preference editUserStringPreference = fragment.findPreference("notes");
                if (editUserStringPreference != null) {
                    boolean isEnabled = prefUiState.level == Level.CUSTOM
                            || prefUiState.mode == ModeType.DRILL;

                    editUserStringPreference.setEnabled(isEnabled);
                }

                Preference editIntegerPreference = fragment.findPreference("tie");
                if (editIntegerPreference != null) {
                    boolean isEnabled = prefUiState.level == Level.CUSTOM
                            || prefUiState.mode == ModeType.DRILL;

                    editIntegerPreference.setEnabled(isEnabled);
                }

                // maxLeap and range depend on the level alone, so DRILL mode does not enable them.
                Preference editIntegerPreference2 = fragment.findPreference("maxLeap");
                if (editIntegerPreference2 != null) {
                    boolean isEnabled = prefUiState.level == Level.CUSTOM;

                    editIntegerPreference2.setEnabled(isEnabled);
                }

                Preference editIntegerPreference3 = fragment.findPreference("range");
                if (editIntegerPreference3 != null) {
                    boolean isEnabled = prefUiState.level == Level.CUSTOM;

                    editIntegerPreference3.setEnabled(isEnabled);
                }

                Preference multiSelectListPreference =
                        fragment.findPreference("timeSignatures");
                // Worked cases: isSettingEnabled false gives disabled whatever the mode. True with
                // DRILL gives enabled. True with any other mode gives disabled only for
                // INTRODUCTORY and INTRODUCTORY_II, and enabled for other levels.
                if (multiSelectListPreference != null) {
                    boolean isEnabled;
                    if (isSettingRequired) {
                        if (prefUiState.mode == ModeType.DRILL) {
                            isEnabled = true;
                        }
                        else {
                            isEnabled = !(prefUiState.level == Level.INTRODUCTORY
                                    || prefUiState.level == Level.INTRODUCTORY_II);
                        }
                    }
                    else {
                        isEnabled = false;
                    }

                    multiSelectListPreference.setEnabled(isEnabled);
                }

                Preference multiSelectListPreference2 = fragment.findPreference("keySignatures");
                if (multiSelectListPreference2 != null) {
                    // keySignatures and barsCount follow isSettingEnabled directly.
                    multiSelectListPreference2.setEnabled(isSettingRequired);
                }

                Preference editIntegerPreference4 = fragment.findPreference("barsCount");
                if (editIntegerPreference4 != null) {
                    editIntegerPreference4.setEnabled(isSettingRequired);
                }

                Preference listPreference =
                        fragment.findPreference("fixedDoSeventhNoteSyllable");
                if (listPreference != null) {
                    // At most one of the two syllable options is enabled. A syllable that is
                    // neither FIXED_DO nor MOVEABLE_DO disables both.
                    boolean isEnabled = prefUiState.syllable == Syllable.FIXED_DO;

                    listPreference.setEnabled(isEnabled);
                }

                Preference listPreference2 = fragment.findPreference("moveableDo");
                if (listPreference2 != null) {
                    boolean isEnabled = prefUiState.syllable == Syllable.MOVEABLE_DO;

                    listPreference2.setEnabled(isEnabled);
                }

                // This runs on every state emission. After the first removal, the lookup no longer
                // finds the key, so both the enable step above and this removal do nothing.
                String languageCode = AppHelpers.languageCode(fragment.requireContext());

                if (languageCode.equals("ja")) {
                    Preference seventhNoteSyllablePreference =
                            fragment.findPreference("fixedDoSeventhNoteSyllable");

                    if (seventhNoteSyllablePreference != null) {
                        PreferenceCategory category = (PreferenceCategory)
                                fragment.findPreference("prefCategorySyllable");

                        if (category != null) {
                            category.removePreference(seventhNoteSyllablePreference);
                        }
                    }
                }

                // These four keys are shown only in STANDARD mode (Drill mode sets them in its
                // dialog). This is separate from the enabled flags set above.
                boolean isMode = prefUiState.mode == ModeType.STANDARD;

                // In DRILL mode, these keys are hidden even when the enable rules above turned
                // them on.
                Preference editIntegerPreference6 = fragment.findPreference("level");
                if (editIntegerPreference6 != null) {
                    editIntegerPreference6.setVisible(isMode);
                }

                Preference editIntegerPreference7 = fragment.findPreference("maxLeap");
                if (editIntegerPreference7 != null) {
                    editIntegerPreference7.setVisible(isMode);
                }

                Preference editIntegerPreference8 = fragment.findPreference("range");
                if (editIntegerPreference8 != null) {
                    editIntegerPreference8.setVisible(isMode);
                }

                Preference preference =
                        fragment.findPreference("keySignatures");

                if (preference != null) {
                    preference.setVisible(isMode);
                }

                return Unit.INSTANCE;
            }
        }
    }

    /**
     * The second parameter becomes kind and chooses which branch emit runs.
     */
    public SettingsUpdater(SettingsFragment recv, int arity) {
        this.kind = arity;
        this.fragment = recv;
    }
}
