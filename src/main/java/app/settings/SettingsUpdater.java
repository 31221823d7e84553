package app.settings;

import android.content.Context;
import android.os.Handler;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.daldavel.android.sightsinging.R;
import com.google.android.gms.internal.measurement.h5_2;

import coroutine.Continuation;

import g1.s_2;

import app.util.CommonUtils;

import kotlin.p_2;

import app.drill.Level2;
import app.drill.ModeType;
import app.drill.Syllable;
import app.session.ManageClick;
import app.session.PreferenceUiState;
import app.session.SettingsEvent;

import nd.Intrinsics;

import y3.t_2;

/**
 * Shared collector for two flows. Kind 0 handles one-shot SettingsEvent values. Any other kind
 * applies a PreferenceUiState to the preference flags.
 */
public final class SettingsUpdater implements zd.i {
    public final int kind;
    public final SettingsFragment fragment;

    @Override
    public final Object invoke(Object p0, Continuation p1) {
        switch (kind) {
            case 0: {
                SettingsEvent settingsEvent = (SettingsEvent) p0;
                s_2 settingsFragment = this.fragment;

                // Only ManageClick produces output. Every other event falls through to the same
                // return with no effect.
                if (settingsEvent instanceof ManageClick) {
                    Context context = settingsFragment.M();
                    String title = settingsFragment.m(R.string.setting_required_alert_title);
                    String message = settingsFragment.m(R.string.setting_required_alert_content);
                    Intrinsics.e(message, "getString(...)");

                    CommonUtils.showAlert(context, title, message, null, 24);
                }

                return p_2.a;
            }

            default: {
                PreferenceUiState prefUiState = (PreferenceUiState) p0;

                // This flag gates timeSignatures, keySignatures and barsCount. When it is false
                // all three are turned off, whatever the mode or level.
                boolean isSettingRequired = prefUiState.isSettingEnabled;

                // Each block skips its key when the lookup yields null, so a key absent from the
                // current screen is ignored rather than failing.
                Preference editUserStringPreference = com.daldavel.android.sightsinging.R("notes");
                if (editUserStringPreference != null) {
                    // notes and tie share one rule: on for the CUSTOM level, or in DRILL mode at
                    // any level.
                    boolean isEnabled = prefUiState.level == Level2.CUSTOM
                            || prefUiState.mode == ModeType.DRILL;

                    editUserStringPreference.v(isEnabled);
                }

                Preference editIntegerPreference = com.daldavel.android.sightsinging.R("tie");
                if (editIntegerPreference != null) {
                    boolean isEnabled = prefUiState.level == Level2.CUSTOM
                            || prefUiState.mode == ModeType.DRILL;

                    editIntegerPreference.v(isEnabled);
                }

                Preference editIntegerPreference2 = com.daldavel.android.sightsinging.R("maxLeap");
                if (editIntegerPreference2 != null) {
                    // maxLeap and range depend on level alone. DRILL mode does not enable them.
                    boolean isEnabled = prefUiState.level == Level2.CUSTOM;

                    editIntegerPreference2.v(isEnabled);
                }

                Preference editIntegerPreference3 = com.daldavel.android.sightsinging.R("range");
                if (editIntegerPreference3 != null) {
                    boolean isEnabled = prefUiState.level == Level2.CUSTOM;

                    editIntegerPreference3.v(isEnabled);
                }

                Preference multiSelectListPreference =
                        com.daldavel.android.sightsinging.R("timeSignatures");
                if (multiSelectListPreference != null) {
                    boolean isEnabled;
                    // timeSignatures: off unless settings are enabled. In DRILL mode it is then
                    // always on. Otherwise it is off only for the two introductory levels.
                    if (isSettingRequired) {
                        if (prefUiState.mode == ModeType.DRILL) {
                            isEnabled = true;
                        }
                        else {
                            isEnabled = !(prefUiState.level == Level2.INTRODUCTORY
                                    || prefUiState.level == Level2.INTRODUCTORY_II);
                        }
                    }
                    else {
                        isEnabled = false;
                    }

                    multiSelectListPreference.v(isEnabled);
                }

                Preference multiSelectListPreference2 = com.daldavel.android.sightsinging.R("keySignatures");
                if (multiSelectListPreference2 != null) {
                    multiSelectListPreference2.v(isSettingRequired);
                }

                Preference editIntegerPreference4 = com.daldavel.android.sightsinging.R("barsCount");
                if (editIntegerPreference4 != null) {
                    editIntegerPreference4.v(isSettingRequired);
                }

                Preference listPreference =
                        com.daldavel.android.sightsinging.R("fixedDoSeventhNoteSyllable");
                if (listPreference != null) {
                    // At most one of the two syllable lists is enabled, the one matching the
                    // chosen syllable system. Neither is enabled for any other system.
                    boolean isEnabled = prefUiState.syllable == Syllable.FIXED_DO;

                    listPreference.v(isEnabled);
                }

                Preference listPreference2 = com.daldavel.android.sightsinging.R("moveableDo");
                if (listPreference2 != null) {
                    boolean isEnabled = prefUiState.syllable == Syllable.MOVEABLE_DO;

                    listPreference2.v(isEnabled);
                }

                String languageCode = h5_2.G(fragment.M());

                // For the ja language code, fixedDoSeventhNoteSyllable is taken out of
                // prefCategorySyllable. The enable flag set just above is applied first and is
                // then moot.
                if (languageCode.equals("ja")) {
                    Preference seventhNoteSyllablePreference =
                            com.daldavel.android.sightsinging.R("fixedDoSeventhNoteSyllable");

                    if (seventhNoteSyllablePreference != null) {
                        PreferenceCategory category = (PreferenceCategory)
                                com.daldavel.android.sightsinging.R("prefCategorySyllable");

                        if (category != null) {
                            // The detach and its bookkeeping run under the category's lock, so
                            // they act as one step on that category.
                            synchronized (category) {
                                seventhNoteSyllablePreference.A();

                                if (seventhNoteSyllablePreference.c0 == category) {
                                    seventhNoteSyllablePreference.c0 = null;
                                }

                                // The key is recorded only when the remove call reports success
                                // and the child has a non-null key.
                                if (category.j0.remove(seventhNoteSyllablePreference)) {
                                    String key = seventhNoteSyllablePreference.F;
                                    if (key != null) {
                                        category.h0.put(key, seventhNoteSyllablePreference.d());
                                        // Removing the callback before posting leaves one pending
                                        // run, even when states arrive in quick succession.
                                        category.i0.removeCallbacks(category.o0);
                                        category.i0.post(category.o0);
                                    }
                                    if (category.m0) {
                                        seventhNoteSyllablePreference.n();
                                    }
                                }
                            }

                            // Same remove-then-post pattern at the screen level, so repeated
                            // emissions never queue duplicate runs.
                            t_2 preferenceScreen = category.a0;
                            if (preferenceScreen != null) {
                                Handler handler = preferenceScreen.h;
                                t9.b_2 runnable = preferenceScreen.i;
                                handler.removeCallbacks(runnable);
                                handler.post(runnable);
                            }
                        }
                    }
                }

                // These four keys get a second flag from x, driven by STANDARD mode. This is
                // separate from the enabled flags set through v above.
                boolean isMode = prefUiState.mode == ModeType.STANDARD;

                Preference editIntegerPreference6 = com.daldavel.android.sightsinging.R("level");
                if (editIntegerPreference6 != null) {
                    editIntegerPreference6.x(isMode);
                }

                Preference editIntegerPreference7 = com.daldavel.android.sightsinging.R("maxLeap");
                if (editIntegerPreference7 != null) {
                    editIntegerPreference7.x(isMode);
                }

                Preference editIntegerPreference8 = com.daldavel.android.sightsinging.R("range");
                if (editIntegerPreference8 != null) {
                    editIntegerPreference8.x(isMode);
                }

                Preference preference =
                        com.daldavel.android.sightsinging.R("keySignatures");

                if (preference != null) {
                    preference.x(isMode);
                }

                return p_2.a;
            }
        }
    }

    /**
     * arity is stored as kind and selects the branch in invoke.
     */
    public SettingsUpdater(SettingsFragment recv, int arity) {
        this.kind = arity;
        this.fragment = recv;
    }
}
