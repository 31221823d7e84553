/*
 * Builds the rating dialog from an inflated layout. Both buttons are looked up and wrapped with
 * the root in a RateDialogBinding kept on the fragment, and each gets a click listener. The layout
 * then becomes the AlertDialog's view. onDestroyView drops the binding, so it is set only between
 * onCreateDialog and onDestroyView.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.daldavel.android.sightsinging.R;

/**
 * 应用评分对话框
 */
public final class RatingDialogFragment extends DialogFragmentBase {
    public RateDialogBinding binding;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireHostContext());
        View view = getInflater().inflate(R.layout.rate_ask_for_rating_fragment, null, false);
        // id tracks the view being looked up so that a missing one is reported by its resource
        // name; each following return null runs only if failWithMessage returns.
        int id = R.id.no_button;
        Button noButton = (Button) AudioSettingsKt.findChildViewById(view, R.id.no_button);
        if (noButton == null) {
            String missingId = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
            Assertions.failWithMessage(missingId);
            return null;
        } else {
            id = R.id.yes_button;
            Button yesButton = (Button) AudioSettingsKt.findChildViewById(view, R.id.yes_button);
            if (yesButton == null) {
                String missingId = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
                Assertions.failWithMessage(missingId);
                return null;
            } else {
                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                final RateDialogBinding binding = new RateDialogBinding(constraintLayout, noButton, yesButton);
                // Both buttons stored in the binding get a RatingButtonListener that shares this
                // fragment, told apart only by tag 0 or 1.
                this.binding = binding;
                ((Button) binding.third).setOnClickListener(new RatingButtonListener(this, (byte) 0));
                ((Button) binding.second).setOnClickListener(new RatingButtonListener(this, (byte) 1));
                builder.setView(constraintLayout);
                AlertDialog dialog = builder.create();
                Window window = dialog.getWindow();
                // getWindow can return null, in which case the bordered background is skipped.
                if (window != null) {
                    // 设置带边框的背景
                    window.setBackgroundDrawableResource(R.drawable.background_with_border);
                }
                // 不允许点击对话框外部来退出
                dialog.setCanceledOnTouchOutside(false);
                return dialog;
            }
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }
}
