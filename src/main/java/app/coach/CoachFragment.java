/*
 * Shows a coach message card that starts transparent and slightly shrunk, then animates in through
 * work posted after view creation. onCreateView inflates the layout and builds a CoachBinding,
 * failing fast when a required child is missing; onViewCreated styles the card, fills it from the
 * fragment arguments and wires the OK button and the switch. Toggling the switch reports the new
 * value to the parent FragmentManager and dims or restores the label.
 */
package app.coach;

import android.os.BaseBundle;
import android.os.Bundle;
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

import app.dialog.ActionClickListener;

import com.daldavel.android.sightsinging.R;
import com.daldavel.android.sightsinging.widget.DeerImageView;
import androidx.viewbinding.ViewBindings;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * A centred message card with an auto-display switch. binding exists only from onCreateView
 * until onDestroyView.
 */
public final class CoachFragment extends Fragment {

    /**
     * Read by CoachRunnable to decide whether the entrance animation may still run.
     */
    public CoachBinding binding;

    public View rootView;

    @Override
    public void onViewCreated(final View view, Bundle bundle) {
        View view2;
        FrameLayout.LayoutParams params;
        Intrinsics.checkNotNullParameter(view, "view");
        // The parent container is hidden here and faded back in by the posted CoachRunnable; when
        // the view has no View parent this step is skipped.
        ViewParent parent = view.getParent();
        if (parent instanceof View) {
            view2 = (View) parent;
        } else {
            view2 = null;
        }
        if (view2 != null) {
            view2.setAlpha(0.0f);
        }
        CoachBinding rootBinding = this.binding;
        Intrinsics.checkNotNull(rootBinding);
        // Alpha 0 and scale 0.9 are the start values the entrance animation grows from.
        rootBinding.root.setAlpha(0.0f);
        rootBinding.root.setScaleX(0.9f);
        rootBinding.root.setScaleY(0.9f);
        rootBinding.root.setBackgroundResource(R.drawable.background_with_border);
        // A clickable, focusable card takes touches itself instead of letting them reach views
        // behind it.
        rootBinding.root.setClickable(true);
        rootBinding.root.setFocusable(true);
        CoachBinding layoutBinding = this.binding;
        Intrinsics.checkNotNull(layoutBinding);
        ViewGroup.LayoutParams layoutParams = layoutBinding.root.getLayoutParams();
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            params = (FrameLayout.LayoutParams)layoutParams;
        } else {
            params = null;
        }
        if (params != null) {
            // 17 is Gravity.CENTER, centring the card inside a FrameLayout parent; under any other
            // parent layout the params are left untouched.
            params.gravity = 17;
            CoachBinding paramsBinding = this.binding;
            Intrinsics.checkNotNull(paramsBinding);
            paramsBinding.root.setLayoutParams(params);
        }
        BaseBundle args = requireArguments();
        // A missing message shows an empty label and a missing flag turns auto-display on;
        // requireArguments throws if no arguments were set.
        String message = args.getString("message", "");
        boolean autoDisplay = args.getBoolean("initialAutoDisplay", true);
        CoachBinding messageBinding = this.binding;
        Intrinsics.checkNotNull(messageBinding);
        messageBinding.messageLabel.setText(message);
        CoachBinding switchBinding = this.binding;
        Intrinsics.checkNotNull(switchBinding);
        switchBinding.autoDisplaySwitch.setChecked(autoDisplay);
        CoachBinding buttonBinding = this.binding;
        Intrinsics.checkNotNull(buttonBinding);
        buttonBinding.okButton.setOnClickListener(new ActionClickListener(1, this));
        CoachBinding listenerBinding = this.binding;
        Intrinsics.checkNotNull(listenerBinding);
        // The listener is attached after setChecked, so setting the initial state above is not
        // reported as a change.
        listenerBinding.autoDisplaySwitch.setOnCheckedChangeListener(new ToggleListener(0, this));
        // Syncs the label alpha with the initial switch state, since no change event fired for it.
        updateAutoDisplayLabel();
        final CoachFragment fragment = this;
        // Posting delays the entrance animation until the view is attached and laid out; the
        // runnable re-checks binding in case the view is destroyed first.
        view.post(new CoachRunnable(fragment, view, 0));
    }

    // Dims the auto-display label while the switch is off.
    public final void updateAutoDisplayLabel() {
        float alpha;
        // Fails Intrinsics.checkNotNull when called while no view exists.
        CoachBinding labelBinding = this.binding;
        Intrinsics.checkNotNull(labelBinding);
        View autoDisplayLabel = labelBinding.autoDisplayLabel;
        CoachBinding switchBinding = this.binding;
        Intrinsics.checkNotNull(switchBinding);
        if (switchBinding.autoDisplaySwitch.isChecked()) {
            alpha = 1.0f;
        } else {
            alpha = 0.4f;
        }
        autoDisplayLabel.setAlpha(alpha);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.coach_fragment, (ViewGroup) container, false);
        // viewId is updated before each lookup so the exception below names the first missing
        // child; the container and image view are only checked for presence, not kept.
        int viewId = R.id.auto_display_label;
        TextView autoDisplayLabel = (TextView) ViewBindings.findChildViewById(view, R.id.auto_display_label);
        if (autoDisplayLabel != null) {
            viewId = R.id.auto_display_switch;
            SwitchCompat autoDisplaySwitch = (SwitchCompat) ViewBindings.findChildViewById(view, R.id.auto_display_switch);
            if (autoDisplaySwitch != null) {
                viewId = R.id.container;
                if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.container) != null) {
                    viewId = R.id.deer_image_view;
                    if ((DeerImageView) ViewBindings.findChildViewById(view, R.id.deer_image_view) != null) {
                        viewId = R.id.message_label;
                        TextView messageLabel = (TextView) ViewBindings.findChildViewById(view, R.id.message_label);
                        if (messageLabel != null) {
                            viewId = R.id.ok_button;
                            Button okButton = (Button) ViewBindings.findChildViewById(view, R.id.ok_button);
                            if (okButton != null) {
                                // The layout's root must be a ConstraintLayout, or this cast
                                // throws.
                                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                                this.binding = new CoachBinding(constraintLayout, autoDisplayLabel, autoDisplaySwitch, messageLabel, okButton);
                                this.rootView = constraintLayout;
                                Intrinsics.checkNotNullExpressionValue(constraintLayout, "getRoot(...)");
                                return constraintLayout;
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing both references lets the destroyed view hierarchy be collected while the
        // fragment instance lives on.
        this.binding = null;
        this.rootView = null;
    }
}
