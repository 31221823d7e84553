/*
 * Holds the two child views a training-plan list cell needs. They are looked up once when the
 * holder is built, so binding a row does no further view searches. Construction throws if the item
 * view lacks either ID.
 */
package app.practice;

import android.view.View;
import android.widget.TextView;

import com.daldavel.android.sightsinging.R;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class TrainingPlanViewHolder extends RecyclerView.ViewHolder {
    public final TextView nameLabel;
    public final View cellBackgroundView;

    public TrainingPlanViewHolder(View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.name_label);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.nameLabel = (TextView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.training_plan_list_cell_background_view);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.cellBackgroundView = findViewById2;
    }
}
