/*
 * Shows the main rating question as an AlertDialog with yes and no buttons that outside taps
 * cannot close, and reports the choice to the parent fragment manager. Each button's
 * RateMainClickListener calls sendRating with true or false. sendRating posts a
 * "requestKeyRateApp" result holding that boolean under "bundleKeyRatingReply" and then closes the
 * dialog. The binding lives from onCreateDialog until onDestroyView.
 */
package gartatra;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.core.os.BundleKt;

import com.daldavel.android.sightsinging.R;
import androidx.viewbinding.ViewBindings;

import databinding.RateDialogBinding;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import kotlin.Pair;

public final class RateMainFragment extends DialogFragment {
    public RateDialogBinding binding;

    /**
     * Posts the reply and then dismisses. For the yes button rating is true, so the bundle maps
     * bundleKeyRatingReply to true. getParentFragmentManager throws if the fragment is not
     * attached.
     */
    public final void sendRating(boolean rating) {
    	FragmentManager originalObject = getParentFragmentManager();

        // bundleOf builds a Bundle from the key/value pairs; the boolean is boxed inside the Pair.
        originalObject.setFragmentResult("requestKeyRateApp", BundleKt.bundleOf(new Pair[] {
                new Pair("bundleKeyRatingReply",  rating)}));
        // Null check covers a dialog that is already gone.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        View view = getLayoutInflater().inflate(R.layout.rate_main_fragment, null, false);
        // id names the button being sought, so the exception can report which one is missing.
        int id = R.id.no_button;
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.no_button);
        if (button != null) {
            id = R.id.yes_button;
            Button button1 = (Button) ViewBindings.findChildViewById(view, R.id.yes_button);
            if (button1 != null) {
            	// Arguments are root, no button, yes button.
            	binding = new RateDialogBinding((ConstraintLayout) view, button, button1);
                binding.yesButton.setOnClickListener(new RateMainClickListener(this, 0));
                binding.noButton.setOnClickListener(new RateMainClickListener(this, 1));
                builder.setView(view);
                Dialog dialog = builder.create();
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawableResource(R.drawable.background_with_border);
                }
                // Outside taps are ignored, so the dialog closes through the buttons, which call
                // sendRating.
                dialog.setCanceledOnTouchOutside(false);
                return dialog;
            }
        }

        // Thrown when the layout lacks either button, with that button's resource name appended.
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cleared so the fragment holds no views after teardown.
        binding = null;
    }
}
