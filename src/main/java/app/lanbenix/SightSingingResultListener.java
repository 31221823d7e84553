/*
 * Dispatches fragment results for the sight-singing activity: the request code fixed at
 * construction picks one branch of a switch, which reads the result bundle. Most branches write
 * the chosen value into the shared Setting object, persist it with storeSettings, then refresh or
 * advance the activity. Enum names that are absent or unknown fall back to a default value instead
 * of failing. Other branches open a follow-up dialog, launch a delayed coroutine or open a web
 * page, and any code outside 0 to 10 reaches the help page branch.
 */
package app.lanbenix;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import app.drill.DiagnosticReport;
import app.drill.Key;
import app.drill.MinorScale;
import app.drill.NotesHiddenMode;
import app.resolver.EnumStringResolver;
import androidx.fragment.app.FragmentResultListener;
import app.music.TempoInfo;
import gartatra.FeedbackDialogFragment;
import gartatra.RateDialogFragment;
import app.util.CommonUtils;

import com.daldavel.android.sightsinging.scorecontainer.ScoreContainerView;
import com.daldavel.android.sightsinging.setting.Setting;
import com.daldavel.android.sightsinging.lanbenix.SightSingingActivity;
import app.util.AppHelpers;

import java.util.Objects;

/**
 * Listener for fragment results shown by {@link SightSingingActivity}.
 * The request code selects which kind of result this instance handles.
 */
public final class SightSingingResultListener implements FragmentResultListener {
  /**
   * Fixed per instance, so one listener is registered per result type; the requestKey passed to
   * onFragmentResult is never consulted.
   */
  private final int requestCode;
  private final SightSingingActivity activity;

  public SightSingingResultListener(SightSingingActivity activity, int requestCode) {
    this.requestCode = requestCode;
    this.activity = activity;
  }


  @Override
  public final void onFragmentResult(String requestKey, Bundle bundle) {
    switch (requestCode) {
      case 0:
        {
          // getInt returns 0 when the key is absent, and that 0 would then be handled as the
          // chosen tempo.
          int newTempo = bundle.getInt("bundleKeyTempo");
          Setting setting = AppHelpers.getSettings();
          // Without a player the raw value is compared and stored as is; with one, it is converted
          // using the current beat unit and dot before comparison.
          double temp = newTempo;
          if (activity.levelSequence.player != null) {
            TempoInfo ti = activity.levelSequence.player.tempoInfo;
            temp = AppHelpers.quartersPerMinute(ti.beatUnit, ti.dot, newTempo);
          }
          // Exact double comparison: choosing the same tempo again skips the store, the score
          // rebuild and the attempt reset.
          if (temp != setting.actualTempo()) {
            Context context = activity.getApplicationContext();
            setting.setActualTempo(temp, context);
            Context context2 = activity.getApplicationContext();
            AppHelpers.storeSettings(context2);
            ScoreContainerView scoreContainerView = activity.scoreContainerView;
            // The score beginning is rebuilt from the stored tempo before the screen is redrawn
            // and the attempt is reset.
            scoreContainerView.rebuildScoreBeginning();
            activity.updateScreen(false, true, true);
            activity.resetAttempt(true);
          }
          break;
        }
      case 1:
        {
          float result = bundle.getFloat("bundleKeyVolume");
          boolean isHigher = bundle.getBoolean("bundleKeyIsHigher");
          // One dialog serves two values: the flag decides whether the float goes to levelOffset
          // or scoreScale, and the speaker buttons are then refreshed.
          if (isHigher) {
            activity.levelOffset = result;
          } else {
            activity.scoreScale = result;
          }
          activity.updateSpeakerButtons();
          break;
        }
      case 2:
        {
          String modeName = bundle.getString("bundleKeyNotesHiddenMode");
          NotesHiddenMode notesHiddenMode = (NotesHiddenMode) NotesHiddenMode.valueMap
            .get(modeName);
          // An absent or unknown mode name falls back to HIDE_ALL_NOTES.
          if (notesHiddenMode == null) {
            notesHiddenMode = NotesHiddenMode.HIDE_ALL_NOTES;
          }
          Setting setting = AppHelpers.getSettings();
          setting.setNotesHiddenModeForEarTrainingSinging(notesHiddenMode);
          AppHelpers.storeSettings(activity);
          activity.updateNotesVisibility();
          ScoreContainerView scoreContainerView = activity.scoreContainerView;
          // The score is reloaded from the view model's current notes, key, clef and extra notes
          // with the settings' time signature, so the new hiding mode applies to the exercise
          // already on screen.
          scoreContainerView.loadScore(
            activity.getViewModel().notes,
            activity.getViewModel().key,
            setting.actualTimeSignature(),
            activity.getViewModel().clef,
            activity.getViewModel().extraNotes
          );
          break;
        }
      case 3:
        {
          // Defaults to false, so training advances only when the dismiss flag is explicitly set.
          boolean dismiss = bundle.getBoolean("bundleKeyDictationDismiss", false);
          if (dismiss) {
            activity.advanceTraining();
          }
          break;
        }
      case 4:
        {
          String scaleName = bundle.getString("bundleKeyMinorScale");
          MinorScale minorScale = (MinorScale) MinorScale.valueMap
            .get(scaleName);
          // An absent or unknown scale name falls back to HARMONIC.
          if (minorScale == null) {
            minorScale = MinorScale.HARMONIC;
          }
          Setting setting2 = AppHelpers.getSettings();
          setting2.setMinorScale(minorScale);
          Context context4 = activity.getApplicationContext();
          AppHelpers.storeSettings(context4);
          activity.advanceTraining();
          break;
        }
      case 5:
        {
          String keyName = bundle.getString("bundleKeyKey");
          Key key = EnumStringResolver.resolveKey(keyName);
          if (key == null) {
            key = Key.NATURAL;
          }
          Setting setting3 = AppHelpers.getSettings();
          setting3.setDrillKey(key);
          Context context5 = activity.getApplicationContext();
          AppHelpers.storeSettings(context5);
          // The attempt is reset before the exercise is rebuilt; if refreshExercise returns false
          // an error alert is shown and the octave controls are left as they were.
          activity.resetAttempt(false);
          if (!activity.refreshExercise(true, true, true, false)) {
            activity.showScoreErrorAlert();
          } else {
            activity.updateOctaveControls();
          }
          break;
        }
      case 6:
        {
          String action = bundle.getString("bundleKeyReportAction");
          // Objects.equals tolerates a null action; any value other than the two handled ones,
          // including null, does nothing.
          if (Objects.equals(action, "actionClosed")) {
            // The test's report and its training plan are stored, then the screen closes.
            new DiagnosticSetupAction(0, AppHelpers.getSettings(), activity).invoke();
          } else if (Objects.equals(action, "actionOverwrite")) {
            int result2 = bundle.getInt("bundleKeyOverwriteReport");
            // Boxed because valueMap is looked up by object key; an absent int key gives 0, which
            // is looked up like any other value, and no match falls back to NONE.
            Integer i = result2;
            DiagnosticReport report = (DiagnosticReport) DiagnosticReport.valueMap.get(i);
            if (report == null) {
              report = DiagnosticReport.NONE;
            }
            Setting setting4 = AppHelpers.getSettings();
            setting4.setDiagnosticReport(report);
            Context context6 = activity.getApplicationContext();
            // The report is set before training data is initialized from it, and only afterwards
            // are the settings stored.
            setting4.initializeTrainingDataBasedOnDiagnosticReport(context6);
            Context context7 = activity.getApplicationContext();
            AppHelpers.storeSettings(context7);
          }
          break;
        }
      case 7:
        {
          boolean result3 = bundle.getBoolean("bundleKeyRatingReply");
          // A positive reply opens the rating dialog, any other reply the feedback dialog; the
          // tags identify each in the fragment manager.
          if (result3) {
            new RateDialogFragment().show(activity.getSupportFragmentManager(), "DialogRateAskForRating");
          } else {
            new FeedbackDialogFragment().show(activity.getSupportFragmentManager(), "DialogRateAskForFeedback");
          }
          break;
        }
      case 8:
        {
          boolean result4 = bundle.getBoolean("bundleKeyDismissed", false);
          if (result4) {
            // Controls are disabled first so no input is taken while the delayed action runs in
            // the activity's lifecycle scope, which cancels it if the activity is destroyed.
            activity.disableControls();
            BuildersKt.launch(
              LifecycleOwnerKt.getLifecycleScope(activity),
              EmptyCoroutineContext.INSTANCE,
              CoroutineStart.DEFAULT,
              new DelayedActivityAction(0, null, activity)
            );
          }
          break;
        }
      case 9:
        {
          // A missing flag reads as false, so it switches automatic coach messages off.
          boolean result5 = bundle.getBoolean("bundleKeyAutoDisplayCoachMessage", false);
          Setting setting5 = AppHelpers.getSettings();
          setting5.setAutoDisplayCoachMessage(result5);
          Context context8 = activity.getApplicationContext();
          AppHelpers.storeSettings(context8);
          break;
        }
      case 10:
        {
          String string = "http://play.google.com/store/apps/details?id=com.example.app";
          // A Japanese interface gets a language parameter appended to the store listing address.
          if (AppHelpers.languageCode(activity).equals("ja")) {
            string = string + "&hl=ja";
          }
          CommonUtils.openUrl(string, activity);
          break;
        }
      default:
        {
          // Reached by every request code other than 0 to 10; the help page opened depends on the
          // language code.
          String string2 = AppHelpers.languageCode(activity).equals("ja")
            ? "http://help-jp.example/#9"
            : "http://help.example/#contact-us";
          CommonUtils.openUrl(string2, activity);
        }
    }
  }
}
