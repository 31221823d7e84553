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
import androidx.lifecycle.e1_2;

import app.dialog.ActionClickListener;

import com.daldavel.android.sightsinging.R;
import com.daldavel.android.sightsinging.widget.DeerImageView;
import com.google.android.gms.internal.measurement.d4_2;

import g1.s_2;

import nd.Intrinsics;

/**
 * A centred message card with an auto-display switch. binding exists only from y until z.
 */
public final class CoachFragment extends s_2 {

    public e1_2 binding;

    @Override // g1.s_2
    public void H(final View view, Bundle bundle) {
        View view2;
        FrameLayout.LayoutParams params;
        Intrinsics.f(view, "view");
        ViewParent parent = view.getParent();
        if (parent instanceof View) {
            view2 = (View) parent;
        } else {
            view2 = null;
        }
        if (view2 != null) {
            view2.setAlpha(0.0f);
        }
        e1_2 rootBinding = this.binding;
        Intrinsics.c(rootBinding);
        ((ConstraintLayout) rootBinding.v).setAlpha(0.0f);
        ((ConstraintLayout) rootBinding.v).setScaleX(0.9f);
        ((ConstraintLayout) rootBinding.v).setScaleY(0.9f);
        ((ConstraintLayout) rootBinding.v).setBackgroundResource(R.drawable.background_with_border);
        ((ConstraintLayout) rootBinding.v).setClickable(true);
        ((ConstraintLayout) rootBinding.v).setFocusable(true);
        e1_2 layoutBinding = this.binding;
        Intrinsics.c(layoutBinding);
        ViewGroup.LayoutParams layoutParams = ((ConstraintLayout) layoutBinding.v).getLayoutParams();
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            params = (FrameLayout.LayoutParams)layoutParams;
        } else {
            params = null;
        }
        if (params != null) {
            // 17 is Gravity.CENTER. It applies only when the container gives FrameLayout params,
            // and other containers keep their layout.
            params.gravity = 17;
            e1_2 paramsBinding = this.binding;
            Intrinsics.c(paramsBinding);
            ((ConstraintLayout) paramsBinding.v).setLayoutParams(params);
        }
        BaseBundle args = L();
        // A missing message shows empty text. A missing initialAutoDisplay leaves the switch on.
        String message = args.getString("message", "");
        boolean autoDisplay = args.getBoolean("initialAutoDisplay", true);
        e1_2 messageBinding = this.binding;
        Intrinsics.c(messageBinding);
        ((TextView) messageBinding.y).setText(message);
        e1_2 switchBinding = this.binding;
        Intrinsics.c(switchBinding);
        ((SwitchCompat) switchBinding.x).setChecked(autoDisplay);
        e1_2 buttonBinding = this.binding;
        Intrinsics.c(buttonBinding);
        ((Button) buttonBinding.z).setOnClickListener(new ActionClickListener(1, this));
        e1_2 listenerBinding = this.binding;
        Intrinsics.c(listenerBinding);
        ((SwitchCompat) listenerBinding.x).setOnCheckedChangeListener(new ToggleListener(0, this));
        // Needed once by hand because the listener did not fire for the initial state.
        R();
        final CoachFragment fragment = this;
        // Posted so the animation starts after this method returns and the view has been attached.
        view.post(new CoachRunnable(fragment, view, 0));
    }

    // Dims the auto-display label while the switch is off.
    public final void R() {
        // The label is fully opaque when the switch is on and at 0.4 when it is off.
        float alpha;
        e1_2 labelBinding = this.binding;
        Intrinsics.c(labelBinding);
        View autoDisplayLabel = (TextView) labelBinding.w;
        e1_2 switchBinding = this.binding;
        Intrinsics.c(switchBinding);
        if (((SwitchCompat) switchBinding.x).isChecked()) {
            alpha = 1.0f;
        } else {
            alpha = 0.4f;
        }
        autoDisplayLabel.setAlpha(alpha);
    }

    @Override // g1.s_2
    public View y(LayoutInflater inflater, ViewGroup container) {
        Intrinsics.f(inflater, "inflater");
        View view = inflater.inflate(R.layout.coach_fragment, (ViewGroup) container, false);
        int viewId = R.id.auto_display_label;
        TextView autoDisplayLabel = (TextView) d4_2.m(view, R.id.auto_display_label);
        if (autoDisplayLabel != null) {
            viewId = R.id.auto_display_switch;
            SwitchCompat autoDisplaySwitch = (SwitchCompat) d4_2.m(view, R.id.auto_display_switch);
            if (autoDisplaySwitch != null) {
                viewId = R.id.container;
                if ((LinearLayout) d4_2.m(view, R.id.container) != null) {
                    viewId = R.id.deer_image_view;
                    if ((DeerImageView) d4_2.m(view, R.id.deer_image_view) != null) {
                        viewId = R.id.message_label;
                        TextView messageLabel = (TextView) d4_2.m(view, R.id.message_label);
                        if (messageLabel != null) {
                            viewId = R.id.ok_button;
                            Button okButton = (Button) d4_2.m(view, R.id.ok_button);
                            if (okButton != null) {
                                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                                this.binding = new e1_2(constraintLayout, autoDisplayLabel, autoDisplaySwitch, messageLabel, okButton, 2);
                                Intrinsics.e(constraintLayout, "getRoot(...)");
                                return constraintLayout;
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }

    @Override // g1.s_2
    public void z() {
        this.W = true;
        this.binding = null;
    }
}
