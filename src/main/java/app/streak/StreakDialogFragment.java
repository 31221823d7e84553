/*
 * Builds the streak dialog. It inflates the streak layout, binds the root and five child views
 * into a DependencyContainer, fills the title from the streakCount argument and the body from the
 * message argument, then attaches StreakClickListener to both buttons. The binding lives only
 * while the view exists and is cleared in onDestroyView. Arguments must be set before the dialog
 * is created, because requireArguments throws otherwise.
 */
package app.streak;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.daldavel.android.sightsinging.R;
import androidx.viewbinding.ViewBindings;

import androidx.fragment.app.DialogFragment;

import kotlin.jvm.internal.Intrinsics;

public final class StreakDialogFragment extends DialogFragment {
    /**
     * Non-null only between onCreateDialog and onDestroyView. Below, titleView takes the title,
     * setProviderDependencies the FAQ listener, deferredDependencies the message, setDependencies
     * the dismiss listener, and directDependencies becomes the dialog's view.
     */
    public DependencyContainer binding;

    @Override
    public final Dialog onCreateDialog(Bundle rawArguments) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.requireActivity());
        LayoutInflater inflater = this.getLayoutInflater();
        // Inflated with no parent, because the view is handed to the AlertDialog builder as its
        // content.
        View content = inflater.inflate(R.layout.streak_fragment, null, false);
        // id of the view currently being looked up, reported if it is missing
        int missingViewId = R.id.container;
        // Each lookup first records its id in missingViewId, so when one returns null the nested
        // ifs fall through to the throw naming exactly that view. container is checked but not
        // kept.
        LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(content, R.id.container);
        if (container != null) {
            missingViewId = R.id.divider;
            View divider = ViewBindings.findChildViewById(content, R.id.divider);
            if (divider != null) {
                missingViewId = R.id.message_view;
                TextView messageView = (TextView) ViewBindings.findChildViewById(content, R.id.message_view);
                if (messageView != null) {
                    missingViewId = R.id.ok_button;
                    Button dismissButton = (Button) ViewBindings.findChildViewById(content, R.id.ok_button);
                    if (dismissButton != null) {
                        missingViewId = R.id.streak_faq_button;
                        Button faqButton = (Button) ViewBindings.findChildViewById(content, R.id.streak_faq_button);
                        if (faqButton != null) {
                            missingViewId = R.id.title_view;
                            TextView titleView = (TextView) ViewBindings.findChildViewById(content, R.id.title_view);
                            if (titleView != null) {
                                this.binding = new DependencyContainer((ConstraintLayout) content, divider, messageView, dismissButton, faqButton, titleView);
                                Bundle args = this.requireArguments();
                                // A message that is not a SpannableStringBuilder, a plain String
                                // included, is replaced by null, and the message view then shows
                                // no text.
                                CharSequence message = args.getCharSequence("message");
                                if (!(message instanceof SpannableStringBuilder)) {
                                    message = null;
                                }
                                // streakCount is 0 when absent and fills the format argument of
                                // R.string.streak_title.
                                Object[] formatArgs = new Object[]{args.getInt("streakCount")};
                                DependencyContainer bound = this.binding;
                                // binding was assigned just above, so these repeated null checks
                                // pass while the dialog is being built.
                                Intrinsics.checkNotNull(bound);
                                TextView title = (TextView) bound.titleView;
                                title.setText(this.getString(R.string.streak_title, formatArgs));
                                bound = this.binding;
                                Intrinsics.checkNotNull(bound);
                                Button faq = (Button) bound.setProviderDependencies;
                                faq.setOnClickListener(new StreakClickListener(this, 0));
                                bound = this.binding;
                                Intrinsics.checkNotNull(bound);
                                ((TextView) bound.deferredDependencies).setText((CharSequence) message);
                                bound = this.binding;
                                Intrinsics.checkNotNull(bound);
                                ((Button) bound.setDependencies).setOnClickListener(new StreakClickListener(this, 1));
                                bound = this.binding;
                                Intrinsics.checkNotNull(bound);
                                // The builder's view is the inflated root, read back from the
                                // binding.
                                builder.setView((ConstraintLayout) bound.directDependencies);
                                AlertDialog dialog = builder.create();
                                Intrinsics.checkNotNullExpressionValue(dialog, "create(...)");
                                Window window = dialog.getWindow();
                                if (window != null) {
                                    // When the dialog has no window yet, the bordered background
                                    // is skipped and the default one stays.
                                    window.setBackgroundDrawableResource(R.drawable.background_with_border);
                                }

                                // Besides the OK button, a touch outside the dialog also closes
                                // it.
                                dialog.setCanceledOnTouchOutside(true);
                                return (Dialog) dialog;
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup failed; getResourceName turns the recorded id into its name
        // for the exception message.
        String resourceName = content.getResources().getResourceName(missingViewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cleared so the fragment holds no views after they are destroyed; reads of binding after
        // this see null.
        this.binding = null;
    }
}
