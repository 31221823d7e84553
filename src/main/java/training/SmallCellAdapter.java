/*
 * Creates view holders for the compact training cell layout and reports a stroke width of 1.0 for
 * it. Each holder gets the inflated root plus its star text view and background view, found by id
 * inside that root. If either child is absent, a NullPointerException names the first id that
 * could not be found.
 */
package training;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.daldavel.android.sightsinging.R;
import com.daldavel.android.sightsinging.widget.StrokedTextView;
import androidx.viewbinding.ViewBindings;

import kotlin.jvm.internal.Intrinsics;

public final class SmallCellAdapter extends TrainingCellAdapter {
    @Override
    public final float getStrokeWidth() {
        return 1.0f;
    }

    @Override
    public final TrainingCellViewHolder createViewHolder(ViewGroup p) {
        // Inflated with the parent for layout parameters but not attached, since RecyclerView
        // attaches holder views itself.
        View root = LayoutInflater.from(p.getContext()).inflate(R.layout.todays_training_cell_small, p, false);
        // missingId always holds the id being looked up, so the error below names the view that
        // actually failed.
        int missingId = R.id.star_stroke_view;
        StrokedTextView starView = (StrokedTextView) ViewBindings.findChildViewById(root, R.id.star_stroke_view);
        if (starView != null) {
            // Example: when the star view exists but the background does not, missingId is now the
            // background id and the message names it.
            missingId = R.id.todays_training_cell_background_view;
            View backgroundView = ViewBindings.findChildViewById(root, R.id.todays_training_cell_background_view);
            if (backgroundView != null) {
                // The root must be a ConstraintLayout because the holder constructor requires one;
                // a different root type would throw ClassCastException here.
                ConstraintLayout layout = (ConstraintLayout) root;
                Intrinsics.checkNotNullExpressionValue(layout, "getRoot(...)");
                return new TrainingCellViewHolder(layout, backgroundView, starView);
            }
        }
        String message = "Missing required view with ID: ".concat(root.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final TrainingCellViewHolder onCreateViewHolder(ViewGroup p, int v) {
        // The view type is ignored; every position gets the same compact cell.
        return createViewHolder(p);
    }
}
