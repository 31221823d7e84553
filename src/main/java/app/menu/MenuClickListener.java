/*
 * One click-listener class serves many menu buttons, and the kind given at construction picks the
 * reaction. Some kinds call the activity's MenuViewModel directly, either selecting a Course or
 * launching a MenuSuspendAction with a fixed code. Other kinds animate the clicked view's
 * GradientDrawable background through CommonUtils.animateBackgroundColor and pass along a
 * MenuDeferredAction. Kind 9 forwards to the activity's report options item. The activity's
 * menuViewModel must be assigned before any view-model kind is clicked.
 */
package app.menu;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.MenuItem;
import android.view.View;


import com.daldavel.android.sightsinging.menu.MenuActivity;

import app.drill.Course;
import app.util.CommonUtils;

import intro.IntroCourse;

public final class MenuClickListener implements View.OnClickListener {
    /**
     * Values 0 to 13 have their own cases. Every other value takes the default branch, which
     * launches MenuSuspendAction code 0.
     */
    public final int kind;
    public final MenuActivity activity;

    public MenuClickListener(MenuActivity menuActivity, int i) {
        this.kind = i;
        this.activity = menuActivity;
    }

    public final void onClick(View v) {
        Drawable background;
        GradientDrawable content;
        final MenuActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                MenuViewModel viewModel = activity.menuViewModel;
                if (viewModel == null) {
                    // menuViewModel is a lateinit property, so reading it unassigned throws
                    // UninitializedPropertyAccessException. The throw null after this call is
                    // never reached.
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("menuViewModel");
                    throw null;
                }
                // reading the companion initializes IntroCourse
                Object introCourseCompanion = IntroCourse.Companion;
                // Uses the two-argument MenuSuspendAction constructor, whereas every other launch
                // here passes an explicit code.
                viewModel.launch(new MenuSuspendAction(viewModel, null));
                return;
            case 1:
                MenuViewModel viewModel2 = activity.menuViewModel;
                if (viewModel2 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("menuViewModel");
                    throw null;
                }
                viewModel2.selectTraining(Course.SIGHT_SINGING);
                return;
            case 2:
                background = v.getBackground();
                // If the background is not a GradientDrawable, or there is none, the click does
                // nothing, and the deferred action is never created.
                content = (background instanceof GradientDrawable) ? (GradientDrawable) background : null;
                if (content != null) {
                    // Chain for kind 2: deferred kind 8 launches MenuSuspendAction code 5.
                    CommonUtils.animateBackgroundColor(activity, content, new MenuDeferredAction(activity, 8));
                }
                return;
            case 3:
                MenuViewModel viewModel3 = activity.menuViewModel;
                if (viewModel3 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("menuViewModel");
                    throw null;
                }
                viewModel3.selectTraining(Course.EAR_TRAINING_DICTATION);
                return;
            case 4:
                background = v.getBackground();
                content = (background instanceof GradientDrawable) ? (GradientDrawable) background : null;
                if (content != null) {
                    // Chain for kind 4: deferred kind 5 launches code 6.
                    CommonUtils.animateBackgroundColor(activity, content, new MenuDeferredAction(activity, 5));
                }
                return;
            case 5:
                MenuViewModel viewModel4 = activity.menuViewModel;
                if (viewModel4 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("menuViewModel");
                    throw null;
                }
                viewModel4.selectTraining(Course.EAR_TRAINING_SINGING);
                return;
            case 6:
                background = v.getBackground();
                content = (background instanceof GradientDrawable) ? (GradientDrawable) background : null;
                if (content != null) {
                    // Chain for kind 6: deferred kind 4 launches code 4.
                    CommonUtils.animateBackgroundColor(activity, content, new MenuDeferredAction(activity, 4));
                }
                return;
            case 7:
                MenuViewModel viewModel5 = activity.menuViewModel;
                if (viewModel5 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("menuViewModel");
                    throw null;
                }
                viewModel5.launch(new MenuSuspendAction(viewModel5, null, 3));
                return;
            case 8:
                MenuViewModel viewModel6 = activity.menuViewModel;
                if (viewModel6 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("menuViewModel");
                    throw null;
                }
                viewModel6.launch(new MenuSuspendAction(viewModel6, null, 1));
                return;
            case 9:
                MenuItem menuItem = activity.reportMenuItem;
                // A null report item makes the click do nothing.
                if (menuItem != null) {
                    activity.onOptionsItemSelected(menuItem);
                }
                return;
            case 10:
                background = v.getBackground();
                content = (background instanceof GradientDrawable) ? (GradientDrawable) background : null;
                if (content != null) {
                    // Chain for kind 10: deferred kind 1 launches code 10.
                    CommonUtils.animateBackgroundColor(activity, content, new MenuDeferredAction(activity, 1));
                }
                return;
            case 11:
                background = v.getBackground();
                content = (background instanceof GradientDrawable) ? (GradientDrawable) background : null;
                if (content != null) {
                    // Chain for kind 11: deferred kind 3 launches code 13.
                    CommonUtils.animateBackgroundColor(activity, content, new MenuDeferredAction(activity, 3));
                }
                return;
            case 12:
                background = v.getBackground();
                content = (background instanceof GradientDrawable) ? (GradientDrawable) background : null;
                if (content != null) {
                    // Chain for kind 12: deferred kind 6 launches code 8.
                    CommonUtils.animateBackgroundColor(activity, content, new MenuDeferredAction(activity, 6));
                }
                return;
            case 13:
                background = v.getBackground();
                content = (background instanceof GradientDrawable) ? (GradientDrawable) background : null;
                if (content != null) {
                    // Chain for kind 13: deferred kind 7 launches code 11.
                    CommonUtils.animateBackgroundColor(activity, content, new MenuDeferredAction(activity, 7));
                }
                return;
            default:
                MenuViewModel viewModel7 = activity.menuViewModel;
                if (viewModel7 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("menuViewModel");
                    throw null;
                }
                viewModel7.launch(new MenuSuspendAction(viewModel7, null, 0));
                return;
        }
    }
}
