/*
 * Routes taps from the sight-singing screen to the matching action, chosen by the id given at
 * construction. Id 0 starts an attempt and sets up the note matcher, the clock and beat
 * coroutines, and the start-helper animation. A second tap while hasPendingAlert is set stops the
 * attempt. Id 12 starts playback of one or two parts, or stops it while isRecording is set. Id 9
 * sends the recorded attempt for an assignment. Several ids open dialog fragments and pass their
 * current values in a Bundle, and the rest forward to activity methods. All state is shared
 * through activity fields and the settings object.
 */
package app.lanbenix;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwnerKt;

import com.daldavel.android.sightsinging.R;
import com.daldavel.android.sightsinging.scorecontainer.ScoreContainerView;
import com.daldavel.android.sightsinging.setting.Setting;
import com.daldavel.android.sightsinging.lanbenix.SightSingingActivity;
import com.daldavel.android.sightsinging.lanbenix.views.TonicButton;
import app.util.AppHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import app.util.CommonUtils;
import app.music.ExtendedStaffSettings;
import app.music.TempoInfo;
import app.score.Player;
import app.scoring.NoteMatcher;
import app.database.SheetViewModel;
import app.ui.picker.KeyPickerDialog;
import app.ui.picker.MinorScalePickerDialog;
import app.ui.picker.TempoDialog;
import app.ui.picker.VolumeDialog;
import app.ui.hidden.NotesHiddenDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.callback.ActionCallback;
import forms.DismissOnClickListener;
import app.settings.drill.DialogShowListener;
import email.ErrorStateBinding;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import app.holder.DoubleHolder;
import app.holder.CounterHolder;
import app.score.ScoreContainerFloatAnimListener;

import app.drill.TimeSignature;
import app.drill.NoteDuration;
import app.drill.NotesHiddenMode;
import app.drill.PlayButtonMode;
import app.drill.Staff;
import app.drill.StepsMode;
import app.drill.Metronome;
import app.drill.Course;
import app.drill.Key;
import app.drill.MinorScale;

public final class SightSingingClickListener implements View.OnClickListener {
    public final int id;
    public final SightSingingActivity activity;

    public SightSingingClickListener(SightSingingActivity sightSingingActivity, int i) {
        this.id = i;
        this.activity = sightSingingActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                SightSingingActivity sightSingingActivity = this.activity;
                // hasPendingAlert marks an attempt as running, so a tap during an attempt stops it
                // instead of starting another.
                if (sightSingingActivity.hasPendingAlert) {
                    sightSingingActivity.stopPractice();
                    return;
                }
                Setting setting = AppHelpers.getSettings();
                // checkSelfPermission returns 0 (PERMISSION_GRANTED) only when access is granted;
                // any other value shows an alert and nothing starts.
                if (ContextCompat.checkSelfPermission(sightSingingActivity, "android.permission.RECORD_AUDIO") != 0) {
                    CommonUtils.showMessageDialog(sightSingingActivity, R.string.record_audio_not_allowed_alert_title, R.string.record_audio_not_allowed_alert_content, null);
                    return;
                } else if (setting.inAssignmentMode() && setting.getAssignmentSheet() == null) {
                    Log.e("SightSingingActivity", "[Error] No assignmentId with an assignment sheet.");
                    return;
                } else if (sightSingingActivity.getViewModel().notes.isEmpty() || sightSingingActivity.getViewModel().barNoteIndices.isEmpty()) {
                    Log.w("SightSingingActivity", "[Warning] Required data is not ready yet for starting sight singing.");
                    return;
                } else if (!sightSingingActivity.hasPendingAlert) {
                    sightSingingActivity.restoreAnimatorDurationScale();
                    // The running flag is set before any coroutine starts, so a tap during setup
                    // is routed to stopPractice.
                    sightSingingActivity.hasPendingAlert = true;
                    sightSingingActivity.resetAttempt(true);
                    sightSingingActivity.disableControls();
                    Setting setting2 = AppHelpers.getSettings();
                    TimeSignature timeSignature = setting2.actualTimeSignature();
                    double barDuration = AppHelpers.barLengthInQuarters(timeSignature);
                    int beatsPerBar = AppHelpers.beatNoteValue(timeSignature);
                    // Starts matching at the first note of the bar under the indicator. For
                    // example, indicator bar 2 with barNoteIndices [0, 4, 9] gives
                    // currentNoteIndex 9.
                    sightSingingActivity.getViewModel().currentNoteIndex = ((Number) sightSingingActivity.getViewModel().barNoteIndices.get(sightSingingActivity.scoreContainerView.getIndicatorBarIndex())).intValue();
                    // Offset of that bar: bar index × elapsedBeats × bar length in quarters. Bar 2
                    // with elapsedBeats 0.5 and a 4/4 bar length of 4 gives 4.0.
                    sightSingingActivity.getViewModel().startOffset = sightSingingActivity.scoreContainerView.getIndicatorBarIndex() * sightSingingActivity.elapsedBeats * barDuration;
                    sightSingingActivity.startTimeMillis = SystemClock.uptimeMillis();
                    DoubleHolder doubleHolder = new DoubleHolder();
                    // scrollPosition is playbackTempo plus a fixed constant. The DoubleHolder gets
                    // a copy that PlaybackClock can update.
                    sightSingingActivity.scrollPosition = sightSingingActivity.playbackTempo + 0.023219954648526078d;
                    doubleHolder.value = sightSingingActivity.scrollPosition;
                    sightSingingActivity.currentStep = sightSingingActivity.getViewModel().currentNoteIndex;
                    // Tick period in milliseconds for PlaybackClock: elapsedBeats / 24 seconds.
                    // With elapsedBeats 0.5 this is 20.8, truncated to 20.
                    long j = (long) ((sightSingingActivity.elapsedBeats / 24.0d) * 1000.0d);
                    CounterHolder counterHolder = new CounterHolder();
                    View indicatorView = sightSingingActivity.getBinding().indicator;
                    // The first indicator display option shows the indicator, the second hides it
                    indicatorView.setVisibility(setting2.getIndicatorDisplay().ordinal() == 0 ? View.VISIBLE : View.INVISIBLE);
                    // The matcher gets the same start index, start time and scroll position as the
                    // clock, so its timing starts from the same point. Its last argument is true
                    // only for the ensemble course.
                    sightSingingActivity.getViewModel().matcher = new NoteMatcher(sightSingingActivity.getViewModel().notes, sightSingingActivity.getViewModel().key, sightSingingActivity.scoreContainerView, sightSingingActivity.elapsedBeats, sightSingingActivity.startTimeMillis, sightSingingActivity.getViewModel().currentNoteIndex, sightSingingActivity.getViewModel().trailingCount, sightSingingActivity.scrollPosition, setting2.getOctaveAdjustment(), setting2.getInstrumentAdjustment(), setting2.actualCourse() == Course.ENSEMBLE);
                    // Both jobs are kept on the activity and run in its lifecycle scope. beatCount
                    // is reset before the beat coroutine starts so counting begins at zero.
                    sightSingingActivity.playbackClockJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(sightSingingActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PlaybackClock(sightSingingActivity, counterHolder, doubleHolder, j, null));
                    sightSingingActivity.beatCount = 0;
                    sightSingingActivity.beatClickJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(sightSingingActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BeatClick(barDuration, beatsPerBar, null, sightSingingActivity));
                    ScoreContainerView scoreContainerView = sightSingingActivity.scoreContainerView;
                    int startBar = sightSingingActivity.getViewModel().startBar;
                    if (scoreContainerView.startHelperEnabled) {
                        // Slide the start helper 240 units to the right over one bar
                        Setting setting6 = AppHelpers.getSettings();
                        View startHelper = scoreContainerView.startHelper;
                        startHelper.setVisibility(setting6.getIndicatorDisplay().ordinal() == 0 ? View.VISIBLE : View.INVISIBLE);
                        // The start position is read before the animation moves the view and is
                        // passed to the end listener together with the start bar.
                        float startX = scoreContainerView.startHelper.getX();
                        float fromX = CommonUtils.roundPosition(scoreContainerView.startHelper.getX());
                        ObjectAnimator animator = ObjectAnimator.ofFloat(scoreContainerView.startHelper, "x", fromX, CommonUtils.roundPosition((float) (scoreContainerView.startHelper.getX() + 240.0)));
                        scoreContainerView.startHelperAnimator = animator;
                        if (animator != null) {
                            // The duration comes from the seconds-per-bar setting; 2.0 seconds per
                            // bar gives a 2000 ms slide.
                            animator.setDuration((long) (setting6.getSecondPerBar() * 1000.0d));
                        }
                        Animator animator1 = scoreContainerView.startHelperAnimator;
                        if (animator1 != null) {
                            animator1.setInterpolator(new LinearInterpolator());
                        }
                        Animator animator2 = scoreContainerView.startHelperAnimator;
                        if (animator2 != null) {
                            animator2.addListener(new ScoreContainerFloatAnimListener(scoreContainerView, startX, startBar, startX));
                        }
                        ObjectAnimator animator3 = scoreContainerView.startHelperAnimator;
                        if (animator3 != null) {
                            animator3.start();
                        }
                    }
                    // Runs on a new main-dispatcher scope rather than the activity's lifecycle
                    // scope, and passes 10 to the delayed action.
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DelayedActivityAction(10, null, sightSingingActivity));
                    return;
                } else {
                    return;
                }
            case 1:
                this.activity.navigateLevel(1);
                return;
            case 2:
                Setting setting3 = AppHelpers.getSettings();
                double actualTempo = setting3.actualTempo();
                SheetViewModel sheetViewModel = this.activity.levelSequence;
                Player player = sheetViewModel.player;
                // Tempo bounds default to 30–130 and are only narrowed when a player exists.
                double d = 30.0d;
                double d2 = 130.0d;
                TempoInfo tempoInfo = null;
                if (player != null) {
                    double c2 = player.tempo;
                    tempoInfo = player.tempoInfo;
                    // In REAL steps mode the range is the player's tempo ±10, clipped to 30–130. A
                    // player tempo of 125 gives 115–130.
                    if (setting3.getStepsMode() == StepsMode.REAL) {
                        d = Math.max(c2 - 10.0d, 30.0d);
                        d2 = Math.min(c2 + 10.0d, 130.0d);
                    }
                    // With a player, tempoInfo is dereferenced directly, so a player is expected
                    // to carry it. The tempo and both bounds are converted to the player's beat
                    // unit, dotted or not.
                    NoteDuration noteDuration = tempoInfo.beatUnit;
                    boolean z = tempoInfo.dot;
                    actualTempo = AppHelpers.beatUnitsPerMinute(noteDuration, z, actualTempo);
                    d2 = AppHelpers.beatUnitsPerMinute(noteDuration, z, d2);
                    d = AppHelpers.beatUnitsPerMinute(noteDuration, z, d);
                }
                // All three values are truncated to ints before being passed to the dialog.
                int i = (int) actualTempo;
                int i2 = (int) d2;
                int i3 = (int) d;
                Bundle bundle = new Bundle();
                bundle.putInt("tempo", i);
                if (tempoInfo != null) {
                    // The tempo info is sent to the dialog as JSON; without a player an empty
                    // string is sent instead.
                    bundle.putString("tempoInfo", AppHelpers.defaultGson().toJson(tempoInfo));
                } else {
                    bundle.putString("tempoInfo", "");
                }
                bundle.putInt("tempoMax", i2);
                bundle.putInt("tempoMin", i3);
                TempoDialog tempoDialog = new TempoDialog();
                tempoDialog.setArguments(bundle);
                tempoDialog.show(this.activity.getSupportFragmentManager(), "DialogTempo");
                return;
            case 3:
                Key key = AppHelpers.getSettings().getDrillKey();
                Bundle bundle2 = new Bundle();
                // The picker gets the stored key's string value as its starting selection; case 4
                // does the same with the minor scale.
                bundle2.putString("drillKey", key.value);
                KeyPickerDialog keyPickerDialog = new KeyPickerDialog();
                keyPickerDialog.setArguments(bundle2);
                keyPickerDialog.show(this.activity.getSupportFragmentManager(), "DialogDrillKey");
                return;
            case 4:
                MinorScale minorScale = AppHelpers.getSettings().getMinorScale();
                Bundle bundle3 = new Bundle();
                bundle3.putString("minorScale", minorScale.value);
                MinorScalePickerDialog minorScalePickerDialog = new MinorScalePickerDialog();
                minorScalePickerDialog.setArguments(bundle3);
                minorScalePickerDialog.show(this.activity.getSupportFragmentManager(), "DialogMinorScale");
                return;
            case 5:
                this.activity.selectMode(R.id.radioButtonPractice);
                return;
            case 6:
                this.activity.selectMode(R.id.radioButtonReal);
                return;
            case 7:
                // Resets the attempt with false, while the start path in case 0 passes true.
                this.activity.resetAttempt(false);
                return;
            case 8:
                this.activity.onNextClicked();
                return;
            case 9:
                Setting setting4 = AppHelpers.getSettings();
                ExtendedStaffSettings assignmentSheet = setting4.getAssignmentSheet();
                if (assignmentSheet != null) {
                    SightSingingActivity sightSingingActivity2 = this.activity;
                    Context applicationContext = sightSingingActivity2.getApplicationContext();
                    byte[] recordedBytes;
                    // A missing file, or a read failure that is logged, both leave recordedBytes
                    // null, and then nothing is sent and no dialog appears.
                    if (new File(applicationContext.getFilesDir(), "recordedAttempt.wav").exists()) {
                        try {
                            recordedBytes = Files.readAllBytes(new File(applicationContext.getFilesDir(), "recordedAttempt.wav").toPath());
                        } catch (Exception e) {
                            Log.e("AssignmentLib", "[Error] Failed to read a recorded file data:" + e.getLocalizedMessage());
                            e.printStackTrace();
                            recordedBytes = null;
                        }
                    } else {
                        recordedBytes = null;
                    }
                    // NO_WRAP keeps the Base64 text on one line with no line breaks.
                    String recordingData = recordedBytes != null ? Base64.encodeToString(recordedBytes, Base64.NO_WRAP) : null;
                    if (recordingData != null) {
                        // The octave adjustment is read before the settings are fetched again, and
                        // the handler receives both.
                        int octaveAdjustment = setting4.getOctaveAdjustment();
                        setting4 = AppHelpers.getSettings();
                        ErrorStateBinding binding = new ErrorStateBinding(sightSingingActivity2, setting4.getEmailAsStudent(), new RecordingEmailHandler(setting4, sightSingingActivity2, assignmentSheet, recordingData, octaveAdjustment));
                        AlertDialog.Builder builder = new AlertDialog.Builder(sightSingingActivity2);
                        builder.setTitle(sightSingingActivity2.getString(R.string.verify_your_email_title));
                        builder.setMessage(sightSingingActivity2.getString(R.string.verify_your_email_message));
                        builder.setView((int) R.layout.dialog_email_input);
                        builder.setNegativeButton(sightSingingActivity2.getString(R.string.cancel_button_text), new DismissOnClickListener());
                        // The positive button gets no listener here. The binding holds the dialog
                        // before the show listener built from it is attached.
                        builder.setPositiveButton(sightSingingActivity2.getString(R.string.ok), null);
                        AlertDialog create = builder.create();
                        binding.alertDialog = create;
                        create.setOnShowListener(new DialogShowListener(2, binding));
                        ((AlertDialog) binding.alertDialog).show();
                        return;
                    }
                    return;
                }
                return;
            case 10:
                SightSingingActivity sightSingingActivity3 = this.activity;
                // Sends the tap through the options-menu handler with the flag menu item, so it
                // follows the same path as the menu entry.
                sightSingingActivity3.onOptionsItemSelected(sightSingingActivity3.flagMenuItem);
                return;
            case 11:
                // The hidden-notes dialog is only offered in the ear-training singing course;
                // other courses ignore the tap.
                if (AppHelpers.getSettings().actualCourse() == Course.EAR_TRAINING_SINGING) {
                    NotesHiddenMode notesHiddenMode = this.activity.getViewModel().notesHiddenMode;
                    NotesHiddenDialog notesHiddenDialog = new NotesHiddenDialog();
                    Bundle bundle4 = new Bundle();
                    bundle4.putSerializable("notesHiddenMode", notesHiddenMode);
                    notesHiddenDialog.setArguments(bundle4);
                    notesHiddenDialog.show(this.activity.getSupportFragmentManager(), (String) null);
                    return;
                }
                return;
            case 12:
                SightSingingActivity sightSingingActivity4 = this.activity;
                // isRecording marks playback as running, so a second tap stops it.
                if (sightSingingActivity4.isRecording) {
                    sightSingingActivity4.stopRecording();
                    return;
                }
                SheetViewModel sheetViewModel2 = sightSingingActivity4.levelSequence;
                if (!sightSingingActivity4.isRecording) {
                    sightSingingActivity4.restoreAnimatorDurationScale();
                    Setting setting5 = AppHelpers.getSettings();
                    TimeSignature timeSignature2 = setting5.actualTimeSignature();
                    double barDuration2 = AppHelpers.barLengthInQuarters(timeSignature2);
                    int beatsPerBar2 = AppHelpers.beatNoteValue(timeSignature2);
                    // The start offset uses the same formula as the attempt start: indicator bar ×
                    // elapsedBeats × bar length.
                    double indicatorBarIndex = sightSingingActivity4.scoreContainerView.getIndicatorBarIndex() * sightSingingActivity4.elapsedBeats * barDuration2;
                    // In AFTER_COUNTING mode the lead-in is playbackTempo minus lastTempo; in
                    // every other mode it is 0.
                    double playbackTempo = setting5.getPlayButtonMode() == PlayButtonMode.AFTER_COUNTING ? sightSingingActivity4.playbackTempo - sightSingingActivity4.lastTempo : 0.0d;
                    // The flag is set and controls are disabled before any player starts, so a tap
                    // during startup stops playback instead of starting it again.
                    sightSingingActivity4.isRecording = true;
                    sightSingingActivity4.disableControls();
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(sightSingingActivity4), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new EndBeatPlayback(playbackTempo, sightSingingActivity4, setting5, indicatorBarIndex, null));
                    ActionCallback actionCallback = new ActionCallback(1, sightSingingActivity4);
                    // Both parts share this callback; each call launches PlayStartDelay with the
                    // reported time and mode 2.
                    Function1<Double, Unit> callbackFunction = time -> {
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(sightSingingActivity4), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PlayStartDelay(time, 2, null, sightSingingActivity4));
                        return Unit.INSTANCE;
                    };
                    boolean z2 = setting5.actualCourse() == Course.ENSEMBLE;
                    // In ensemble mode a part is skipped while its volume is zero
                    boolean playFirstPart = true;
                    float firstPartVolume = 100.0f;
                    if (z2) {
                        Player player2 = sheetViewModel2.player;
                        if (player2 != null) {
                            Staff staff = player2.staff;
                            // Outside ensemble, part one always plays at 100. In ensemble, part
                            // one is skipped when its staff's volume is zero: levelOffset for
                            // Staff.ONE, scoreScale for Staff.TWO.
                            playFirstPart = !(staff == Staff.ONE && sightSingingActivity4.levelOffset == 0.0f || staff == Staff.TWO && sightSingingActivity4.scoreScale == 0.0f);
                            firstPartVolume = staff.ordinal() == 0 ? sightSingingActivity4.levelOffset : sightSingingActivity4.scoreScale;
                        }
                    }
                    // This flag is given to part one when it plays, and to part two only when part
                    // one was skipped, so at most one player receives it as true.
                    boolean z5 = setting5.getMetronome() != Metronome.PLAY_ALWAYS;
                    if (playFirstPart) {
                        sightSingingActivity4.getViewModel().notePlayer.play(LifecycleOwnerKt.getLifecycleScope(sightSingingActivity4), sightSingingActivity4.getViewModel().notes, sightSingingActivity4.elapsedBeats, barDuration2, beatsPerBar2, firstPartVolume, sightSingingActivity4.lastTempo, indicatorBarIndex, playbackTempo, sightSingingActivity4.getViewModel().startBar, z5, actionCallback, callbackFunction, "1");
                    }
                    boolean playSecondPart = false;
                    float secondPartVolume = 100.0f;
                    if (z2) {
                        Player player3 = sheetViewModel2.player;
                        if (player3 != null) {
                            Staff staff2 = player3.staff;
                            // Part two plays only in ensemble with a positive volume for the other
                            // staff. For example, Staff.ONE with levelOffset 0 and scoreScale 60
                            // skips part one and plays part two at 60.
                            playSecondPart = staff2 == Staff.ONE && sightSingingActivity4.scoreScale > 0.0f || staff2 == Staff.TWO && sightSingingActivity4.levelOffset > 0.0f;
                            secondPartVolume = staff2.ordinal() == 0 ? sightSingingActivity4.scoreScale : sightSingingActivity4.levelOffset;
                        }
                    }
                    Player player4 = sheetViewModel2.player;
                    // Without a player there are no second-part notes, so part two cannot play.
                    List secondPartNotes = player4 != null ? player4.secondPartNotes() : null;
                    if (playSecondPart && secondPartNotes != null) {
                        sightSingingActivity4.getViewModel().notePlayer.play(LifecycleOwnerKt.getLifecycleScope(sightSingingActivity4), secondPartNotes, sightSingingActivity4.elapsedBeats, barDuration2, beatsPerBar2, secondPartVolume, sightSingingActivity4.lastTempo, indicatorBarIndex, playbackTempo, sightSingingActivity4.getViewModel().startBar, !playFirstPart && z5, actionCallback, callbackFunction, "2");
                    }
                    // The extra start delay with mode 1 is skipped in the dictation course and
                    // when the screen has no play button.
                    if (setting5.actualCourse() != Course.EAR_TRAINING_DICTATION && sightSingingActivity4.hasPlayButton) {
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(sightSingingActivity4), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PlayStartDelay(playbackTempo, 1, null, sightSingingActivity4));
                        return;
                    }
                    return;
                }
                return;
            case 13:
                Key key2 = this.activity.getViewModel().key;
                // Plays the tonic notes for the view model's tonic and key.
                TonicButton.showTonicNotes(this.activity.getViewModel().tonic, key2);
                return;
            case 14:
                // Moves to the previous level, the opposite of case 1.
                this.activity.navigateLevel(-1);
                return;
            case 15:
                float f2 = this.activity.levelOffset;
                Bundle bundle5 = new Bundle();
                // Id 15 edits levelOffset with isHigher true; the default case edits scoreScale
                // with isHigher false. Both dialogs use the same tag.
                bundle5.putFloat("volume", f2);
                bundle5.putBoolean("isHigher", true);
                VolumeDialog volumeDialog = new VolumeDialog();
                volumeDialog.setArguments(bundle5);
                volumeDialog.show(this.activity.getSupportFragmentManager(), "DialogVolume");
                return;
            default:
                float f3 = this.activity.scoreScale;
                Bundle bundle6 = new Bundle();
                bundle6.putFloat("volume", f3);
                bundle6.putBoolean("isHigher", false);
                VolumeDialog volumeDialog2 = new VolumeDialog();
                volumeDialog2.setArguments(bundle6);
                volumeDialog2.show(this.activity.getSupportFragmentManager(), "DialogVolume");
                return;
        }
    }
}
