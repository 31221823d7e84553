/*
 * Builds an alert dialog that shows a message taken from the fragment arguments, with an OK button
 * that dismisses it through ActionClickListener kind 0. onCreateDialog inflates the layout, binds
 * the message view and the button by ID, reads the arguments, and starts a lifecycle-scoped
 * DelayedUiCoroutine, on the fragment in auto-disappear mode and on the button otherwise. The
 * binding lives from onCreateDialog until onDestroyView clears it.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LifecycleOwnerKt;

import binding.FragmentIntroBinding;

import com.daldavel.android.sightsinging.R;
import androidx.viewbinding.ViewBindings;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class AssistantDialogFragment extends DialogFragment {

    /**
     * Set in onCreateDialog and nulled in onDestroyView, so it is only valid between the two.
     */
    public FragmentIntroBinding binding;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());

        View view = getLayoutInflater().inflate(R.layout.assistant_fragment, null, false);
        int viewId = R.id.message_view;
        // Each required child is looked up in turn and viewId tracks the one being sought, so a
        // missing view ends in the exception below, which names that ID.
        TextView messageView = (TextView) ViewBindings.findChildViewById(view, viewId);
        if (messageView != null) {
            viewId = R.id.ok_button;
            Button okButton = (Button) ViewBindings.findChildViewById(view, viewId);
            if (okButton != null) {
                binding = new FragmentIntroBinding((ConstraintLayout) view, messageView, okButton, 15);

                // requireArguments throws if no arguments were set; a missing message shows as
                // empty text, and autoDisappear defaults to false.
                Bundle args = requireArguments();
                String message = args.getString("message");
                if (message == null) {
                    message = "";
                }
                boolean autoDisappear = args.getBoolean("autoDisappear", false);

                ((TextView) binding.primaryView).setText(message);
                View button = (Button) binding.secondaryView;
                // The button starts INVISIBLE rather than GONE, so it keeps its space in the
                // layout.
                button.setVisibility(View.INVISIBLE);
                button.setOnClickListener(new ActionClickListener(0, this));

                if (autoDisappear) {
                    // Launching in lifecycleScope ties the coroutine to the fragment's lifecycle,
                    // so it is cancelled when the fragment is destroyed.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            new DelayedUiCoroutine(this, null, 0));
                } else {
                    if (button.getVisibility() != View.VISIBLE) {
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                new DelayedUiCoroutine(button, null, 1));
                    }
                }

                builder.setView((ConstraintLayout) binding.root);
                Dialog dialog = builder.create();
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawableResource(R.drawable.background_with_border);
                }
                // Touches outside dismiss the dialog only in auto-disappear mode.
                dialog.setCanceledOnTouchOutside(autoDisappear);
                return dialog;
            }
        }
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the inflated views once the view is destroyed.
        binding = null;
    }
}
