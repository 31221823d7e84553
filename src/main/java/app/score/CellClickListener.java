/*
 * One click listener class whose branch is picked by kind, with three untyped slots whose meaning
 * depends on that kind. Kind 0 plays a tapped score note and lays a fading marker over it, then
 * restores the note after the note's length. Kinds 1 and 2 hand a course or level cell and one of
 * its views to a selection callback. Any other kind posts the report level chosen in a picker as a
 * fragment result and closes the dialog. Callers must put objects of the matching types in first,
 * second and third, or the casts in onClick fail.
 */
package app.score;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.NumberPicker;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.daldavel.android.sightsinging.R;
import com.daldavel.android.sightsinging.scorecontainer.ScoreView;
import app.util.AppHelpers;

import app.compat.CompatHelpers;
import app.drill.Note;
import app.drill.ReportLevel;
import app.drill.StaffSection;
import app.drill.StepsCourse;
import kotlin.jvm.functions.Function2;
import courseselector.CourseItem;
import courseselector.CourseViewHolder;
import levelselector.CellItem;
import levelselector.ConstraintLayoutHolder;
import androidx.core.os.BundleKt;
import app.ui.picker.ReportLevelDialog;
import app.util.CommonUtils;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CellClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick; nothing checks it against the types stored in the three slots.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public CellClickListener(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    // kind 0: tapped note, 1: course cell, 2: level cell, otherwise: report level picker
    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Note note = (Note) this.first;
                ScoreView scoreView = (ScoreView) this.second;
                ImageView imageView = (ImageView) this.third;
                int initialOffset = ScoreView.INITIAL_INDEX;
                // Rests return before any sound or marker, and their view stays clickable.
                if (Intrinsics.areEqual(note.letterNotation, "rest")) {
                    return;
                }
                // The view stays unclickable until the delayed task below turns it back on, so
                // repeated taps cannot stack markers on a note that is still sounding.
                imageView.setClickable(false);
                CompatHelpers.sendNoteToPd(note, "1", 100.0f);
                // Marker x is the note view's left edge plus 5 dp plus a shift that depends on the
                // note letter and the clef.
                float x = imageView.getX() + CommonUtils.dpToPx(5.0f) + AppHelpers.ledgerLineShift(note.getBaseLetter(), scoreView.clef);
                // A pooled marker is reused when one is available; only a newly made view needs
                // its background set, because pooled views were created here and already carry it.
                View pop = (View) scoreView.detachedViewPool.poll();
                if (pop == null) {
                    pop = new View(scoreView.getContext());
                    pop.setBackgroundResource(R.drawable.tapped_note_marker_background);
                }
                // A pooled view may still have a parent, and addView below throws
                // IllegalStateException for a child that already has one, so it is detached first.
                ViewParent parent = pop.getParent();
                ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                if (viewGroup != null) {
                    viewGroup.removeView(pop);
                }
                // The marker stays listed here while it is on screen, until the delayed task
                // removes it.
                scoreView.pendingRemovalViews.add(pop);
                // The marker spans the score height minus a 20 px margin at top and bottom,
                // matching setY(20); for example, a score 300 px tall gives 260.
                int height = (int) (scoreView.getHeight() - (2 * 20.0f));
                ViewGroup.LayoutParams layoutParams = pop.getLayoutParams();
                // Layout params are replaced only when they are missing or the height has changed;
                // the width is 6 dp.
                if (layoutParams == null || layoutParams.height != height) {
                    pop.setLayoutParams(new ViewGroup.LayoutParams((int) CommonUtils.dpToPx(6.0f), height));
                }
                pop.setAlpha(0.8f);
                pop.setX(x);
                pop.setY(20.0f);
                // The fade lasts the note length in seconds turned into ms, so a length of 0.5
                // gives 500 ms, the same delay as the cleanup below.
                pop.animate().alpha(0.0f).setDuration((long) (((double) 1000) * note.length)).start();
                scoreView.addView(pop);
                // The note is raised above its marker, then its feedback views above the note, so
                // the marker ends up behind all of them.
                imageView.bringToFront();
                List list = (List) scoreView.noteViews.get(StaffSection.MAIN);
                // The position of the tapped view in the MAIN staff list is the key for both
                // feedback maps; when there is no MAIN list the key is null.
                Integer valueOf = list != null ? Integer.valueOf(list.indexOf(imageView)) : null;
                ImageView imageView2 = (ImageView) scoreView.feedbackNoteViews.get(valueOf);
                if (imageView2 != null) {
                    imageView2.bringToFront();
                }
                ImageView imageView3 = (ImageView) scoreView.detailedFeedbackNoteViews.get(valueOf);
                if (imageView3 != null) {
                    imageView3.bringToFront();
                }
                final View marker = pop;
                // After the note, the note can be tapped again and the marker goes back to the pool.
                scoreView.postDelayed(() -> {
                    imageView.setClickable(true);
                    scoreView.pendingRemovalViews.remove(marker);
                    scoreView.removeView(marker);
                    // The marker goes to the end of the pool for a later tap.
                    scoreView.detachedViewPool.addLast(marker);
                }, (long) (note.length * ((double) 1000)));
                return;
            case 1:
                Function2 courseSelected = (Function2) this.first;
                CourseItem cell = (CourseItem) this.second;
                CourseViewHolder holder = (CourseViewHolder) this.third;
                StepsCourse stepsCourse = cell.course;
                ConstraintLayout courseCellView = (ConstraintLayout) holder.binding.courseCell;
                // Throws if the binding's course cell view is null, before the callback runs.
                Intrinsics.checkNotNullExpressionValue(courseCellView, "courseCell");
                courseSelected.invoke(stepsCourse, courseCellView);
                return;
            case 2:
                Function2 levelSelected = (Function2) this.first;
                CellItem cell2 = (CellItem) this.second;
                View levelCellBackgroundView = ((ConstraintLayoutHolder) this.third).binding.levelCellBackgroundView;
                Intrinsics.checkNotNullExpressionValue(levelCellBackgroundView, "levelCellBackgroundView");
                levelSelected.invoke(cell2, levelCellBackgroundView);
                return;
            default:
                ReportLevelDialog reportLevelDialog = (ReportLevelDialog) this.first;
                kotlin.Pair[] pairs = new kotlin.Pair[1];
                List reportLevels = (List) this.second;
                NumberPicker numberPicker = (NumberPicker) this.third;
                // The picker value is used directly as a list index, so the picker's range must
                // line up with the positions in reportLevels.
                String code = ((ReportLevel) reportLevels.get(numberPicker.getValue())).value;
                pairs[0] = new kotlin.Pair("bundleKeyReportLevel", code);
                // The parent fragment receives the chosen level's value under request key
                // requestKeyReportLevel and bundle key bundleKeyReportLevel.
                reportLevelDialog.getParentFragmentManager().setFragmentResult("requestKeyReportLevel", BundleKt.bundleOf(pairs));
                Dialog dialog = reportLevelDialog.getDialog();
                // getDialog can return null, so the dismiss is guarded.
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
        }
    }
}
