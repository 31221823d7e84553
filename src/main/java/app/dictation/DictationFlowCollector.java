/*
 * Collects flows for the dictation answer picker fragment and applies each value to its views.
 * Mode 0 treats values as one-off DictationEvents, and any other mode treats them as full
 * DictationUiState snapshots. Events either dismiss the picker with a fragment result, show the
 * flag-switch message while recording that it was shown, or warn that the flagged-sheet maximum is
 * reached. State rendering recolors the flag and hint icons, syncs both switches, relabels the
 * play and check buttons and submits the answer items to the list adapter. Each branch that does
 * not throw returns Unit.INSTANCE as the emit result.
 */
package app.dictation;

import android.content.res.ColorStateList;
import android.widget.TextView;

import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.AndroidViewModel;

import com.daldavel.android.sightsinging.R;
import com.daldavel.android.sightsinging.widget.SSButton;
import app.util.AppHelpers;

import app.util.CommonUtils;

import app.databinding.DictationAnswerPickerBinding;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.FlowCollector;

public final class DictationFlowCollector implements FlowCollector {

    /**
     * 0 selects event handling; any other value selects state rendering.
     */
    public final int mode;

    public final DictationAnswerPickerFragment fragment;

    public DictationFlowCollector(DictationAnswerPickerFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        switch (this.mode) {
            case 0: {
                // One-off events
                DictationEvent event = (DictationEvent) value;
                DictationAnswerPickerFragment fragment = this.fragment;
                // Before the dialog closes, the parent fragment manager receives a bundle with
                // bundleKeyDictationDismiss set to true under requestKeyDictationPicker, so a
                // listener for that request key learns how the picker was dismissed.
                if (event instanceof PickerRequestEvent) {
                    FragmentManager fragmentManager = fragment.getParentFragmentManager();
                    Pair[] pairs = new Pair[1];
                    pairs[0] = new Pair("bundleKeyDictationDismiss", Boolean.TRUE);
                    fragmentManager.setFragmentResult("requestKeyDictationPicker", BundleKt.bundleOf(pairs));
                    fragment.dismiss();
                } else if (event instanceof FlagSwitchAlertEvent) {
                    CommonUtils.showMessageDialog(fragment.requireContext(), null, R.string.flag_switch_alert_content, null);
                    AndroidViewModel viewModel = fragment.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }

                    // The flag is recorded and persisted here; the checked listener reads
                    // isFlagSwitchAlreadyUsed before launching its mode-2 block.
                    AppHelpers.getSettings().setFlagSwitchAlreadyUsed(true);
                    AppHelpers.storeSettings(viewModel.getApplication());
                } else {
                    // Any other event type ends in NoWhenBranchMatchedException, so each new
                    // DictationEvent subtype needs its own branch here.
                    if (!(event instanceof MaxFlaggedEvent)) {
                        throw new NoWhenBranchMatchedException();
                    }

                    String title = fragment.requireContext().getString(R.string.max_flagged_sheet_count_reached_alert_title);
                    Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                    String content = fragment.requireContext().getString(R.string.max_flagged_sheet_count_reached_alert_content);
                    Intrinsics.checkNotNullExpressionValue(content, "getString(...)");
                    CommonUtils.showAlertDialog(fragment.requireContext(), title, content, null, 24);
                }

                return Unit.INSTANCE;
            }
            default: {
                // UI state
                DictationUiState uiState = (DictationUiState) value;
                boolean isFlagged = uiState.isFlagged;
                int grayColor = R.color.lightGrayColor;
                // A flagged state tints the flag icon royal yellow and an unflagged one light
                // gray. The hint icon below follows the same rule with useHint.
                int flagColor = isFlagged ? R.color.royalYellowColor : R.color.lightGrayColor;
                DictationAnswerPickerFragment fragment = this.fragment;

                DictationAnswerPickerBinding binding = fragment.binding;
                Intrinsics.checkNotNull(binding);
                // setChecked notifies the checked listener when the value changes. That listener
                // compares with the state, which already holds this value, so it does nothing.
                binding.flagSwitch.setChecked(isFlagged);
                // The binding is re-read from the fragment and null-checked before each use,
                // throwing if it has become null.
                binding = fragment.binding;
                Intrinsics.checkNotNull(binding);
                binding.flagIcon.setImageTintList(ColorStateList.valueOf(fragment.requireContext().getColor(flagColor)));
                // The position text is refreshed only while flagged, and it comes from the view
                // model's stateFlow rather than the emitted snapshot. While unflagged, the text
                // view keeps whatever it last showed.
                if (isFlagged) {
                    binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    TextView flagPositionText = binding.flagPositionText;
                    DictationViewModel viewModel = fragment.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }

                    flagPositionText.setText(((DictationUiState) viewModel.stateFlow.getValue()).flagPositionText);
                }

                boolean useHint = uiState.useHint;
                int hintColor = useHint ? R.color.royalYellowColor : grayColor;
                binding = fragment.binding;
                Intrinsics.checkNotNull(binding);
                binding.hintSwitch.setChecked(useHint);
                binding = fragment.binding;
                Intrinsics.checkNotNull(binding);
                binding.hintIcon.setImageTintList(ColorStateList.valueOf(fragment.requireContext().getColor(hintColor)));

                boolean isPlaying = uiState.isPlaying;
                // During playback the play button reads stop and the tonic button is disabled;
                // otherwise it reads play and the tonic button is enabled.
                if (isPlaying) {
                    binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    binding.playButton.setText(fragment.requireContext().getString(R.string.stop_button_text));
                    binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    binding.tonicButton.setEnabled(false);
                } else {
                    if (isPlaying) {
                        throw new NoWhenBranchMatchedException();
                    }

                    binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    binding.playButton.setText(fragment.requireContext().getString(R.string.play_button_text));
                    binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    binding.tonicButton.setEnabled(true);
                }

                binding = fragment.binding;
                Intrinsics.checkNotNull(binding);
                SSButton checkButton = binding.checkButton;
                // Once the answer is checked the button offers next; before that it offers check.
                boolean isAnswerChecked = uiState.isAnswerChecked;
                String text;
                if (isAnswerChecked) {
                    text = fragment.requireContext().getString(R.string.next_button_text);
                } else {
                    if (isAnswerChecked) {
                        throw new NoWhenBranchMatchedException();
                    }

                    text = fragment.requireContext().getString(R.string.check_button_text);
                }

                checkButton.setText(text);
                binding = fragment.binding;
                Intrinsics.checkNotNull(binding);
                // The check button needs a selection: a selectedIndex of -1 disables it, and 0 or
                // above enables it.
                binding.checkButton.setEnabled(uiState.selectedIndex >= 0);
                // The adapter must exist before state arrives, otherwise this throws
                // UninitializedPropertyAccessException.
                SelectorListAdapter adapter = fragment.dictationAnswerPickerAdapter;
                if (adapter != null) {
                    adapter.submitList((java.util.List) uiState.answerItems);
                    return Unit.INSTANCE;
                }

                Intrinsics.throwUninitializedPropertyAccessException("dictationAnswerPickerAdapter");
                throw null;
            }
        }
    }
}
