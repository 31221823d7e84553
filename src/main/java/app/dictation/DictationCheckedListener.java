/*
 * Handles the toggles of the dictation answer picker. Mode 0 serves the flag switch and any other
 * mode serves the hint switch, and both read the fragment's view model. The flag path adds,
 * removes or marks a FlaggedSheet in the repository, depending on the settings, then writes the
 * outcome and position text into the view model's state flow. The hint path stores the hint
 * setting and rebuilds every answer item. Both paths first compare the switch with the current
 * state and publish through a compareAndSet retry loop.
 */
package app.dictation;

import android.app.Application;
import android.widget.CompoundButton;

import androidx.lifecycle.ViewModelKt;

import app.database.SheetViewModel;
import app.sheet.FlaggedSheet;

import com.daldavel.android.sightsinging.setting.Setting;
import app.util.AppHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import app.lookup.EnumValueResolver;

import app.drill.BarsCount;
import app.drill.Clef;
import app.drill.Course;
import app.drill.Key;
import app.drill.Level;
import app.drill.MinorScale;
import app.drill.ReportLevel;
import app.drill.TimeSignature;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class DictationCheckedListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Selects the branch in onCheckedChanged: 0 for the flag switch, any other value for the hint
     * switch.
     */
    public final int mode;
    public final DictationAnswerPickerFragment fragment;

    public DictationCheckedListener(DictationAnswerPickerFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (this.mode) {
            case 0: {
                // Flag switch
                Intrinsics.checkNotNullParameter(button, "<unused var>");
                // If the fragment's view model is still null, this throws
                // UninitializedPropertyAccessException, and the throw after it is never reached.
                DictationViewModel viewModel = this.fragment.viewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                SheetViewModel repository = viewModel.repository;
                MutableStateFlow<DictationUiState> state = viewModel.state;
                // Skips all work when the state already matches the switch. That is the case when
                // the UI-state collector calls setChecked with the current value, so this guard
                // stops that call from adding or removing a sheet a second time.
                if (((DictationUiState) state.getValue()).isFlagged != isChecked) {
                    Setting setting = AppHelpers.getSettings();
                    boolean flagged;
                    // The labeled block lets the limit case break out early and still reach the
                    // state update below, with flagged set to false.
                    update:
                    {
                        if (isChecked) {
                            // In flagged mode the shown sheet is already the repository's
                            // currentSheet, so flagging only clears its toBeRemoved mark and adds
                            // no new entry.
                            if (setting.inFlaggedMode()) {
                                FlaggedSheet currentSheet = repository.currentSheet;
                                Intrinsics.checkNotNull(currentSheet);
                                currentSheet.toBeRemoved = false;
                            } else {
                                // No more sheets can be flagged once the limit is reached
                                if (repository.sheets.size() >= 999) {
                                    // At 999 or more sheets nothing is added. A mode-1
                                    // DictationLaunchBlock runs in the view-model scope and the
                                    // result is recorded as not flagged.
                                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DictationLaunchBlock(viewModel, null, 1));
                                    flagged = false;
                                    break update;
                                }

                                // The new sheet captures the values the settings return at this
                                // moment, together with the view model's key, correct notes and
                                // answer options.
                                Course course = setting.actualCourse();
                                Level level = setting.actualLevel();
                                ReportLevel reportLevel = setting.determineReportLevel();
                                Key key = viewModel.key;
                                boolean actualIsMajor = setting.actualIsMajor();
                                MinorScale minorScale = setting.actualMinorScale();
                                TimeSignature timeSignature = setting.actualTimeSignature();
                                Integer barsCountValue = setting.actualBarsCount();
                                // The bars count comes back as an Integer and is mapped to the
                                // BarsCount enum. The null check throws if the resolver returns
                                // null.
                                BarsCount barsCount = EnumValueResolver.fromCount(barsCountValue);
                                Intrinsics.checkNotNull(barsCount);
                                // The tempo is truncated to an int, so 92.7 becomes 92.
                                int tempo = (int) setting.actualTempo();
                                Clef clef = setting.actualClef();
                                List correctNotes = viewModel.correctNotes;
                                // answerOptionsData must be assigned before the flag switch is
                                // used, otherwise this throws
                                // UninitializedPropertyAccessException.
                                AnswerOptionsData answerOptionsData = viewModel.answerOptionsData;
                                if (answerOptionsData == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("answerOptionsData");
                                    throw null;
                                }

                                Map answerOptions = answerOptionsData.answerOptions;
                                Set alteredNoteIndexes = answerOptionsData.alteredNoteIndexes;
                                FlaggedSheet flaggedSheet = new FlaggedSheet(course, level, reportLevel, key, actualIsMajor, minorScale, timeSignature, barsCount, tempo, clef, correctNotes, answerOptions, alteredNoteIndexes);
                                repository.sheets.add(flaggedSheet);
                                // The view model keeps the added sheet so that unchecking removes
                                // exactly this object from the list.
                                viewModel.flaggedSheet = flaggedSheet;
                            }

                            // The mode-2 block is launched only while the settings report the flag
                            // switch as not yet used. The event collector sets that setting when
                            // it handles FlagSwitchAlertEvent.
                            if (!setting.isFlagSwitchAlreadyUsed()) {
                                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DictationLaunchBlock(viewModel, null, 2));
                            }

                            flagged = true;
                        } else {
                            // In flagged mode the sheet stays in the list and is only marked
                            // toBeRemoved.
                            if (setting.inFlaggedMode()) {
                                FlaggedSheet currentSheet = repository.currentSheet;
                                Intrinsics.checkNotNull(currentSheet);
                                currentSheet.toBeRemoved = true;
                            } else {
                                // Otherwise the sheet stored by the earlier check is removed and
                                // the reference is cleared. checkNotNull throws if no sheet was
                                // stored.
                                ArrayList sheets = repository.sheets;
                                FlaggedSheet flaggedSheet = viewModel.flaggedSheet;
                                Intrinsics.checkNotNull(flaggedSheet);
                                sheets.remove(flaggedSheet);
                                viewModel.flaggedSheet = null;
                            }

                            flagged = false;
                        }
                    }

                    // The repository is asked for position text only when the result is flagged;
                    // otherwise an empty string is stored.
                    String positionText = flagged ? repository.getPositionText() : "";

                    Object value;
                    DictationUiState updated;
                    // If another update changes the state between the read and the write,
                    // compareAndSet fails and the copy is rebuilt from the newer value.
                    do {
                        value = state.getValue();
                        updated = DictationUiState.copy((DictationUiState) value, flagged, false, false, 0, null, positionText, 62);
                    } while (!state.compareAndSet((DictationUiState) value, updated));
                }

                return;
            }
            default: {
                // Hint switch
                Intrinsics.checkNotNullParameter(button, "<unused var>");
                DictationViewModel viewModel = this.fragment.viewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                MutableStateFlow<DictationUiState> state = viewModel.state;
                // Same guard as the flag branch: a setChecked that echoes the current useHint
                // value does nothing.
                if (((DictationUiState) state.getValue()).useHint != isChecked) {
                    Application application = viewModel.getApplication();
                    // The hint choice is written into the shared settings and persisted with the
                    // application context before the state changes.
                    AppHelpers.getSettings().setUseDictationHint(isChecked);
                    AppHelpers.storeSettings(application);
                    Iterable answerItems = ((DictationUiState) state.getValue()).answerItems;
                    // Each answer item is copied with the new hint value into a fresh list.
                    // collectionSizeOrDefault sizes the list to the item count, or to 10 if the
                    // iterable is not a Collection.
                    ArrayList list = new ArrayList(CollectionsKt.collectionSizeOrDefault(answerItems, 10));
                    for (AnswerItem item : (Iterable<AnswerItem>) answerItems) {
                        list.add(AnswerItem.copy(item, isChecked, false, 1007));
                    }

                    Object value;
                    DictationUiState updated;
                    do {
                        value = state.getValue();
                        // The rebuilt list and useHint are published in one state update, so the
                        // adapter receives items that match the switch.
                        updated = DictationUiState.copy((DictationUiState) value, false, false, isChecked, 0, list, null, 87);
                    } while (!state.compareAndSet((DictationUiState) value, updated));
                }

                return;
            }
        }
    }
}
