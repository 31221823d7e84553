/*
 * Handles fragment results sent back to an activity, and the kind byte given at construction
 * decides which branch runs. Most branches read a value from the result bundle under a fixed key
 * and fall back to a default when it is missing or unrecognized. They then write it into the
 * shared settings from SettingsStore.current(), save through the application context and refresh
 * the affected part of the activity. Other branches open a follow-up dialog, open a web page or
 * finish the activity with a result. The requestKey argument is not consulted.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.daldavel.android.sightsinging.scorecontainer.ScoreContainerView;
import com.daldavel.android.sightsinging.lanbenix.LanbeNixActivity;
import com.daldavel.android.sightsinging.steps.LevelManager;

import java.util.List;

import kotlin.Lazy;

public final class LanbeNixResultListener implements BundleResultListener {
    /**
     * Selects the branch in onFragmentResult; values 0 to 11 have their own branches, and every
     * other value takes the default one.
     */
    public final byte kind;
    public final LanbeNixActivity activity;

    public LanbeNixResultListener(LanbeNixActivity lanbeNixActivity, byte b) {
        this.kind = b;
        this.activity = lanbeNixActivity;
    }

    @Override
    public final void onFragmentResult(Bundle bundle, String requestKey) {
        byte kind = this.kind;
        LanbeNixActivity activity = this.activity;
        switch (kind) {
            case 0: {
                // A true rating reply opens the rating dialog; false, or a missing key (getBoolean
                // then gives false), opens the feedback dialog.
                if (bundle.getBoolean("bundleKeyRatingReply")) {
                    new RateForRatingDialog().showDialog(activity.fragmentManager(), "DialogRateAskForRating");
                } else {
                    new RateForFeedbackDialog().showDialog(activity.fragmentManager(), "DialogRateAskForFeedback");
                }
                return;
            }
            case 1: {
                String string = bundle.getString("bundleKeyMinorScale");
                MinorScale stored = (MinorScale) MinorScale.byName.get(string);
                // An unknown or missing scale name falls back to HARMONIC.
                MinorScale minorScale = stored == null ? MinorScale.HARMONIC : stored;
                SettingsStore.current().minorScale = minorScale;
                Context applicationContext = activity.getApplicationContext();
                SettingsStore.save(applicationContext);
                activity.refreshScore();
                return;
            }
            case 2: {
                String string = bundle.getString("bundleKeyKey");
                MusicKey parsed = KeyParser.parse(string);
                // A key string the parser cannot read, including a missing one, falls back to
                // NATURAL.
                MusicKey key = parsed == null ? MusicKey.NATURAL : parsed;
                SettingsStore.current().key = key;
                Context applicationContext = activity.getApplicationContext();
                SettingsStore.save(applicationContext);
                // Playback is reset before the score is regenerated for the new key; if generation
                // throws, renderScore is skipped, the error view is shown and the failure is
                // logged.
                activity.resetPlayback(false);
                try {
                    // lets the checked exception raised by the calls below be caught
                    if (false) {
                        throw (ScoreGenerationException) null;
                    }
                    activity.generateScore(true, true, true, false);
                    activity.renderScore();
                } catch (ScoreGenerationException e) {
                    activity.showScoreError();
                    Log.e("LanbeNixActivity", "[Error] Failed to generate a music score: " + e);
                }
                return;
            }
            case 3: {
                String string = bundle.getString("bundleKeyReportAction");
                // Only the two known actions do anything; any other or missing action is ignored.
                if (Checks.areEqual(string, "actionOverwrite")) {
                    int i = bundle.getInt("bundleKeyOverwriteReport");
                    // Maps the stored integer back to an overwrite choice, and unknown values
                    // become NONE.
                    ReportOverwrite overwrite = (ReportOverwrite) ReportOverwrite.byValue.get(Integer.valueOf(i));
                    if (overwrite == null) {
                        overwrite = ReportOverwrite.NONE;
                    }
                    LanbeNixViewModel viewModel = activity.lanbeNixViewModel;
                    // With the late-initialized view model still unset, the branch ends in an
                    // exception instead of calling a method on null.
                    if (viewModel == null) {
                        Checks.throwUninitialized("lanbeNixViewModel");
                        throw null;
                    }
                    viewModel.overwriteReport(overwrite);
                } else if (Checks.areEqual(string, "actionStartTraining")) {
                    Intent intent = new Intent();
                    intent.putExtra("extra_start_todays_training", true);
                    // Result code -1 equals Activity.RESULT_OK, and the extra carries the
                    // start-training flag back to the calling activity.
                    activity.setResult(-1, intent);
                    activity.finish();
                }
                return;
            }
            case 4: {
                // Acts only when the bundle reports a dismissal; a missing key counts as not
                // dismissed.
                if (bundle.getBoolean("bundleKeyDismissed", false)) {
                    activity.hideOverlay();
                    // The task is launched in the activity's lifecycle scope, after the overlay is
                    // hidden.
                    CoroutineLauncher.launch(CoroutineLauncher.lifecycleScope(activity), null, new ActivityTaskLambda(activity, null, (byte) 2), 3);
                }
                return;
            }
            case 5: {
                // A missing key turns automatic coach messages off, because the default passed
                // here is false.
                boolean autoDisplay = bundle.getBoolean("bundleKeyAutoDisplayCoachMessage", false);
                SettingsStore.current().autoDisplayCoachMessage = autoDisplay;
                Context applicationContext = activity.getApplicationContext();
                SettingsStore.save(applicationContext);
                return;
            }
            case 6: {
                new StoreDialog().showDialog(activity.fragmentManager(), "DialogStoreUI");
                return;
            }
            case 7: {
                // The store page address is built from the device's language code.
                String language = AppUtils.languageCode(activity);
                Lazy settingsLazy = SettingsStore.lazyStore;
                LinkOpener.openUrl(AppUtils.storeUrl(language, "com.example.vocaltrainer"), activity);
                return;
            }
            case 8: {
                // A "ja" language code gets a localized contact page, and every other code gets
                // the default one.
                LinkOpener.openUrl(AppUtils.languageCode(activity).equals("ja") ? "https://jp.vocal-trainer.example/#11"
                        : "https://vocal-trainer.example/#contact-us", activity);
                return;
            }
            case 9: {
                int i = bundle.getInt("bundleKeyTempo");
                SettingState settings = SettingsStore.current();
                // The picked tempo is bounded by the active drill's tempo range, through
                // AppUtils.clamp, whenever a drill is active.
                double tempo = i;
                DrillState drill = activity.session.activeDrill;
                if (drill != null) {
                    TempoRange range = drill.tempoRange;
                    tempo = AppUtils.clamp(range.min, range.max, tempo);
                }
                // Nothing is written or refreshed when the result equals the current actual tempo.
                if (tempo != settings.getActualTempo()) {
                    Context applicationContext = activity.getApplicationContext();
                    ModeSettings modes = settings.modeSettings;
                    // The tempo goes where the current mode keeps it: free and review modes have
                    // their own settings, steps mode goes through the level manager for the custom
                    // level, step and substep, diagnostic mode only logs an error, and every other
                    // mode uses the general tempo field. The (int) casts truncate, so 92.5 would
                    // be stored as 92.
                    if (settings.isFreeMode()) {
                        FreeModeSetting freeMode = modes.freeMode;
                        freeMode.tempo = (int) tempo;
                    } else if (settings.isDiagnosticMode()) {
                        Log.e("Setting",
                                "[Error] The 'setActualTempo()' should not be used with the diagnostic mode.");
                    } else if (settings.isReviewMode()) {
                        ReviewModeSetting reviewMode = modes.reviewMode;
                        reviewMode.tempo = (int) tempo;
                    } else if (settings.isStepsMode()) {
                        LevelManager levelManager = settings.levelManager;
                        CustomLevel customLevel = settings.customLevel;
                        // getClass() acts as a null check, throwing before a null custom level
                        // reaches the level manager.
                        customLevel.getClass();
                        levelManager.setCustomizedTempo(applicationContext, tempo, customLevel, settings.customStep, settings.customSubstep);
                    } else {
                        settings.tempo = (int) tempo;
                    }
                    // Settings are saved in every mode, including diagnostic mode, where no tempo
                    // was changed.
                    Context saveContext = activity.getApplicationContext();
                    SettingsStore.save(saveContext);
                    ScoreContainerView view = activity.scoreContainerView;
                    if (view == null) {
                        Checks.throwUninitialized("scoreContainerView");
                        throw null;
                    }
                    // The tempo display is refreshed, then playback is refreshed and reset.
                    view.refreshTempo();
                    activity.refreshPlayback(false, true, true);
                    activity.resetPlayback(true);
                }
                return;
            }
            case 10: {
                float volume = bundle.getFloat("bundleKeyVolume");
                // The bundle flag chooses which of the two volume levels receives the value, and
                // applyVolumes runs either way.
                if (bundle.getBoolean("bundleKeyIsHigher")) {
                    activity.higherVolume = volume;
                } else {
                    activity.lowerVolume = volume;
                }
                activity.applyVolumes();
                return;
            }
            case 11: {
                String string = bundle.getString("bundleKeyNotesHiddenMode");
                NotesHiddenMode stored = (NotesHiddenMode) NotesHiddenMode.byName.get(string);
                // Unknown or missing mode names fall back to HIDE_ALL_NOTES.
                NotesHiddenMode mode = stored == null ? NotesHiddenMode.HIDE_ALL_NOTES : stored;
                SettingState settings = SettingsStore.current();
                settings.notesHiddenMode = mode;
                // Unlike the other branches, this one saves with the activity itself as context.
                SettingsStore.save(activity);
                activity.updateNotesHiddenButton();
                ScoreContainerView view = activity.scoreContainerView;
                if (view == null) {
                    Checks.throwUninitialized("scoreContainerView");
                    throw null;
                }
                LanbeNixViewModel viewModel = activity.lanbeNixViewModel;
                if (viewModel == null) {
                    Checks.throwUninitialized("lanbeNixViewModel");
                    throw null;
                }
                List notes = viewModel.notes;
                MusicKey key = viewModel.key;
                ScoreStyle style = settings.scoreStyle();
                // The view model field is checked again before its highlight range is read.
                LanbeNixViewModel currentViewModel = activity.lanbeNixViewModel;
                if (currentViewModel == null) {
                    Checks.throwUninitialized("lanbeNixViewModel");
                    throw null;
                }
                NoItems empty;
                // One empty list instance fills both list arguments.
                view.showNotes(notes, key, style, false, false, currentViewModel.highlightRange, empty = NoItems.INSTANCE, empty, null);
                return;
            }
            default: {
                // The default branch covers every kind above 11 and any negative byte, and it
                // refreshes the score only when a dictation was dismissed.
                if (bundle.getBoolean("bundleKeyDictationDismiss", false)) {
                    activity.refreshScore();
                }
                return;
            }
        }
    }
}
