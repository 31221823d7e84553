/*
 * Turns values collected from four flows into UI actions on a LanbeNixActivity by switching on
 * mode inside emit. Course status updates a flag and may refresh the step buttons. Activity events
 * and unlock results are acted on only while the lifecycle is at least RESUMED, while UI events
 * are always handled. Handled and ignored values return Unit.INSTANCE; an unrecognised subtype
 * goes to ErrorReporter.report and makes emit return null. The branches share the settings session
 * from SightSingingUtilsKt.getSettings and write activity and view model fields directly.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.daldavel.android.sightsinging.R;
import com.daldavel.android.sightsinging.SightSingingApplication;
import com.daldavel.android.sightsinging.lanbenix.LanbeNixActivity;
import com.daldavel.android.sightsinging.steps.LevelManager;
import com.daldavel.android.sightsinging.widget.SSButton;

import java.time.LocalDate;
import java.util.Map;

/**
 * Collects one of four flows for a LanbeNixActivity. The mode fixes which value type emit
 * expects, and a value of another type fails its cast.
 */
public final class ActivityEventCollector implements ViewModelScope {

    /**
     * Values 0, 1 and 2 pick the course status, activity event and UI event branches; every other
     * byte falls to the default branch, which expects UnlockInfo.
     */
    public final byte mode;

    public final LanbeNixActivity activity;

    public ActivityEventCollector(LanbeNixActivity activity, byte mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        switch (mode) {
            case 0:
                CourseStatus status = (CourseStatus) value;
                // The course counts as open when it is either available or already purchased.
                activity.courseAvailabilityFlag = status.available || status.purchased;
                // The step course buttons depend on that flag, but they are refreshed only when
                // the current session is a steps session.
                if (SightSingingUtilsKt.getSettings().isStepsSession()) {
                    activity.updateStepsCourseButtons();
                }
                return Unit.INSTANCE;
            case 1:
                ActivityEvent event = (ActivityEvent) value;
                // Events that arrive while the activity is below RESUMED are dropped without any
                // report and still return Unit.INSTANCE.
                if (((LifecycleRegistry) activity.getLifecycle()).state.compareTo(LifecycleState.RESUMED) >= 0) {
                    if (event instanceof ShowStepTransitionEvent) {
                        byte step = ((ShowStepTransitionEvent) event).step;
                        activity.showStepTransitionDialog(step);
                        // pendingAction is cleared after each of these two dialogs; the master
                        // alert branch does not clear it here and instead hands the event to
                        // MasterAlertCallback.
                        activity.lanbeNixViewModel.pendingAction = null;
                    } else if (event instanceof ShowDiagnosticEvent) {
                        ShowDiagnosticEvent showDiagnosticEvent = (ShowDiagnosticEvent) event;
                        DiagnosticPhase phase = showDiagnosticEvent.phase;
                        boolean success = showDiagnosticEvent.success;
                        activity.showDiagnosticReportDialog(phase, success);
                        activity.lanbeNixViewModel.pendingAction = null;
                    } else if (event instanceof ShowMasterAlertEvent) {
                        Utils.showMessageDialog(activity, new Integer(R.string.diagnostic_report_master_alert_title), R.string.diagnostic_report_master_alert_content, new MasterAlertCallback(event, activity));
                    } else {
                        // Nulling the event marks an unrecognised subtype, including a null value,
                        // so that the check below reports it.
                        event = null;
                    }
                    if (event == null) {
                        ErrorReporter.report();
                        return null;
                    }
                }
                return Unit.INSTANCE;
            case 2:
                UiEvent uiEvent = (UiEvent) value;
                if (uiEvent instanceof ShowTodaysTrainingEvent) {
                    // A fresh adapter is installed each time and filled from the session's
                    // training data before the pending dialog is dismissed and flagged as shown.
                    TrainingAdapter adapter = new TodaysTrainingAdapter();
                    activity.todaysTrainingRecyclerView.setAdapter(adapter);
                    adapter.setItems(CommonUtils.toStepEntries(SightSingingUtilsKt.getSettings().trainingData));
                    DialogController dialogController = activity.pendingTask;
                    if (dialogController != null) {
                        dialogController.dismiss();
                        dialogController.setShown(true);
                    }
                    // The list is scaled to 130% over 1000 ms, then a lifecycle-scoped coroutine
                    // is launched with mode byte 9.
                    activity.todaysTrainingRecyclerView.animate().scaleY(1.3f).scaleX(1.3f).setDuration(1000);
                    CoroutineLauncher.launch(CoroutineLauncher.lifecycleScope(activity), null, new LanbeNixActivityCoroutine(activity, null, (byte) 9), 3);
                } else if (uiEvent instanceof ResetEvent) {
                    activity.updateNextButtonText();
                } else if (uiEvent instanceof FocusNextEvent) {
                    SSButton nextButton = activity.nextButton;
                    StaveAnimations.pulseView(nextButton);
                } else if (uiEvent instanceof ShowAssistantEvent) {
                    // Only the assistant event stores a reminder record keyed by today's formatted
                    // date, written through the store's DAO before the dialog is built.
                    LocalDate now = LocalDate.now();
                    Context applicationContext = activity.getApplicationContext();
                    ReminderStore instance = ReminderStore.getInstance(applicationContext);
                    String format = DateFormatter.format(now);
                    ReminderRecord record = new ReminderRecord(instance, format, true);
                    instance.reminderDao.insert(record);
                    String message = ((ShowAssistantEvent) uiEvent).message;
                    AssistantDialog dialog = new AssistantDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("message", message);

                    // The three dialog branches build the same arguments and fragment tag and
                    // differ only in which event the message is read from.
                    bundle.putBoolean("autoDisappear", false);
                    dialog.setArguments(bundle);
                    dialog.show(activity.getSupportFragmentManager(), "DialogAssistant");
                } else if (uiEvent instanceof ShowInfoEvent) {
                    String message = ((ShowInfoEvent) uiEvent).message;
                    AssistantDialog dialog = new AssistantDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("message", message);

                    bundle.putBoolean("autoDisappear", false);
                    dialog.setArguments(bundle);
                    dialog.show(activity.getSupportFragmentManager(), "DialogAssistant");
                } else if (uiEvent instanceof ShowWarningEvent) {
                    String message = ((ShowWarningEvent) uiEvent).message;
                    AssistantDialog dialog = new AssistantDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("message", message);

                    bundle.putBoolean("autoDisappear", false);
                    dialog.setArguments(bundle);
                    dialog.show(activity.getSupportFragmentManager(), "DialogAssistant");
                } else {
                    uiEvent = null;
                }
                if (uiEvent == null) {
                    ErrorReporter.report();
                    return null;
                }
                return Unit.INSTANCE;
            default:
                UnlockInfo unlockInfo = (UnlockInfo) value;
                if (((LifecycleRegistry) activity.getLifecycle()).state.compareTo(LifecycleState.RESUMED) >= 0) {
                    TrainingSession session = SightSingingUtilsKt.getSettings();
                    if (unlockInfo instanceof UnlockRecord) {
                        LevelManager levelManager = session.levelManager;
                        UnlockRecord unlockRecord = (UnlockRecord) unlockInfo;
                        RecordingStatus recordingStatus = unlockRecord.recordingStatus;
                        // A recorded attempt whose recording status is still NONE starts a
                        // separate coroutine with mode byte 27, whatever the grade.
                        if (unlockRecord.recorded && recordingStatus == RecordingStatus.NONE) {
                            CoroutineLauncher.launch(CoroutineLauncher.lifecycleScope(activity), null, new MultiStepCoroutine(activity, session, null, (byte) 27), 3);
                        }
                        // Grade ordinal 0 goes on to unlocking, ordinal 1 shows the not-stored
                        // label and adjusts the score, and any other ordinal is reported and
                        // returns null.
                        int ordinal = unlockRecord.grade.ordinal();
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                ErrorReporter.report();
                                return null;
                            }
                            // Visibility 0 is View.VISIBLE; this path returns before the playback
                            // handler is stopped and unlocks nothing.
                            activity.gradeNotStoredLabel.setVisibility(0);
                            // The score update receives -10 together with the record's course id,
                            // step index and score.
                            levelManager.updateScore(CoroutineLauncher.lifecycleScope(activity), activity.getApplicationContext(), -10, unlockRecord.courseId, unlockRecord.stepIndex, unlockRecord.score);
                            return Unit.INSTANCE;
                        }
                        // Visibility 4 is View.INVISIBLE, so the label keeps its layout space
                        // while hidden.
                        activity.gradeNotStoredLabel.setVisibility(4);
                        if (recordingStatus != RecordingStatus.NONE) {
                            // The step after the recorded one is unlocked, e.g. stepIndex 2
                            // unlocks step 3, and the unlock dialog coroutine gets that same
                            // index; nothing is unlocked while the status is NONE.
                            int stepIndex = unlockRecord.stepIndex + 1;
                            levelManager.unlockLevelWithCourse(CoroutineLauncher.lifecycleScope(activity), activity.getApplicationContext(), unlockRecord.courseId, stepIndex);
                            CoroutineLauncher.launch(CoroutineLauncher.lifecycleScope(activity), null, new UnlockDialogCoroutine(activity, session, unlockInfo, stepIndex, null), 3);
                        }
                        PlaybackController stepsCourseModeHandler = activity.stepsCourseModeHandler;
                        // Playback in the steps course mode is stopped on every ordinal 0 result,
                        // whether or not a step was unlocked.
                        stepsCourseModeHandler.stop();
                        return Unit.INSTANCE;
                    }
                    // The confirm dialog is shown by the lazily created factory over the binding
                    // root, using the session generator and an ActivityCallback in mode 1.
                    if (unlockInfo instanceof ShowConfirmDialogEvent) {
                        ((DialogFactory) activity.bindingLazy.getValue()).show(activity.getBinding().root, session.generator, new ActivityCallback(activity, (byte) 1));
                    } else if (unlockInfo instanceof SessionCompleteEvent) {
                        // A finished session launches the coroutine with mode byte 5 and skips
                        // both analytics and the rating prompt.
                        if (session.finished) {
                            CoroutineLauncher.launch(CoroutineLauncher.lifecycleScope(activity), null, new LanbeNixActivityCoroutine(activity, null, (byte) 5), 3);
                            return Unit.INSTANCE;
                        }
                        // The completed-exercise count comes from the ALL difficulty entry; a
                        // missing map or count skips both the analytics event and the rating
                        // prompt.
                        Map map = (Map) session.sightSingingReport.getLevelsData().get(DifficultyLevel.ALL);
                        Integer num = map != null ? (Integer) map.get(MetricType.COUNT) : null;
                        if (num != null) {
                            Bundle bundle2 = new Bundle();
                            bundle2.putInt("count", num.intValue());
                            ((SightSingingApplication) activity.getApplication()).getAnalytics().logEvent(bundle2, "exercise_complete");
                        }
                        // The rating prompt needs at least 30 exercises, e.g. a count of 30 shows
                        // it and 29 does not; autoPlay is set before initSettings runs, so later
                        // completions on the same session object skip it.
                        if (!session.autoPlay && num != null && num.intValue() >= 30) {
                            new RateDialog().show(activity.getSupportFragmentManager(), "DialogRateMain");
                            session.autoPlay = true;
                            SightSingingUtilsKt.initSettings(activity.getApplicationContext());
                        }
                    } else if (unlockInfo instanceof FocusSendEvent) {
                        StaveAnimations.pulseView(activity.sendButton);
                    } else {
                        // An UnlockInfo subtype not handled above is reported and makes emit
                        // return null.
                        ErrorReporter.report();
                        return null;
                    }
                }
                // Unlock values arriving while the activity is below RESUMED are ignored here.
                return Unit.INSTANCE;
        }
    }
}
