/*
 * Turns a click on one of the activity's views into the behaviour picked by the action code given
 * at construction. Most codes call an activity method or open a dialog fragment whose arguments
 * come from the current training settings. Code 1 starts a sight-singing attempt. It checks
 * loading state, permission and data, builds a performance tracker, launches indicator and pitch
 * coroutines, sends an "open" for the recording file and animates the start helper. Code 10 starts
 * or stops playback of the exercise parts through the playback controller. Code 8 reads the
 * recorded attempt back and asks for a name before sharing it.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.daldavel.android.sightsinging.R;
import com.daldavel.android.sightsinging.scorecontainer.ScoreContainerView;
import com.daldavel.android.sightsinging.lanbenix.LanbeNixActivity;
import com.daldavel.android.sightsinging.lanbenix.views.TonicButton;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;

final public class LanbeNixClickListener implements View.OnClickListener
{
  /**
   * Picks the branch taken in onClick. Codes 0 to 15 have their own case, and every other value
   * falls to the default, which opens the lower-speaker volume dialog.
   */
  public final byte action;
  public final LanbeNixActivity activity;

  public LanbeNixClickListener( LanbeNixActivity activity, byte action)
  {
    this.action = action;
    this.activity = activity;
  }
  
  @Override
  public final void onClick( View view)
  {
    switch (action) {
      case 0:
        // Code 0 routes the click through the activity's own menu handling, as if the help menu
        // item had been chosen.
        activity.onOptionsItemSelected( activity.helpMenuItem);
        break;

      case 1: {
        // While a load is running, the same button cancels it instead of starting a second
        // attempt.
        if (activity.isLoading) {
          activity.cancelLoading();
          return;
        }
        TrainingSession settings = SightSingingUtils.getSettings();
        // A nonzero result is treated as the record-audio permission not being granted. The
        // attempt stops after the dialog and nothing else is started.
        if (ContextHelper.checkSelfPermission( activity.pdAudioManager.context, "android.permission.RECORD_AUDIO") != 0) {
          Utils.showMessageDialog(
              activity,
              R.string.record_audio_not_allowed_alert_title,
              R.string.record_audio_not_allowed_alert_content,
              null);
          return;
        }
        // An assignment session needs its segment source. Without one the attempt is dropped with
        // only a log entry.
        if (settings.isAssignmentSession()) {
          SegmentSource segmentSource = settings.sessionState.segmentSource;
          if (segmentSource == null) {
            Log.e( "LanbeNixActivity", "[Error] No assignmentId with an assignment sheet.");
            return;
          }
        }
        LanbeNixViewModel lanbeNixViewModel = activity.lanbeNixViewModel;
        // Both lists must be filled, because the start bar position below is looked up in
        // barPositions by the indicator bar index.
        if ((lanbeNixViewModel.notes.isEmpty()) || (lanbeNixViewModel.barPositions.isEmpty())) {
          Log.w( "LanbeNixActivity", "[Warning] Required data is not ready yet for starting sight singing.");
          return;
        }
        if (!activity.isLoading) {
          activity.resetAnimatorDurationScale();
          // isLoading is set before any coroutine starts, so a further click on this button takes
          // the cancel path above.
          activity.isLoading = true;
          activity.onSessionTypeDialogOkClicked( true);
          activity.resetResult();
          TrainingSession session = SightSingingUtils.getSettings();
          TimeSignature timeSignature = session.getTimeSignature();
          double noteLength = NoteUtils.getNoteLength( timeSignature);
          int beamCount = NoteUtils.getBeamCount( timeSignature);
          LanbeNixViewModel viewModel = activity.lanbeNixViewModel;
          ArrayList barPositions = viewModel.barPositions;
          ScoreContainerView scoreContainerView = activity.scoreContainerView;
          // The start bar is read from barPositions at the indicator bar index. The start time is
          // that index times tempo times note length, so index 2, tempo 0.5 and note length 4 give
          // 4.0.
          int startBarPosition = ((Number) barPositions.get( scoreContainerView.getIndicatorBarIndex())).intValue();
          double startTime = activity.scoreContainerView.getIndicatorBarIndex() * activity.tempo * noteLength;
          viewModel.startBarPosition = startBarPosition;
          viewModel.startTime = startTime;
          activity.startUptime = SystemClock.uptimeMillis();
          DoubleHolder delayHolder = new DoubleHolder();
          // The same sum goes to the activity and to the holder passed to the indicator task, and
          // it is computed again as audioDelay further down.
          activity.startDelay = delayHolder.value = activity.baseTempo + 0.023219954648526078;
          activity.currentBarPosition = activity.lanbeNixViewModel.startBarPosition;
          ObjectHolder objectHolder = new ObjectHolder();
          View startHelperView = activity.getBinding().startHelper;
          int ordinal = session.startHelperMode.ordinal();
          int helperVisibility;
          // Ordinal 0 shows the helper and ordinal 1 hides it while keeping its layout space. Any
          // other ordinal reaches noBranchMatched and returns before the tracker is built.
          if (ordinal == 0) {
            helperVisibility = View.VISIBLE;
          } else if (ordinal == 1) {
            helperVisibility = View.INVISIBLE;
          } else {
            WhenErrors.noBranchMatched();
            return;
          }
          startHelperView.setVisibility( helperVisibility);
          LanbeNixViewModel model = activity.lanbeNixViewModel;
          // The tracker is built after startUptime, startBarPosition and startDelay are assigned,
          // since it takes their current values.
          model.performanceTracker = new PerformanceTracker(
              model.notes,
              model.keySignature,
              activity.scoreContainerView,
              activity.tempo,
              activity.startUptime,
              model.startBarPosition,
              model.measureCount,
              activity.startDelay,
              session.repeatCount,
              session.voiceRange,
              activity.speakerButtonsVisible);
          // The indicator task gets one frame per 1/24 of the tempo value, so a tempo of 0.5 gives
          // a frame duration of about 0.0208.
          double frameDuration = activity.tempo / 24.0;
          double audioDelay = activity.baseTempo + 0.023219954648526078;
          // Both tick counters are reset just before their coroutine is launched, so each task
          // counts from zero for this attempt.
          activity.playbackTick = 0;
          LifecycleScope scope = CoroutineHelpers.lifecycleScope( activity);
          Dispatcher dispatcher = AppDispatchers.background;
          activity.indicatorJob = CoroutineHelpers.launch( scope, dispatcher,
              new IndicatorUpdateTask( activity, frameDuration, audioDelay, objectHolder, delayHolder, null), 2);
          activity.pitchTick = 0;
          activity.pitchJob = CoroutineHelpers.launch( CoroutineHelpers.lifecycleScope( activity), dispatcher,
              new PitchTrackingTask( noteLength, beamCount, null, activity), 2);
          File filesDir = activity.getFilesDir();
          // The recording target is recordedAttempt.wav in the files directory, the same file that
          // code 8 reads back for sharing.
          PdSender.send( "open", new Object[]{ new File( filesDir, "recordedAttempt.wav").getAbsolutePath()});
          ScoreContainerView containerView = activity.scoreContainerView;
          int loopCount = activity.lanbeNixViewModel.loopCount;
          // The container's own start helper is animated only when the container has it enabled,
          // using the same visibility rule as above.
          if (containerView.startHelperEnabled) {
            TrainingSession helperSettings = SightSingingUtils.getSettings();
            View startHelper = containerView.startHelper;
            int helperOrdinal = helperSettings.startHelperMode.ordinal();
            int startHelperVisibility;
            if (helperOrdinal == 0) {
              startHelperVisibility = View.VISIBLE;
            } else if (helperOrdinal == 1) {
              startHelperVisibility = View.INVISIBLE;
            } else {
              WhenErrors.noBranchMatched();
              return;
            }
            startHelper.setVisibility( startHelperVisibility);
            float startX = containerView.startHelper.getX();
            View target = containerView.startHelper;
            // Both ends pass through Utils.adjustPosition. The 240 is added to the raw x before
            // adjusting.
            float fromX = Utils.adjustPosition( target.getX());
            // Slides the start helper 240 px to the right over one beat
            ObjectAnimator animator = ObjectAnimator.ofFloat( target, "x",
                new float[]{ fromX, Utils.adjustPosition( (float) (containerView.startHelper.getX() + 240.0))});
            containerView.startHelperAnimator = animator;
            if (animator != null) {
              double secondsPerBeat = helperSettings.getSecondsPerBeat();
              // Duration in milliseconds is note length times seconds per beat times 1000, so note
              // length 1 at 0.5 seconds per beat gives 500 ms.
              animator.setDuration( (long) (NoteUtils.getNoteLength( helperSettings.getTimeSignature()) * secondsPerBeat * 1000.0));
            }
            if (containerView.startHelperAnimator != null) {
              containerView.startHelperAnimator.setInterpolator( new LinearInterpolator());
            }
            if (containerView.startHelperAnimator != null) {
              containerView.startHelperAnimator.addListener(
                  new StartHelperAnimatorListener( containerView, startX, loopCount, startX));
            }
            if (containerView.startHelperAnimator != null) {
              containerView.startHelperAnimator.start();
            }
          }
          // Action code 10 is passed to this coroutine on a scope built from the main dispatcher,
          // not from the activity's lifecycle scope used above.
          CoroutineHelpers.launch( ScopeFactory.create( MainDispatcher.instance), null,
              new ActivityCoroutine( activity, null, (byte) 10), 3);
        }
        return;
      }
      case 2: {
        // The current key name is passed so the picker can show it. The tag DialogDrillKey names
        // the fragment in the manager.
        KeySignature keyMode = SightSingingUtils.getSettings().keyMode;
        Bundle bundle = new Bundle();
        bundle.putString( "drillKey", keyMode.keyName);
        KeyPickerDialogFragment dialogFragment = new KeyPickerDialogFragment();
        dialogFragment.setArguments( bundle);
        dialogFragment.show(activity.getSupportFragmentManager(), "DialogDrillKey");
        break;
      }
      case 3: {
        MinorScale minorScale = SightSingingUtils.getSettings().defaultHarmonyOrScale;
        Bundle bundle = new Bundle();
        // The scale's name goes in as a string argument, the same way the key picker gets its key.
        bundle.putString( "minorScale", minorScale.name);
        MinorScaleDialog dialogFragment = new MinorScaleDialog();
        dialogFragment.setArguments( bundle);
        dialogFragment.show(activity.getSupportFragmentManager(), "DialogMinorScale");
        break;
      }
      case 4:
        // Codes 4 and 5 pick the practice or the real session radio button through the same
        // activity handler.
        activity.onSessionRadioClicked( R.id.radioButtonPractice);
        break;
      case 5:
        activity.onSessionRadioClicked( R.id.radioButtonReal);
        break;
      case 6:
        // Passes false here, while code 1 passes true to the same method before starting.
        activity.onSessionTypeDialogOkClicked( false);
        break;
      case 7:
        activity.onNextClicked();
        break;
      case 8: {
        AssignmentModeHandler assignmentModeHandler = activity.assignmentModeHandler;
        Context context = (LanbeNixActivity) assignmentModeHandler.activity;
        TrainingSession settings = SightSingingUtils.getSettings();
        SegmentSource segmentSource = settings.sessionState.segmentSource;
        // Nothing happens without a segment source. A missing file and a failed read both leave
        // recording null, which ends the branch with no dialog.
        if (segmentSource != null) {
          Context applicationContext = context.getApplicationContext();
          Lazy lazyInstance = AssignmentLib.lazyInstance;
          File filesDir = applicationContext.getFilesDir();
          byte[] recording;
          if (new File( filesDir, "recordedAttempt.wav").exists()) {
            try {
              File recordingDir = applicationContext.getFilesDir();
              // The whole file is read into memory at once.
              recording = Files.readAllBytes( new File( recordingDir, "recordedAttempt.wav").toPath());
            } catch (Exception e) {
              Log.e( "AssignmentLib",
                  "[Error] Failed to read a recorded file data:" + e.getLocalizedMessage());
              e.printStackTrace();
              recording = null;
            }
          } else {
            recording = null;
          }
          String encodedRecording;
          if (recording != null) {
            // NO_WRAP keeps the Base64 text on one line, with no inserted line breaks.
            encodedRecording = Base64.encodeToString( recording, Base64.NO_WRAP);
          } else {
            encodedRecording = null;
          }
          if (encodedRecording != null) {
            int repeatCount = settings.repeatCount;
            TrainingSession currentSettings = SightSingingUtils.getSettings();
            String userName = currentSettings.userName;
            // The repeat count comes from the settings read at the top of this case, and the user
            // name and settings from a second read.
            ShareRecordingFunction shareRecordingFunc = new ShareRecordingFunction( currentSettings, assignmentModeHandler,
                segmentSource, encodedRecording, repeatCount);
            AudioEngine nameInput = new AudioEngine( context, userName, shareRecordingFunc);
            AlertDialog.Builder builder = new AlertDialog.Builder( context);
            builder.setTitle( context.getString( R.string.your_name_title));
            builder.setMessage( context.getString( R.string.your_name_message));
            builder.setView( R.layout.dialog_name_input);
            builder.setNegativeButton( context.getString( R.string.cancel_button_text), new CancelClickListener());
            // The positive button gets no listener here. The dialog is stored on nameInput before
            // the show listener, which receives nameInput, is attached.
            builder.setPositiveButton( context.getString( R.string.ok), null);
            AlertDialog dialog = builder.create();
            nameInput.alertDialog = dialog;
            dialog.setOnShowListener( new DialogShowListener( nameInput, (byte) 2));
            nameInput.alertDialog.show();
          }
        }
        return;
      }
      case 9: {
        // The hidden-notes dialog opens only in the ear-training singing mode, and any other mode
        // ignores the click.
        if (SightSingingUtils.getSettings().getSessionMode() == ExerciseType.EAR_TRAINING_SINGING) {
          LanbeNixViewModel viewModel13 = activity.lanbeNixViewModel;
          HideMode notesHiddenMode = viewModel13.notesHiddenMode;
          NotesHiddenModeDialogFragment dialogFragment6 = new NotesHiddenModeDialogFragment();
          Bundle bundle = new Bundle();
          bundle.putSerializable( "notesHiddenMode", notesHiddenMode);
          dialogFragment6.setArguments( bundle);
          dialogFragment6.show( activity.getSupportFragmentManager(), null);
        }
        break;
      }
      case 10: {
        // hasPendingUpdate works as a playing flag. When it is set the click stops sight singing,
        // and otherwise playback is scheduled and the flag is set.
        boolean hasPendingUpdate = activity.hasPendingUpdate;
        if (hasPendingUpdate) {
          activity.stopSightSinging();
        } else {
          SessionState sessionState = activity.sessionState;
          if (!hasPendingUpdate) {
            activity.resetAnimatorDurationScale();
            TrainingSession settings2 = SightSingingUtils.getSettings();
            TimeSignature timeSignature = settings2.getTimeSignature();
            double noteLength = NoteUtils.getNoteLength( timeSignature);
            int beamCount = NoteUtils.getBeamCount( timeSignature);
            ScoreContainerView scoreContainerView = activity.scoreContainerView;
            // This is the same start-time formula as in code 1: indicator bar index times tempo
            // times note length.
            double beatDoubleValue = scoreContainerView.getIndicatorBarIndex() * activity.tempo * noteLength;
            // The lead-in is baseTempo minus offset only with the AFTER_COUNTING count-in, and 0
            // otherwise. For example, 2.0 and 0.5 give 1.5.
            double beatLength = settings2.lyricsSetting == CountInMode.AFTER_COUNTING
                ? activity.baseTempo - activity.offset : 0.0;
            activity.hasPendingUpdate = true;
            activity.resetResult();
            CoroutineHelpers.launch( CoroutineHelpers.lifecycleScope( activity), null,
                new ScoreRefreshTask( beatLength, activity, settings2, beatDoubleValue, null), 3);
            // One timing listener and one choice listener are shared by both parts scheduled
            // below.
            TimingListener timingListener = new TimingListener( activity, (byte) 0);
            DialogChoiceListener choiceListener = new DialogChoiceListener( activity, (byte) 6);

            // First part: the part whose speaker level is taken for the articulation of the exercise
            float volume;
            boolean playFirstPart;
            // Articulation ONE plays this part at the higher speaker level, and other
            // articulations at the lower level. A level of exactly 0 skips the part. Without
            // speaker buttons, or with no source, the part plays at 100.
            if (activity.speakerButtonsVisible) {
              ExerciseSource exerciseSource = sessionState.exerciseSource;
              SegmentSource segmentSource = sessionState.segmentSource;
              Articulation articulation;
              if (exerciseSource != null) {
                articulation = exerciseSource.articulation;
              } else if (segmentSource != null) {
                // For segments, the articulation comes from the first note of the first measure.
                // It becomes ONE when the measure, the note or its articulation is missing.
                List segment = (List) ListUtils.first( segmentSource.getMeasures());
                if (segment != null) {
                  Note firstNote = (Note) ListUtils.first( segment);
                  if (firstNote != null) {
                    articulation = firstNote.articulation;
                    if (articulation == null) {
                      articulation = Articulation.ONE;
                    }
                  } else {
                    articulation = Articulation.ONE;
                  }
                } else {
                  articulation = Articulation.ONE;
                }
              } else {
                articulation = null;
              }
              if (articulation != null) {
                if (articulation == Articulation.ONE) {
                  volume = activity.higherSpeakerLevel;
                } else {
                  volume = activity.lowerSpeakerLevel;
                }
                playFirstPart = volume != 0.0F;
              } else {
                playFirstPart = true;
                volume = 100.0F;
              }
            } else {
              playFirstPart = true;
              volume = 100.0F;
            }
            // True for every analyzer setting other than PLAY_ALWAYS, and passed to the scheduler
            // of each part.
            boolean notAlwaysPlayed = settings2.analyzer != PlaybackMode.PLAY_ALWAYS;
            if (playFirstPart) {
              AudioPlaybackController playbackController = activity.lanbeNixViewModel.playbackController;
              LifecycleScope scope = CoroutineHelpers.lifecycleScope( activity);
              LanbeNixViewModel viewModel = activity.lanbeNixViewModel;
              playbackController.scheduleJob(
                  scope,
                  viewModel.notes,
                  activity.tempo,
                  noteLength, beamCount, volume, activity.offset, beatDoubleValue, beatLength,
                  viewModel.loopCount,
                  notAlwaysPlayed, timingListener,
                  choiceListener,
                  "1");
            }

            // Second part: the other part, played with the other speaker level
            List otherPartNotes;
            float otherPartVolume;
            boolean playOtherPart;
            if (activity.speakerButtonsVisible) {
              ExerciseSource exerciseSource = sessionState.exerciseSource;
              SegmentSource segmentSource = sessionState.segmentSource;
              PartsData partsData;
              // The other part takes the opposite level: ONE gives the lower level here. With
              // higher 80 and lower 0, the first part plays at 80 and this part is skipped.
              if (exerciseSource != null) {
                Articulation articulation = exerciseSource.articulation;
                List notes = exerciseSource.getNotes();
                float partVolume = articulation == Articulation.ONE
                    ? activity.lowerSpeakerLevel : activity.higherSpeakerLevel;
                partsData = new PartsData( articulation, notes, partVolume);
              } else if (segmentSource != null) {
                List segment = (List) ListUtils.first( segmentSource.getMeasures());
                Note firstNote;
                Articulation articulation;
                if (segment == null || (firstNote = (Note) ListUtils.first( segment)) == null
                    || (articulation = firstNote.articulation) == null) {
                  articulation = Articulation.ONE;
                }
                // For segment sources, the other part's notes are the source's readySegments list.
                ArrayList readySegments = segmentSource.readySegments;
                float partVolume = articulation == Articulation.ONE
                    ? activity.lowerSpeakerLevel : activity.higherSpeakerLevel;
                partsData = new PartsData( articulation, readySegments, partVolume);
              } else {
                partsData = null;
              }
              if (partsData != null) {
                otherPartNotes = partsData.otherPartNotes;
                otherPartVolume = partsData.otherPartVolume;
                playOtherPart = otherPartVolume > 0.0F;
              } else {
                otherPartNotes = null;
                otherPartVolume = 100.0F;
                playOtherPart = false;
              }
            } else {
              otherPartNotes = null;
              otherPartVolume = 100.0F;
              playOtherPart = false;
            }

            // The flag passed here is true only when the first part was not scheduled and the
            // analyzer is not PLAY_ALWAYS.
            if (playOtherPart && otherPartNotes != null) {
              AudioPlaybackController playbackController = activity.lanbeNixViewModel.playbackController;
              LifecycleScope scope = CoroutineHelpers.lifecycleScope( activity);
              double n4 = activity.tempo;
              double n5 = activity.offset;
              LanbeNixViewModel viewModel = activity.lanbeNixViewModel;
              playbackController.scheduleJob(
                  scope,
                  otherPartNotes,
                  n4,
                  noteLength, beamCount, otherPartVolume, n5, beatDoubleValue, beatLength,
                  viewModel.loopCount,
                  !playFirstPart && notAlwaysPlayed, timingListener,
                  choiceListener,
                  "2");
            }
            boolean isDictation = (settings2.getSessionMode() == ExerciseType.EAR_TRAINING_DICTATION);
            // The delay task runs only outside dictation mode and only when the activity's
            // playEnabled is set.
            if (!isDictation && activity.playEnabled) {
              CoroutineHelpers.launch( CoroutineHelpers.lifecycleScope( activity), null,
                  new PlaybackDelayTask( beatLength, activity, null, (byte) 1), 3);
            }
          }
        }
        break;
      }
      case 11: {
        LanbeNixViewModel viewModel = activity.lanbeNixViewModel;
        KeySignature keySignature = viewModel.keySignature;
        // The tonic items are built from the view model's tonic index and key signature.
        TonicButton.addTonicItems(viewModel.tonicIndex, keySignature);
        break;
      }
      case 12:
        // Codes 12 and 13 call the same level handler with a step of -1 or +1.
        activity.onLevelUpClicked(-1);
        break;
      case 13:
        activity.onLevelUpClicked(1);
        break;
      case 14: {
        TrainingSession settings = SightSingingUtils.getSettings();
        double d = settings.getTempo();
        ExerciseSource exerciseSource = activity.sessionState.exerciseSource;
        // The default bounds are 130 and 30. In REAL mode with an exercise, they narrow to the
        // base tempo plus or minus 10, clamped, so a base of 125 gives 130 and 115.
        double d3 = 130.0;
        double d4 = 30.0;
        TempoInfo tappingTempoInfo = null;
        if (exerciseSource != null) {
          double d2 = exerciseSource.baseTempo;
          tappingTempoInfo = exerciseSource.tempoInfo;
          if (settings.stepsProgress == PracticeMode.REAL) {
            d3 = Math.min(d2 + 10.0, 130.0);
            d4 = Math.max(d2 - 10.0, 30.0);
          }
          // Every branch that sets tappingTempoInfo dereferences it here. The current tempo and
          // both bounds are converted with its beat unit and dot.
          BeatUnit beatUnit = tappingTempoInfo.beatUnit;
          boolean dotted = tappingTempoInfo.dotted;
          d = NoteUtils.unscaleBeatLength(
              beatUnit,
              dotted,
              d);
          d3 = NoteUtils.unscaleBeatLength(
              beatUnit,
              dotted,
              d3);
          d4 = NoteUtils.unscaleBeatLength(
              beatUnit,
              dotted,
              d4);
        }
        Bundle bundle10 = new Bundle();
        // The casts truncate, so 72.9 goes to the picker as 72.
        bundle10.putInt("tempo", (int) d);
        if (tappingTempoInfo != null) {
          bundle10.putString("tempoInfoBeatUnit", tappingTempoInfo.beatUnit.name);
          bundle10.putBoolean("tempoInfoDot", tappingTempoInfo.dotted);
          bundle10.putInt("tempoInfoPerMinute", tappingTempoInfo.perMinute);
        }
        bundle10.putInt("tempoMax", (int) d3);
        bundle10.putInt("tempoMin", (int) d4);
        TempoPickerDialogFragment dialogFragment7 = new TempoPickerDialogFragment();
        dialogFragment7.setArguments( bundle10);
        dialogFragment7.show(activity.getSupportFragmentManager(), "DialogTempo");
        break;
      }
      case 15: {
        // Code 15 edits the higher speaker level and flags it with isHigher true. The default case
        // mirrors it for the lower level.
        float volume = activity.higherSpeakerLevel;
        Bundle bundle11 = new Bundle();
        bundle11.putFloat("volume", volume);
        bundle11.putBoolean("isHigher", true);
        VolumeDialog dialogFragment8 = new VolumeDialog();
        dialogFragment8.setArguments( bundle11);
        dialogFragment8.show(activity.getSupportFragmentManager(), "DialogVolume");
        break;
      }
      default: {
        float volume = activity.lowerSpeakerLevel;
        Bundle bundle12 = new Bundle();
        bundle12.putFloat("volume", volume);
        bundle12.putBoolean("isHigher", false);
        VolumeDialog dialogFragment9 = new VolumeDialog();
        dialogFragment9.setArguments( bundle12);
        dialogFragment9.show(activity.getSupportFragmentManager(), "DialogVolume");
        break;
      }
    }
  }
}
