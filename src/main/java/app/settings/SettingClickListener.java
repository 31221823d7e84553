/*
 * Click handler for the settings screen whose kind picks the action. Both kinds launch a
 * SessionCoroutine in the view model's scope. Kind 0 passes 3 and acts only when the header
 * state's isSettingEnabled is false. Any other kind passes 4 on every click. The activity's view
 * model must be set before the first click, or the click throws.
 */
package app.settings;

import android.view.View;

import androidx.lifecycle.ViewModelKt;

import app.session.HeaderUiState;
import app.session.SessionCoroutine;
import app.session.SettingsViewModel;

import com.daldavel.android.sightsinging.setting.SettingActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class SettingClickListener
        implements View.OnClickListener {
    public final SettingActivity activity;
    public final int kind;

    public SettingClickListener(SettingActivity settingActivity, int type) {
        kind = type;
        activity = settingActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                {
                    SettingsViewModel viewModel = activity.settingsViewModel;
                    // A null field means the activity never initialized its view model. The click
                    // then fails with Kotlin's uninitialized-property exception instead of
                    // launching anything.
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("settingViewModel");
                        throw null;
                    }
                    // The header state is read at the moment of the click, so a click while
                    // settings are enabled does nothing.
                    if (!((HeaderUiState) viewModel.headerState.getValue()).isSettingEnabled) {
                        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SessionCoroutine(viewModel, null, 3));
                    }
                    return;
                }
            default:
                {
                    SettingsViewModel viewModel = activity.settingsViewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("settingViewModel");
                        throw null;
                    }
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SessionCoroutine(viewModel, null, 4));
                    return;
                }
        }
    }
}
