/*
 * Drives a menu screen from two streams. With type 0, each incoming menu event becomes one UI
 * action, such as starting an activity, launching a result request or showing a dialog fragment.
 * With any other type, each incoming MenuState is copied onto the views held by the activity's
 * binding. Both paths take their collaborators from the MenuActivity given at construction, and
 * handled values return VoidResult.INSTANCE.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldavel.android.sightsinging.R;
import com.daldavel.android.sightsinging.appinfo.AppInfoActivity;
import com.daldavel.android.sightsinging.menu.MenuActivity;
import com.daldavel.android.sightsinging.lanbenix.LanbeNixActivity;
import com.daldavel.android.sightsinging.steps.courseselector.CourseSelectorActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class MenuEventCollector implements ValueCollector {
    /**
     * Fixed at construction and switched on in emit: 0 selects event handling, and any other value
     * selects state rendering.
     */
    public final byte type;
    public final MenuActivity activity;

    public MenuEventCollector(MenuActivity menuActivity, byte type) {
        this.type = type;
        this.activity = menuActivity;
    }

    // Type 0 reacts to menu events; any other type renders the menu state.
    @Override
    public final Object emit(Object value, SuspendHandle continuation) {
        MenuActivity activity = this.activity;
        // Only the featured-courses branch uses this, as the write position while it fills its int
        // array.
        int index = 0;
        switch (this.type) {
            case 0: {
                MenuEvent event = (MenuEvent) value;
                // The event is tested against each known subtype in turn. The first match performs
                // its action and returns, and an event matching none reaches assertThat.fail
                // below.
                if (event instanceof OpenLanbeNix) {
                    Intent intent = new Intent(activity, LanbeNixActivity.class);
                    // This one is started through subscribeResultLauncher instead of
                    // startActivity, unlike the plain navigation branches further down.
                    activity.subscribeResultLauncher.launch(intent);
                    return VoidResult.INSTANCE;
                }
                if (event instanceof ShowIntro) {
                    IntroTopic topic = IntroTopic.SIGHT_SINGING;
                    Context context = activity.getApplicationContext();
                    List slides = CommonUtils.buildIntroSlides(topic, context);
                    Bundle bundle = new Bundle();
                    // The slides are copied into a new ArrayList because
                    // Bundle.putParcelableArrayList accepts only an ArrayList.
                    bundle.putParcelableArrayList("introContents", new ArrayList<>(slides));
                    bundle.putBoolean("hideButtonUntilLastPage", false);
                    IntroDialog introDialog = new IntroDialog();
                    introDialog.setArgs(bundle);
                    introDialog.show(activity.getFragments(), "DialogIntro");
                    return VoidResult.INSTANCE;
                }
                if (event instanceof ShowDiagnosticClef) {
                    new DiagnosticClefDialog().show(activity.getFragments(), "DialogDiagnosticClef");
                    return VoidResult.INSTANCE;
                }
                if (event instanceof TrainingSubscriptionRequired) {
                    // This branch and the ReportSubscriptionRequired branch below show the same
                    // dialog under the same tag. They differ only in the feature parcelable stored
                    // under the feature key.
                    FragmentStack fragments = activity.getFragments();
                    SubscriptionRequiredDialog dialog = new SubscriptionRequiredDialog();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("feature", TrainingFeature.INSTANCE);
                    dialog.setArgs(bundle);
                    dialog.show(fragments, "SubscriptionRequiredDialog");
                    return VoidResult.INSTANCE;
                }
                if (event instanceof ShowTrainingPlan) {
                    new TrainingPlanDialog().show(activity.getFragments(), "DialogTrainingPlan");
                    return VoidResult.INSTANCE;
                }
                if (event instanceof DiagnosticTestRequired) {
                    // No title is passed here, only the message resource and a listener.
                    Utils.showMessageDialog(activity, null, R.string.training_mode_requires_diagnostic_test_alert_content,
                            new IntroDialogListener(activity, (byte) 8));
                    return VoidResult.INSTANCE;
                }
                if (event instanceof ShowTodaysTraining) {
                    new TodaysTrainingDialog().show(activity.getFragments(), "DialogTodaysTraining");
                    return VoidResult.INSTANCE;
                }
                if (event instanceof TodaysTrainingSubscriptionRequired) {
                    // Unlike the diagnostic-test alert above, this alert has a title and no
                    // listener.
                    Utils.showMessageDialog(activity, Integer.valueOf(R.string.subscription_required_alert_title),
                            R.string.subscription_required_alert_content_todays_training, null);
                    return VoidResult.INSTANCE;
                }
                if (event instanceof OpenCourseSelector) {
                    activity.startActivity(new Intent(activity, CourseSelectorActivity.class));
                    return VoidResult.INSTANCE;
                }
                if (event instanceof OpenFeaturedCourses) {
                    Intent intent = new Intent(activity, CourseSelectorActivity.class);
                    ScheduleSource menuViewModel = activity.menuViewModel;
                    // If menuViewModel was never set, failUninitialized is called, and should it
                    // return, throw null raises a NullPointerException. So the code below never
                    // sees a null view model.
                    if (menuViewModel == null) {
                        LateInit.failUninitialized("menuViewModel");
                        throw null;
                    }
                    // The featured indexes come from the view model's current menu state at the
                    // moment the event is handled, not from a state passed to this collector.
                    Collection featured = ((MenuState) menuViewModel.uiState.menu.current()).course.featuredIndexes;
                    // The boxed numbers are unboxed into an int array in iteration order. For
                    // example, a collection of 2 and 5 yields {2, 5} with index ending at 2, and
                    // an empty collection yields an empty array.
                    int[] indexes = new int[featured.size()];
                    Iterator iterator = featured.iterator();
                    while (iterator.hasNext()) {
                        indexes[index] = ((Number) iterator.next()).intValue();
                        index++;
                    }
                    intent.putExtra("featuredIndexes", indexes);
                    activity.startActivity(intent);
                    return VoidResult.INSTANCE;
                }
                if (event instanceof OpenAppInfo) {
                    activity.startActivity(new Intent(activity, AppInfoActivity.class));
                    return VoidResult.INSTANCE;
                }
                if (event instanceof ReportSubscriptionRequired) {
                    FragmentStack fragments = activity.getFragments();
                    SubscriptionRequiredDialog dialog = new SubscriptionRequiredDialog();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("feature", ReportFeature.INSTANCE);
                    dialog.setArgs(bundle);
                    dialog.show(fragments, "SubscriptionRequiredDialog");
                    return VoidResult.INSTANCE;
                }
                if (event instanceof ShowDiagnosticReport) {
                    // Only the stored report's encoded int goes into the bundle, so the report
                    // fragment receives the whole report as a single int.
                    DiagnosticReport diagnosticReport = AppServices.getSettings().diagnosticReport;
                    Bundle bundle = new Bundle();
                    bundle.putInt("diagnosticReport", diagnosticReport.encoded);
                    // The report is opened with its title message, and as neither a post-test
                    // result nor an overwrite.
                    bundle.putBoolean("withTitleMessage", true);
                    bundle.putBoolean("isPostTest", false);
                    bundle.putBoolean("isOverwriteMode", false);
                    DiagnosticReportFragment reportFragment = new DiagnosticReportFragment();
                    reportFragment.setArgs(bundle);
                    reportFragment.show(activity.getFragments(), "DialogDiagnosticReport");
                    return VoidResult.INSTANCE;
                }
                if (event instanceof FlaggedSheetSaveError) {
                    Utils.showDialog(activity, activity.getString(R.string.flagged_sheet_save_error_alert_title),
                            AppServices.getMessages().describeError(((FlaggedSheetSaveError) event).failure.code),
                            new IntroDialogListener(activity, (byte) 9), 16);
                    return VoidResult.INSTANCE;
                }
                if (event instanceof FlaggedSheetCorrupted) {
                    String title = activity.getString(R.string.flagged_sheet_corrupted_alert_title);
                    String content = activity.getString(R.string.flagged_sheet_corrupted_alert_content);
                    Object[] formatArgs = new Object[]{((FlaggedSheetCorrupted) event).number};
                    // The event's number is substituted into the content string's format. For a
                    // number of 3, the content's placeholder becomes 3.
                    String message = String.format(content, Arrays.copyOf(formatArgs, formatArgs.length));
                    Utils.showDialog(activity, title, message, null, 24);
                    return VoidResult.INSTANCE;
                }
                if (event instanceof RequestNotificationPermission) {
                    // POST_NOTIFICATIONS is a runtime permission only from API level 33. On older
                    // versions nothing is requested and the event is simply consumed.
                    if (Build.VERSION.SDK_INT >= 33) {
                        activity.diagnosticResultLauncher.launch("android.permission.POST_NOTIFICATIONS");
                    }
                    return VoidResult.INSTANCE;
                }
                // Reached only by an event type that none of the checks above recognize.
                assertThat.fail();
                return null;
            }
            default: {
                // The rendering branch applies the action button appearance, course summary, badge
                // and per-exercise counts from one MenuState.
                MenuState state = (MenuState) value;
                ButtonAppearance appearance = state.button;
                int flags = MenuActivity.NO_FLAGS;
                MenuBinding binding = activity.binding;
                // binding is read from the activity field again before each use. Any read that
                // finds it unset stops rendering through failUninitialized followed by throw null.
                if (binding == null) {
                    LateInit.failUninitialized("binding");
                    throw null;
                }
                // 0 and 4 are View.VISIBLE and View.INVISIBLE, so a hidden button still keeps its
                // space in the layout.
                binding.actionButton.setVisibility((appearance.visible ? 0 : 4));
                binding = activity.binding;
                if (binding == null) {
                    LateInit.failUninitialized("binding");
                    throw null;
                }
                binding.actionButton.setEnabled(appearance.enabled);
                Integer imageRes = appearance.imageRes;
                // A null imageRes clears the icon's drawable, so an image from an earlier state
                // does not linger.
                if (imageRes == null) {
                    binding = activity.binding;
                    if (binding == null) {
                        LateInit.failUninitialized("binding");
                        throw null;
                    }
                    binding.actionIcon.setImageDrawable(null);
                }
                else {
                    binding = activity.binding;
                    if (binding == null) {
                        LateInit.failUninitialized("binding");
                        throw null;
                    }
                    binding.actionIcon.setImageResource(imageRes);
                }
                binding = activity.binding;
                if (binding == null) {
                    LateInit.failUninitialized("binding");
                    throw null;
                }
                // The tint is applied on every render, including when the tint list is null.
                binding.actionIcon.setImageTintList(appearance.tint);
                Integer colorFilter = appearance.colorFilter;
                // Likewise, a null colorFilter clears any filter set by an earlier state instead
                // of leaving it in place.
                if (colorFilter == null) {
                    binding = activity.binding;
                    if (binding == null) {
                        LateInit.failUninitialized("binding");
                        throw null;
                    }
                    binding.actionIcon.clearColorFilter();
                }
                else {
                    binding = activity.binding;
                    if (binding == null) {
                        LateInit.failUninitialized("binding");
                        throw null;
                    }
                    binding.actionIcon.setColorFilter(colorFilter.intValue());
                }
                binding = activity.binding;
                if (binding == null) {
                    LateInit.failUninitialized("binding");
                    throw null;
                }
                binding.actionIcon.setAlpha(appearance.alpha);
                CourseSummary course = state.course;
                binding = activity.binding;
                if (binding == null) {
                    LateInit.failUninitialized("binding");
                    throw null;
                }
                // titleRes is a string resource id, resolved through the activity's resources.
                binding.courseTitle.setText(activity.getResources().getString(course.titleRes));
                binding = activity.binding;
                if (binding == null) {
                    LateInit.failUninitialized("binding");
                    throw null;
                }
                // The total is shown as its plain decimal string; for example, 12 becomes "12".
                binding.totalLabel.setText(String.valueOf(state.total));
                binding = activity.binding;
                if (binding == null) {
                    LateInit.failUninitialized("binding");
                    throw null;
                }
                TextView progressView = binding.progressLabel;
                Object[] formatArgs = new Object[]{state.progress};
                String progressText = String.format("", Arrays.copyOf(formatArgs, formatArgs.length));
                progressView.setText(progressText);
                binding = activity.binding;
                if (binding == null) {
                    LateInit.failUninitialized("binding");
                    throw null;
                }
                // As with the action button, 4 hides the badge while keeping its space.
                binding.badge.setVisibility((state.showBadge ? 0 : 4));
                Map countsByType = state.countsByType;
                // Walks the value of the lazyLaunchDialog lazy, a map from exercise type to the
                // button views for that type. Each entry is styled from countsByType.
                for (Object entryObject : ((Map) activity.lazyLaunchDialog.getValue()).entrySet()) {
                    Map.Entry entry = (Map.Entry) entryObject;
                    ExerciseType exerciseType = (ExerciseType) entry.getKey();
                    ExerciseButtonViews views = (ExerciseButtonViews) entry.getValue();
                    Integer storedCount = (Integer) countsByType.get(exerciseType);
                    // A type missing from countsByType counts as 0, the same as an explicit zero.
                    int count = (storedCount == null ? 0 : ((int) storedCount));
                    int color;
                    String countText;
                    // A zero count disables the button and shows "0" in light gray at 0.9 alpha.
                    // Any other count enables the button in royal yellow at 0.8 alpha.
                    if (count == 0) {
                        views.button.setEnabled(false);
                        color = Utils.applyAlpha(activity, R.color.lightGrayColor, 0.9);
                        countText = "0";
                    }
                    else {
                        views.button.setEnabled(true);
                        color = Utils.applyAlpha(activity, R.color.royalYellowColor, 0.8);
                        // Counts up to 999 are shown as digits, and anything larger as "--". For
                        // example, 42 shows "42" and 1500 shows "--".
                        int withinLimit = (count <= 999 ? 1 : 0);
                        if (withinLimit == 1) {
                            countText = String.valueOf(count);
                        }
                        else {
                            if (withinLimit != 0) {
                                assertThat.fail();
                                return null;
                            }
                            countText = "--";
                        }
                    }
                    ImageView icon = views.icon;
                    TextView label = views.label;
                    // The same color tints the icon and colors the label text, so both follow the
                    // enabled state.
                    icon.setImageTintList(ColorStateList.valueOf(color));
                    label.setTextColor(color);
                    label.setText(countText);
                }
                return VoidResult.INSTANCE;
            }
        }
    }
}
