/*
 * Routes a view click to one of many dialog, preference and coach-screen actions. It picks the
 * action by an integer kind fixed at construction and casts one stored target object to the type
 * that action expects. Picker-style branches pack the chosen value into a Bundle and post it as a
 * fragment result on the target's parent FragmentManager before dismissing, so a listener
 * registered under the matching request key receives it. Preference branches build bordered
 * confirmation alerts, and the coach branches start fade animations. Kind and target must agree,
 * since each branch casts without checking.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewPropertyAnimator;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.AndroidViewModel;
import androidx.preference.Preference;

import app.coach.AnimationListener;
import app.coach.CoachFragment;
import app.coach.CoachRunnable;
import app.diagnostic.DialogButtonListener;
import app.picker.PickerDialogFragment;
import app.scorefragment.DynamicScoreImageFragment;
import app.settings.drill.DialogShowListener;
import app.alrevel.DiagnosticReportFragment;
import app.lanbenix.RecordingEmailHandler;
import app.ui.picker.MinorScalePickerDialog;
import app.ui.picker.VolumeDialog;

import com.daldavel.android.sightsinging.R;
import com.daldavel.android.sightsinging.SightSingingApplication;
import com.daldavel.android.sightsinging.coach.CoachView;
import com.daldavel.android.sightsinging.setting.Setting;
import com.daldavel.android.sightsinging.widget.preference.DeleteFlaggedSheetsPreference;
import com.daldavel.android.sightsinging.widget.preference.ResetAchievementTestsPreference;
import com.daldavel.android.sightsinging.widget.preference.ssList.SSListPreference;
import com.daldavel.android.sightsinging.widget.preference.twoOptions.TwoOptionsPreference;
import app.util.AppHelpers;
import com.google.firebase.analytics.FirebaseAnalytics;

import email.ErrorStateBinding;

import intro.IntroDialogFragment;
import intro.IntroViewModelFactory;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

/**
 * Instances never change after construction; one class serves many screens by pairing a kind with
 * its target, for example AssistantDialogFragment passes kind 0 with itself so its OK button
 * dismisses it.
 */
public final class ActionClickListener implements View.OnClickListener {

    // Selects which action a click performs on the target.
    public final int kind;
    /**
     * Receiver of the action; its runtime type must match what the case for kind casts it to,
     * otherwise onClick throws ClassCastException.
     */
    public final Object target;

    public ActionClickListener(int n, Object object) {
        this.kind = n;
        this.target = object;
    }

    @Override
    public final void onClick(View view) {
        // Only the kind 1 branch assigns this, and it stays null when the coach root view has no
        // View parent; the end action then receives null.
        View parentView = null;
        switch (this.kind) {
            // Any kind without its own case, such as 4, 7, 8, 9 or anything above 16, lands here
            // and treats the target as a VolumeDialog.
            default: {
                Pair[] pairs = new Pair[2];
                VolumeDialog volumeDialog = (VolumeDialog) this.target;
                FragmentManager resultHost = volumeDialog.getParentFragmentManager();
                Float volume = volumeDialog.volume;
                pairs[0] = new Pair("bundleKeyVolume", volume);
                Boolean isHigher = volumeDialog.isHigher;
                pairs[1] = new Pair("bundleKeyIsHigher", isHigher);
                // Volume and direction are posted under the volume picker request key before
                // dismissing, so the result listener gets both values as the dialog closes.
                resultHost.setFragmentResult("requestKeyVolumePicker", BundleKt.bundleOf(pairs));
                volumeDialog.dismiss();
                return;
            }
            case 16: {
                Pair[] pairs = new Pair[1];
                MinorScalePickerDialog minorScalePicker = (MinorScalePickerDialog) this.target;
                FragmentManager resultHost = minorScalePicker.getParentFragmentManager();
                // The selected scale's value string, not the scale object, goes into the bundle,
                // so the result holds only a plain String.
                String scaleValue = minorScalePicker.selectedScale.value;
                pairs[0] = new Pair("bundleKeyMinorScale", scaleValue);
                resultHost.setFragmentResult("requestKeyMinorScale", BundleKt.bundleOf(pairs));
                // getDialog can return null when the fragment has no dialog attached, hence the
                // check before dismissing.
                Dialog dialog = minorScalePicker.getDialog();
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            }
            case 15: {
                ((TwoOptionsPreference) this.target).showOptions();
                return;
            }
            case 14: {
                ((SSListPreference) this.target).showOptions();
                return;
            }
            case 13: {
                Preference preference = (ResetAchievementTestsPreference) this.target;
                AlertDialog.Builder builder = new AlertDialog.Builder(preference.getContext());
                builder.setTitle(R.string.reset_achievement_tests_alert_title);
                builder.setMessage(R.string.reset_achievement_tests_alert_content);
                // The confirming reset action sits on the negative button and Cancel on the
                // positive one; DialogButtonListener kind 2 receives the preference.
                builder.setNegativeButton(R.string.reset_achievement_tests_alert_button, new DialogButtonListener(2, preference));
                builder.setPositiveButton(R.string.cancel_button_text, null);
                Dialog dialog = builder.create();
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawableResource(R.drawable.background_with_border);
                }
                // Touches outside do not dismiss the alert, so it closes through its buttons or by
                // being cancelled.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setOnShowListener(new DialogShowListener(1, dialog));
                dialog.show();
                return;
            }
            case 12: {
                Preference preference = (DeleteFlaggedSheetsPreference) this.target;
                AlertDialog.Builder builder = new AlertDialog.Builder(preference.getContext());
                builder.setTitle(R.string.delete_flagged_sheets_alert_title);
                builder.setMessage(R.string.delete_flagged_sheets_alert_content);
                // Same alert layout as kind 13, but with the delete-flagged-sheets strings and
                // DialogButtonListener kind 1.
                builder.setNegativeButton(R.string.delete_flagged_sheets_alert_button, new DialogButtonListener(1, preference));
                builder.setPositiveButton(R.string.cancel_button_text, null);
                Dialog dialog = builder.create();
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawableResource(R.drawable.background_with_border);
                }
                dialog.setCanceledOnTouchOutside(false);
                dialog.setOnShowListener(new DialogShowListener(0, dialog));
                dialog.show();
                return;
            }
            case 11: {
                ErrorStateBinding emailDialog = (ErrorStateBinding) this.target;
                EditText emailEditText = emailDialog.emailEditText;
                // Surrounding whitespace is stripped before the text is handed over, so "  x "
                // reaches the handler as "x".
                String email = emailEditText.getText().toString();
                String trimmedEmail;
                if (email != null) {
                    trimmedEmail = StringsKt.trim(email).toString();
                } else {
                    trimmedEmail = null;
                }
                RecordingEmailHandler emailHandler = emailDialog.emailHandler;
                emailHandler.handleEmail(trimmedEmail);
                // The alert closes after the handler returns, whatever the handler did with the
                // value.
                Dialog dialog = emailDialog.alertDialog;
                dialog.dismiss();
                return;
            }
            case 10: {
                Dialog dialog = ((DynamicScoreImageFragment) this.target).getDialog();
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            }
            case 6: {
                DiagnosticReportFragment reportFragment = (DiagnosticReportFragment) this.target;
                // Posts the action string "actionClosed" under the report request key, so the
                // listener learns the report was closed rather than acted on.
                reportFragment.getParentFragmentManager().setFragmentResult(
                        "requestKeyDiagnosticReport",
                        BundleKt.bundleOf(new Pair("bundleKeyReportAction", "actionClosed")));
                Dialog dialog = reportFragment.getDialog();
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            }
            case 5: {
                PickerDialogFragment picker = (PickerDialogFragment) this.target;
                // commitSelection runs first, so the selection is applied before the dialog
                // closes.
                picker.commitSelection();
                Dialog dialog = picker.getDialog();
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            }
            case 3: {
                IntroDialogFragment introFragment = (IntroDialogFragment) this.target;
                AndroidViewModel viewModel = introFragment.getViewModel();
                Setting setting = AppHelpers.getSettings();
                // The flag guard limits the settings write and the tutorial_complete analytics
                // event to the first close; later closes of the intro only dismiss it.
                if (!setting.isIntroAlreadyDisplayed()) {
                    setting.setIntroAlreadyDisplayed(true);
                    // Persisting right after setting the flag keeps the stored settings in step
                    // with the in-memory Setting.
                    AppHelpers.storeSettings(viewModel.getApplication());
                    FirebaseAnalytics firebaseAnalytics = ((SightSingingApplication) viewModel.getApplication()).firebaseAnalytics;
                    firebaseAnalytics.logEvent("tutorial_complete", null);
                }
                Dialog dialog = introFragment.getDialog();
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            }
            case 2: {
                CoachView coachView = (CoachView) this.target;
                // Starts a 100 ms fade to half opacity with an AnimationListener on the view, then
                // calls onClose at once without waiting for the animation; a null callback is
                // skipped.
                coachView.animate().alpha(0.5F).setDuration(100L).setListener(new AnimationListener(0, coachView));
                Function0 onClose = coachView.onClose;
                if (onClose != null) {
                    onClose.invoke();
                }
                return;
            }
            case 1: {
                CoachFragment coachFragment = (CoachFragment) this.target;
                View fragmentView = coachFragment.rootView;
                ViewParent parent;
                if (fragmentView != null) {
                    parent = fragmentView.getParent();
                } else {
                    parent = null;
                }
                if (parent instanceof View) {
                    parentView = (View) parent;
                }
                // When the coach root sits inside a parent View, that parent fades to transparent
                // over 200 ms with acceleration; each chained call is null-checked before the
                // next.
                if (parentView != null) {
                    ViewPropertyAnimator animator = parentView.animate();
                    if (animator != null) {
                        ViewPropertyAnimator fadeAnimator = animator.alpha(0.0F);
                        if (fadeAnimator != null) {
                            ViewPropertyAnimator timedAnimator = fadeAnimator.setDuration(200L);
                            if (timedAnimator != null) {
                                ViewPropertyAnimator acceleratedAnimator = timedAnimator.setInterpolator(new AccelerateInterpolator());
                                if (acceleratedAnimator != null) {
                                    acceleratedAnimator.start();
                                }
                            }
                        }
                    }
                }
                // At the same time the binding's root fades and shrinks to 90 percent over the
                // same 200 ms. Only when that ends does CoachRunnable run, with the fragment and
                // the possibly null parent.
                coachFragment.binding.getRoot().animate().alpha(0.0F).scaleX(0.9F).scaleY(0.9F).setDuration(200L)
                        .setInterpolator(new AccelerateInterpolator())
                        .withEndAction(new CoachRunnable(coachFragment, parentView, 1))
                        .start();
                return;
            }
            // Kind 0 is what AssistantDialogFragment attaches to its OK button, so the click
            // simply dismisses that fragment.
            case 0: {
                ((AssistantDialogFragment) this.target).dismiss();
                return;
            }
        }
    }
}
