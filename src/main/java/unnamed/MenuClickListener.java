/*
 * Handles clicks on the menu buttons, choosing the action from the kind byte fixed at
 * construction. Some kinds animate the tapped view's gradient background with an
 * IntroDialogListener carrying a per-button code. Others act on the activity's menuViewModel,
 * either launching an EarTrainingModeEmitter through k65.m or opening an exercise type directly.
 * Any unlisted kind opens the report menu item.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.MenuItem;
import android.view.View;

import com.daldavel.android.sightsinging.menu.MenuActivity;

public final class MenuClickListener implements View.OnClickListener {
    /**
     * Values 0 to 13 have their own branches; anything else takes the default report branch.
     */
    public final byte kind;
	public final MenuActivity activity;
    
    public MenuClickListener(MenuActivity menuActivity, byte b) {
        this.kind = b;
        this.activity = menuActivity;
    }
    
    @Override
    public final void onClick(View view) {
        byte kind = this.kind;
        GradientDrawable gradientDrawable = null;
        MenuActivity menuActivity = this.activity;
        switch (kind) {
            // The animation branches (kinds 0, 1, 2, 3, 7, 9 and 11) differ only in the code given
            // to IntroDialogListener: 0→5, 1→0, 2→1, 3→3, 7→2, 9→6, 11→4. A background that is not
            // a GradientDrawable, including null, makes the click do nothing.
            case 0: {
                Drawable background = view.getBackground();
                if (background instanceof GradientDrawable) {
                    gradientDrawable = (GradientDrawable) background;
                }
                if (gradientDrawable != null) {
                    Utils.animateBackgroundColor(menuActivity, gradientDrawable, new IntroDialogListener(menuActivity, (byte) 5));
                    return;
                }
                return;
            }
            case 1: {
                Drawable background = view.getBackground();
                if (background instanceof GradientDrawable) {
                    gradientDrawable = (GradientDrawable) background;
                }
                if (gradientDrawable != null) {
                    Utils.animateBackgroundColor(menuActivity, gradientDrawable, new IntroDialogListener(menuActivity, (byte) 0));
                    return;
                }
                return;
            }
            case 2: {
                Drawable background = view.getBackground();
                if (background instanceof GradientDrawable) {
                    gradientDrawable = (GradientDrawable) background;
                }
                if (gradientDrawable != null) {
                    Utils.animateBackgroundColor(menuActivity, gradientDrawable, new IntroDialogListener(menuActivity, (byte) 1));
                    return;
                }
                return;
            }
            case 3: {
                Drawable background = view.getBackground();
                if (background instanceof GradientDrawable) {
                    gradientDrawable = (GradientDrawable) background;
                }
                if (gradientDrawable != null) {
                    Utils.animateBackgroundColor(menuActivity, gradientDrawable, new IntroDialogListener(menuActivity, (byte) 3));
                    return;
                }
                return;
            }
            // Kinds 4, 12 and 13 launch an EarTrainingModeEmitter built with byte 0, 3 and 1
            // respectively, passing k54.x(scheduleSource) first and 3 last to k65.m. Kind 5 uses
            // the emitter's two-argument constructor instead.
            case 4: {
                ScheduleSource scheduleSource = menuActivity.menuViewModel;
                if (scheduleSource != null) {
                    k65.m(k54.x(scheduleSource), null, new EarTrainingModeEmitter(scheduleSource, null, (byte) 0), 3);
                    return;
                } else {
                    // menuViewModel must be set before any view-model branch runs. When it is
                    // null, kh1.R receives the property name, and the throw null after it raises
                    // NullPointerException if R returns.
                    kh1.R("menuViewModel");
                    throw null;
                }
            }
            case 5: {
                ScheduleSource scheduleSource = menuActivity.menuViewModel;
                if (scheduleSource == null) {
                    kh1.R("menuViewModel");
                    throw null;
                }
                IntroCategory category = IntroCategory.ALL;
                k65.m(k54.x(scheduleSource), null, new EarTrainingModeEmitter(scheduleSource, null), 3);
                return;
            }
            // Kinds 6, 8 and 10 skip the emitter and call openExercise directly with sight
            // singing, dictation and ear-training singing respectively.
            case 6: {
                ScheduleSource scheduleSource = menuActivity.menuViewModel;
                if (scheduleSource != null) {
                    scheduleSource.openExercise(ExerciseType.SIGHT_SINGING);
                    return;
                } else {
                    kh1.R("menuViewModel");
                    throw null;
                }
            }
            case 7: {
                Drawable background = view.getBackground();
                if (background instanceof GradientDrawable) {
                    gradientDrawable = (GradientDrawable) background;
                }
                if (gradientDrawable != null) {
                    Utils.animateBackgroundColor(menuActivity, gradientDrawable, new IntroDialogListener(menuActivity, (byte) 2));
                    return;
                }
                return;
            }
            case 8: {
                ScheduleSource scheduleSource = menuActivity.menuViewModel;
                if (scheduleSource != null) {
                    scheduleSource.openExercise(ExerciseType.EAR_TRAINING_DICTATION);
                    return;
                } else {
                    kh1.R("menuViewModel");
                    throw null;
                }
            }
            case 9: {
                Drawable background = view.getBackground();
                if (background instanceof GradientDrawable) {
                    gradientDrawable = (GradientDrawable) background;
                }
                if (gradientDrawable != null) {
                    Utils.animateBackgroundColor(menuActivity, gradientDrawable, new IntroDialogListener(menuActivity, (byte) 6));
                    return;
                }
                return;
            }
            case 10: {
                ScheduleSource scheduleSource = menuActivity.menuViewModel;
                if (scheduleSource != null) {
                    scheduleSource.openExercise(ExerciseType.EAR_TRAINING_SINGING);
                    return;
                } else {
                    kh1.R("menuViewModel");
                    throw null;
                }
            }
            case 11: {
                Drawable background = view.getBackground();
                if (background instanceof GradientDrawable) {
                    gradientDrawable = (GradientDrawable) background;
                }
                if (gradientDrawable != null) {
                    Utils.animateBackgroundColor(menuActivity, gradientDrawable, new IntroDialogListener(menuActivity, (byte) 4));
                    return;
                }
                return;
            }
            case 12: {
                ScheduleSource scheduleSource = menuActivity.menuViewModel;
                if (scheduleSource != null) {
                    k65.m(k54.x(scheduleSource), null, new EarTrainingModeEmitter(scheduleSource, null, (byte) 3), 3);
                    return;
                } else {
                    kh1.R("menuViewModel");
                    throw null;
                }
            }
            case 13: {
                ScheduleSource scheduleSource = menuActivity.menuViewModel;
                if (scheduleSource != null) {
                    k65.m(k54.x(scheduleSource), null, new EarTrainingModeEmitter(scheduleSource, null, (byte) 1), 3);
                    return;
                } else {
                    kh1.R("menuViewModel");
                    throw null;
                }
            }
            // Any other kind forwards reportMenuItem to onOptionsItemSelected, so the button
            // behaves like that options menu entry. While the item is still null, the click is
            // ignored.
            default: {
                MenuItem item = menuActivity.reportMenuItem;
                if (item != null) {
                    menuActivity.onOptionsItemSelected(item);
                    return;
                }
                return;
            }
        }
    }
}
