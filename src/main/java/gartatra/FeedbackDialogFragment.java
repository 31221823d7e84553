/*
 * Builds the feedback prompt as an AlertDialog over an inflated layout, binds its yes and no
 * buttons and wires them to FeedbackDialogClickListener with modes 0 and 1. The binding is held
 * only between dialog creation and view destruction. Taps outside the dialog do not close it, so a
 * click on one of the buttons is what closes it.
 */
package gartatra;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.daldavel.android.sightsinging.R;
import androidx.viewbinding.ViewBindings;

import databinding.RateDialogBinding;

import androidx.fragment.app.DialogFragment;

public final class FeedbackDialogFragment extends DialogFragment {
	
    /**
     * Set in onCreateDialog and cleared in onDestroyView, so it is null outside that span.
     */
    public RateDialogBinding binding;

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        View view = getLayoutInflater().inflate(R.layout.rate_ask_for_feedback_fragment, null, false);
        // id tracks the button being looked up, so the exception below names the first one that is
        // missing.
        int id = R.id.no_button;
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.no_button);
        if (button != null) {
            id = R.id.yes_button;
            Button button1 = (Button) ViewBindings.findChildViewById(view, R.id.yes_button);
            if (button1 != null) {
                // Argument order is root view, no button, yes button.
                binding = new RateDialogBinding((ConstraintLayout) view, button, button1);
                binding.yesButton.setOnClickListener(new FeedbackDialogClickListener(this, 0));
                binding.noButton.setOnClickListener(new FeedbackDialogClickListener(this, 1));
                builder.setView(view);
                AlertDialog ad = builder.create();
                // The window can be null, in which case the bordered background is simply skipped.
                Window window = ad.getWindow();
                if (window != null) {
                    window.setBackgroundDrawableResource(R.drawable.background_with_border);
                }

                ad.setCanceledOnTouchOutside(false);
                return ad;
            }
        }

        // Reached only when a button lookup fails; a missing yes button, for example, yields a
        // message ending in the yes_button resource name.
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the inflated views go once the view is torn down.
        binding = null;
    }
}
