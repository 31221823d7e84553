/*
 * Creates the rating prompt dialog from its own layout, looks up the no and yes buttons and
 * attaches RateDialogClickListener in modes 0 (yes) and 1 (no). The resulting AlertDialog gets a
 * bordered background when it has a window and ignores outside taps. The binding field is filled
 * here and released in onDestroyView.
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

public final class RateDialogFragment extends DialogFragment {
    /**
     * Non-null only between onCreateDialog and onDestroyView.
     */
    public RateDialogBinding binding;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        View v = getLayoutInflater().inflate(R.layout.rate_ask_for_rating_fragment, null, false);

        // Holds the id currently sought, so the failure message reports which button was absent.
        int id = R.id.no_button;
        Button noButton = (Button) ViewBindings.findChildViewById(v, R.id.no_button);
        if (noButton != null) {
            id = R.id.yes_button;
            Button yesButton = (Button) ViewBindings.findChildViewById(v, R.id.yes_button);
            if (yesButton != null) {
                // Constructor takes the root, then the no button, then the yes button.
                binding = new RateDialogBinding((ConstraintLayout) v, noButton, yesButton);
                binding.yesButton.setOnClickListener(new RateDialogClickListener(this, 0));
                binding.noButton.setOnClickListener(new RateDialogClickListener(this, 1));
                builder.setView(v);
                
                Dialog dialog = builder.create();
                // Without a window the default background stays.
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawableResource(R.drawable.background_with_border);
                }

                dialog.setCanceledOnTouchOutside(false);
                return dialog;
            }
        }

        // Thrown when either button is missing from the layout, naming the missing button's
        // resource.
        throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(id)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing it keeps the fragment from holding views after they are destroyed.
        binding = null;
    }
}
