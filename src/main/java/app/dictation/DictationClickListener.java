/*
 * Handles the picker's button clicks, with mode choosing the action. 0 starts or stops playback, 1
 * shows the tonic notes for the fragment's key, and any other value launches a mode-0
 * DictationLaunchBlock in the view-model scope. The play path reads the view model's state flow to
 * decide between stopping and starting.
 */
package app.dictation;

import android.view.View;

import androidx.lifecycle.ViewModelKt;

import com.daldavel.android.sightsinging.setting.Setting;
import com.daldavel.android.sightsinging.lanbenix.views.TonicButton;
import app.util.AppHelpers;

import kotlin.jvm.internal.Intrinsics;

import app.drill.Key;
import app.drill.TimeSignature;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class DictationClickListener implements View.OnClickListener {

    /**
     * Fixed at construction; selects the branch in onClick.
     */
    public final int mode;

    public final DictationAnswerPickerFragment fragment;

    public DictationClickListener(DictationAnswerPickerFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // Play or stop
                DictationViewModel viewModel = this.fragment.viewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }

                MutableStateFlow<DictationUiState> state = viewModel.state;
                // A click during playback acts as stop: the view model's reset runs and nothing
                // else does.
                if (((DictationUiState) state.getValue()).isPlaying) {
                    viewModel.reset();
                    return;
                }

                Object value;
                DictationUiState updated;
                // The state is marked as playing before playback begins, and the copy is retried
                // if compareAndSet meets a concurrent update.
                do {
                    value = state.getValue();
                    updated = DictationUiState.copy((DictationUiState) value, false, true, false, 0, null, null, 123);
                } while (!state.compareAndSet((DictationUiState) value, updated));

                Setting setting = AppHelpers.getSettings();
                TimeSignature timeSignature = setting.actualTimeSignature();
                // Plays the correct notes in the view-model scope, with bar length and beat value
                // derived from the time signature and speed from the seconds-per-quarter-note
                // setting.
                viewModel.holder.playNotes(ViewModelKt.getViewModelScope(viewModel), viewModel.correctNotes, setting.getSecondPerQuarterNote(), AppHelpers.barLengthInQuarters(timeSignature), AppHelpers.beatNoteValue(timeSignature), 100.0F, 0.0D, 0.0D, 0.0D, 0, true, null, null, "1");
                // The launched mode-3 job is kept in viewModel.job so the view model can reach it
                // after this click returns.
                viewModel.job = BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DictationLaunchBlock(viewModel, null, 3));
                return;
            case 1:
                // Tonic
                DictationAnswerPickerFragment pickerFragment = this.fragment;
                // Throws if the fragment's binding is null.
                Intrinsics.checkNotNull(pickerFragment.binding);
                Key key = pickerFragment.key;
                // A key that was never set falls through to UninitializedPropertyAccessException
                // below.
                if (key != null) {
                    TonicButton.showTonicNotes(pickerFragment.tonicIndex, key);
                    return;
                }

                Intrinsics.throwUninitializedPropertyAccessException("key");
                throw null;
            default:
                DictationViewModel launchViewModel = this.fragment.viewModel;
                if (launchViewModel != null) {
                    BuildersKt.launch(ViewModelKt.getViewModelScope(launchViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DictationLaunchBlock(launchViewModel, null, 0));
                    return;
                }

                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
        }
    }

}
