/*
 * Shows a centered card with a message, an auto-display switch and an OK button. onCreateView
 * inflates the layout, checks that each required child view exists and keeps them in a
 * ViewBindingHolder. onViewCreated then reads the fragment arguments, fills in the text and
 * switch, attaches click and checked-change listeners, and leaves the card hidden at reduced scale
 * before posting an action to the view. updateMessageAlpha sets the label's opacity from the
 * switch state. The binding exists only between onCreateView and onDestroyView, which clears it.
 */
package unnamed;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.daldavel.android.sightsinging.R;
import com.daldavel.android.sightsinging.widget.DeerImageView;

public final class CoachFragment extends BaseFragment {

    public ViewBindingHolder binding;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The parent is hidden too, but only when it is a View; any other ViewParent is skipped.
        ViewParent parent = view.getParent();
        View parentView = parent instanceof View ? (View) parent : null;

        if (parentView != null) {
            parentView.setAlpha(0);
        }

        // The root starts fully transparent at 90% size; nothing in this method restores its alpha
        // or scale.
        View root = (ConstraintLayout) binding.root;
        root.setAlpha(0);
        root.setScaleX(0.9f);
        root.setScaleY(0.9f);
        root.setBackgroundResource(R.drawable.background_with_border);
        root.setClickable(true);
        root.setFocusable(true);

        // Gravity is set only when the root sits in a FrameLayout; any other kind of layout params
        // is left as it is.
        ViewGroup.LayoutParams params = ((ConstraintLayout) binding.root).getLayoutParams();
        FrameLayout.LayoutParams frame = params instanceof FrameLayout.LayoutParams
                ? (FrameLayout.LayoutParams) params : null;
        if (frame != null) {
            frame.gravity = Gravity.CENTER;
            ((ConstraintLayout) binding.root).setLayoutParams(frame);
        }

        // Missing keys fall back to an empty message and a checked switch.
        BaseBundle args = requireArguments();
        String message = args.getString("message", "");
        boolean autoDisplay = args.getBoolean("initialAutoDisplay", true);

        ((TextView) binding.thirdView).setText(message);
        ((SwitchCompat) binding.secondView).setChecked(autoDisplay);

        ((Button) binding.fourthView).setOnClickListener(new FragmentClickListener(this, (byte) 1));
        ((SwitchCompat) binding.secondView).setOnCheckedChangeListener(
                new SwitchChangeListener(this, (byte) 0));

        // Needed here because setChecked ran before the checked-change listener was attached, so
        // the listener did not react to the initial value.
        updateMessageAlpha();

        // post defers the action to the view's message queue, so it runs after this callback has
        // returned.
        view.post(new ViewPostAction(this, view, (byte) 0));
    }

    @Override
    public final void onDestroyView() {
        // Dropping the binding releases the destroyed views; any later call that reads binding,
        // such as updateMessageAlpha, would throw a NullPointerException.
        called = true;
        binding = null;
    }

    /**
     * Full opacity when the switch is checked and 0.4 otherwise; the third branch cannot be
     * reached for a boolean.
     */
    public final void updateMessageAlpha() {
        boolean isChecked = ((SwitchCompat) binding.secondView).isChecked();
        float alpha;
        if (isChecked) {
            alpha = 1;
        } else if (!isChecked) {
            alpha = 0.4f;
        } else {
            Assertions.unreachable();
            return;
        }
        ((TextView) binding.firstView).setAlpha(alpha);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // The view is not attached to container here; the fragment machinery adds the returned
        // view.
        View view = inflater.inflate(R.layout.coach_fragment, container, false);
        // Each required view is looked up in turn; the id of the first missing one is reported.
        int id = R.id.auto_display_label;
        TextView autoDisplayLabel = (TextView) ViewLookup.findById(view, R.id.auto_display_label);
        if (autoDisplayLabel != null) {
            id = R.id.auto_display_switch;
            SwitchCompat autoDisplaySwitch = (SwitchCompat) ViewLookup.findById(view, R.id.auto_display_switch);
            if (autoDisplaySwitch != null) {
                id = R.id.container;
                if ((LinearLayout) ViewLookup.findById(view, R.id.container) != null) {
                    id = R.id.deer_image_view;
                    if ((DeerImageView) ViewLookup.findById(view, R.id.deer_image_view) != null) {
                        id = R.id.message_label;
                        TextView messageLabel = (TextView) ViewLookup.findById(view, R.id.message_label);
                        if (messageLabel != null) {
                            id = R.id.ok_button;
                            Button okButton = (Button) ViewLookup.findById(view, R.id.ok_button);
                            if (okButton != null) {
                                // The inflated root itself is the ConstraintLayout; the container
                                // and deer image are only checked for presence and are not stored.
                                ConstraintLayout layout = (ConstraintLayout) view;
                                binding = new ViewBindingHolder(layout, autoDisplayLabel, autoDisplaySwitch,
                                        messageLabel, okButton, (byte) 2);
                                return layout;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and id then holds the id of that view, for
        // example ok_button when the first five were found.
        Assertions.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }
}
