/*
 * Collects two kinds of values for MenuActivity, chosen by the variant fixed at construction.
 * Variant 0 receives MenuAction events and maps each type to one effect: starting an activity,
 * showing a dialog fragment under a fixed tag, showing an alert, or requesting notification
 * permission. Any other variant receives MenuUiState snapshots and pushes them into the activity's
 * view binding: the diagnostic button, the featured title, the item counts, today's checkmark and
 * one flag per course. Neither path suspends; both return Unit once the views or dialogs have been
 * updated.
 */
package app.menu;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldavel.android.sightsinging.ConstantsKt;
import com.daldavel.android.sightsinging.R;
import com.daldavel.android.sightsinging.appinfo.AppInfoActivity;
import com.daldavel.android.sightsinging.menu.MenuActivity;
import com.daldavel.android.sightsinging.lanbenix.SightSingingActivity;
import com.daldavel.android.sightsinging.steps.courseselector.CourseSelectorActivity;
import app.util.AppHelpers;

import app.diagnostic.DiagnosticClefDialogFragment;
import app.drill.Course;
import app.drill.DiagnosticReport;
import app.alrevel.DiagnosticReportFragment;
import app.trainingplan.TrainingPlanDialogFragment;
import app.util.CommonUtils;
import intro.IntroCourse;
import intro.IntroDialogFragment;
import training.TodaysTrainingDialogFragment;

import androidx.core.app.ActivityCompat;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class MenuEventHandler implements FlowCollector<Object> {
  public final int variant;
  public final MenuActivity activity;

  public MenuEventHandler(MenuActivity menuActivity, int variant) {
    this.variant = variant;
    this.activity = menuActivity;
  }

  @Override
  public final Object emit(Object obj, Continuation<? super Unit> continuation) {
    switch (this.variant) {
      case 0:
        // The cast assumes variant-0 collectors only ever see MenuAction values; any other type
        // throws ClassCastException before a branch is tried.
        MenuAction menuAction = (MenuAction) obj;
        if (menuAction instanceof SightSingingAction) {
          this.activity.startActivity(new Intent(this.activity, (Class<?>) SightSingingActivity.class));
        } else if (menuAction instanceof ShowIntroDialog) {
          MenuActivity menuActivity = this.activity;
          // reading the companion initializes IntroCourse
          Object introCourseCompanion = IntroCourse.Companion;
          Bundle introArguments = new Bundle();
          // The arguments are read by string key, so these keys must match the ones
          // IntroDialogFragment reads.
          introArguments.putString("introCourse", "sightsinging");
          introArguments.putBoolean("hideButtonUntilLastPage", false);
          IntroDialogFragment introDialogFragment = new IntroDialogFragment();
          introDialogFragment.setArguments(introArguments);
          // Each event builds a fresh fragment and adds it under tag "DialogIntro".
          introDialogFragment.show(menuActivity.getSupportFragmentManager(), "DialogIntro");
        } else if (menuAction instanceof DiagnosticClefDialogAction) {
          new DiagnosticClefDialogFragment().show(this.activity.getSupportFragmentManager(), "DialogDiagnosticClef");
        } else if (menuAction instanceof ShowDiagnosticTestRequiredAlert) {
          MenuActivity menuActivity = this.activity;
          String title = menuActivity.getString(R.string.setting_required_alert_title);
          kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
          String content = this.activity.getString(R.string.setting_required_alert_content_diagnostic_test);
          kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(content, "getString(...)");
          // The title and content are both null-checked before use, because the alert helper
          // receives them as plain strings.
          CommonUtils.showAlertDialog$default(menuActivity, title, content, null, 24);
        } else if (menuAction instanceof EmptyStateObjectB) {
          new TrainingPlanDialogFragment().show(this.activity.getSupportFragmentManager(), "DialogTrainingPlan");
        } else if (menuAction instanceof EmptyStateObject) {
          // Unlike the today's-training alert below, this dialog has a null title and passes a
          // MenuDeferredAction built with 9 instead of null.
          CommonUtils.showMessageDialog(this.activity, (Integer) null, R.string.training_mode_requires_diagnostic_test_alert_content, new MenuDeferredAction(this.activity, 9));
        } else if (menuAction instanceof ShowTodaysTrainingDialog) {
          new TodaysTrainingDialogFragment().show(this.activity.getSupportFragmentManager(), "DialogTodaysTraining");
        } else if (menuAction instanceof ShowTodaysTrainingRequiredAlert) {
          CommonUtils.showMessageDialog(this.activity, Integer.valueOf(R.string.setting_required_alert_title), R.string.setting_required_alert_content_todays_training, null);
        } else if (menuAction instanceof CourseSelectorAction) {
          this.activity.startActivity(new Intent(this.activity, (Class<?>) CourseSelectorActivity.class));
        } else if (menuAction instanceof FeaturedCourseAction) {
          Intent intent = new Intent(this.activity, (Class<?>) CourseSelectorActivity.class);
          MenuViewModel menuViewModel = this.activity.menuViewModel;
          // menuViewModel is a late-initialized field: if an event arrives before it is assigned,
          // this call throws UninitializedPropertyAccessException, and the throw null line is
          // never reached.
          if (menuViewModel == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("menuViewModel");
            throw null;
          }
          // The featured indexes are read from the state at the moment the event is handled and
          // sent as an int array, e.g. list [2, 5] becomes the extra featuredIndexes = {2, 5}.
          intent.putExtra("featuredIndexes", CollectionsKt.toIntArray(((MenuUiState) menuViewModel.readOnlyState.getValue()).featuredContent.indexes));
          this.activity.startActivity(intent);
        } else if (menuAction instanceof AppInfoAction) {
          this.activity.startActivity(new Intent(this.activity, (Class<?>) AppInfoActivity.class));
        } else if (menuAction instanceof ShowFlaggedModeRequiredAlert) {
          MenuActivity menuActivity = this.activity;
          String title = menuActivity.getString(R.string.setting_required_alert_title);
          kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
          String content = this.activity.getString(R.string.setting_required_alert_content_flagged_mode);
          kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(content, "getString(...)");
          CommonUtils.showAlertDialog$default(menuActivity, title, content, null, 24);
        } else if (menuAction instanceof DiagnosticReportAction) {
          // The report comes from stored settings, not from the UI state, and is passed as its int
          // value along with withTitleMessage true and isOverwriteMode false.
          DiagnosticReport diagnosticReport = AppHelpers.getSettings().getDiagnosticReport();
          kotlin.jvm.internal.Intrinsics.checkNotNullParameter(diagnosticReport, "diagnosticReport");
          Bundle bundle = new Bundle();
          bundle.putInt("diagnosticReport", diagnosticReport.value);
          bundle.putBoolean("withTitleMessage", true);
          bundle.putBoolean("isOverwriteMode", false);
          DiagnosticReportFragment diagnosticReportFragment = new DiagnosticReportFragment();
          diagnosticReportFragment.setArguments(bundle);
          diagnosticReportFragment.show(this.activity.getSupportFragmentManager(), "DialogDiagnosticReport");
        } else if (menuAction instanceof ShowFlaggedSheetSaveErrorAlert) {
          MenuActivity menuActivity = this.activity;
          String title = menuActivity.getString(R.string.flagged_sheet_save_error_alert_title);
          // The alert body is the flagged sheet's notes serialized by the shared Gson instance, so
          // the dialog shows JSON text rather than a resource string.
          String notesJson = AppHelpers.defaultGson().toJson(((ShowFlaggedSheetSaveErrorAlert) menuAction).flaggedSheet.notes);
          kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(notesJson, "toJson(...)");
          // This is the only alert here that passes a MenuDeferredAction (built with 10) together
          // with 16, where the other alerts pass null with 24.
          CommonUtils.showAlertDialog$default(menuActivity, title, notesJson, new MenuDeferredAction(this.activity, 10), 16);
        } else if (menuAction instanceof ShowFlaggedSheetCorruptedAlert) {
          MenuActivity menuActivity = this.activity;
          String title = menuActivity.getString(R.string.flagged_sheet_corrupted_alert_title);
          String content = this.activity.getString(R.string.flagged_sheet_corrupted_alert_content);
          kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(content, "getString(...)");
          // String.format fills the resource's placeholder with deletedCount in the default
          // locale; Arrays.copyOf only copies the one-element argument array.
          CommonUtils.showAlertDialog$default(menuActivity, title, String.format(content, Arrays.copyOf(new Object[]{Integer.valueOf(((ShowFlaggedSheetCorruptedAlert) menuAction).deletedCount)}, 1)), null, 24);
        } else {
          // Any MenuAction subtype that matches none of the branches above and is not
          // NotificationPermissionAction throws NoWhenBranchMatchedException, so a new subtype
          // needs its own branch.
          if (!(menuAction instanceof NotificationPermissionAction)) {
            throw new NoWhenBranchMatchedException();
          }
          // POST_NOTIFICATIONS is a runtime permission only from API 33, so on older versions this
          // event does nothing; the result comes back through the activity's permission callback
          // with REQUEST_CODE_POST_NOTIFICATIONS.
          if (Build.VERSION.SDK_INT >= 33) {
            ActivityCompat.requestPermissions(this.activity, new String[]{"android.permission.POST_NOTIFICATIONS"}, ConstantsKt.REQUEST_CODE_POST_NOTIFICATIONS);
          }
        }
        return Unit.INSTANCE;
      default:
        // Here each value is a full MenuUiState and every bound view is redrawn from it, so each
        // emission must carry the complete state.
        MenuUiState menuUiState = (MenuUiState) obj;
        DiagnosticButtonState diagnosticButtonState = menuUiState.diagnosticButtonState;
        MenuActivity activity = this.activity;
        View view = activity.binding.diagnosticButton;
        boolean isVisible = diagnosticButtonState.isVisible;
        // 0 is View.VISIBLE and 4 is View.INVISIBLE, so a hidden button still keeps its layout
        // space.
        view.setVisibility(isVisible ? 0 : 4);
        this.activity.binding.diagnosticButton.setEnabled(diagnosticButtonState.isEnabled);
        ColorStateList tintList = diagnosticButtonState.tintList;
        // A null tint, image or color filter leaves the view's previous value in place rather than
        // clearing it, while alpha is applied on every update.
        if (tintList != null) {
          this.activity.binding.diagnosticButtonImage.setImageTintList(tintList);
        }
        Integer imageResource = diagnosticButtonState.imageResource;
        if (imageResource != null) {
          this.activity.binding.diagnosticButtonImage.setImageResource(imageResource.intValue());
        }
        Integer colorFilter = diagnosticButtonState.colorFilter;
        if (colorFilter != null) {
          this.activity.binding.diagnosticButtonImage.setColorFilter(colorFilter.intValue());
        }
        this.activity.binding.diagnosticButtonImage.setAlpha(diagnosticButtonState.alpha);
        FeaturedContent featuredContent = menuUiState.featuredContent;
        this.activity.binding.featuredOptionTitle.setText(featuredContent.title);
        // The green count is formatted with default-locale digits; with green 12 and total 40, the
        // two labels read "12" and " / 40".
        this.activity.binding.greenItemCountLabel.setText(String.format(Locale.getDefault(), "%d", Arrays.copyOf(new Object[]{Integer.valueOf(menuUiState.greenItemCount)}, 1)));
        this.activity.binding.totalItemCountLabel.setText(String.format(" / %s", Arrays.copyOf(new Object[]{Integer.valueOf(menuUiState.totalItemCount)}, 1)));
        // The checkmark uses the same 0/4 visibility rule, so it keeps its space when training is
        // not completed.
        this.activity.binding.todaysTrainingCheckmark.setVisibility(menuUiState.isTodayTrainingCompleted ? 0 : 4);
        Map allFlaggedSheets = menuUiState.allFlaggedSheets;
        // The loop runs over the activity's course-to-FlagBindings map, not over the state map, so
        // only courses with bindings are drawn and extra entries in the state are ignored.
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) this.activity.lazyAppDefaults.getValue()).entrySet()) {
          Course course = (Course) entry.getKey();
          FlagBindings flagBindings = (FlagBindings) entry.getValue();
          List list = (List) allFlaggedSheets.get(course);
          // A course missing from allFlaggedSheets is drawn as if it had zero flagged sheets.
          if (list == null) {
            list = CollectionsKt.emptyList();
          }
          int color;
          String str;
          // With no sheets, the flag is disabled and drawn light gray at 0.9 alpha with label "0";
          // otherwise it is enabled and drawn royal yellow at 0.8 alpha.
          if (list.size() == 0) {
            flagBindings.flag.setEnabled(false);
            color = CommonUtils.getColorWithAlpha(activity, R.color.lightGrayColor, 0.9d);
            str = "0";
          } else {
            flagBindings.flag.setEnabled(true);
            color = CommonUtils.getColorWithAlpha(activity, R.color.royalYellowColor, 0.8d);
            int size = list.size();
            // A count of 999 shows "999", and any count of 1000 or more shows "--".
            if (size <= 999) {
              str = String.valueOf(list.size());
            } else {
              str = "--";
            }
          }
          ImageView flagImage = flagBindings.flagImage;
          TextView flagCount = flagBindings.flagCount;
          // The same color tints both the flag icon and its count text.
          flagImage.setImageTintList(ColorStateList.valueOf(color));
          flagCount.setTextColor(color);
          flagCount.setText(str);
        }
        return Unit.INSTANCE;
    }
  }
}
