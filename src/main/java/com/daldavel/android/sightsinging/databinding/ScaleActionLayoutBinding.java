/*
 * Gives typed access to scale_action_layout, whose LinearLayout root holds an SSSwitch and a
 * TextView. inflate turns the layout into views, and bind resolves both children by ID. bind
 * returns the holder only when each child is found; otherwise it throws with the resource name of
 * the missing ID. getRoot hands back the LinearLayout so it can be placed in a container.
 */
package com.daldavel.android.sightsinging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldavel.android.sightsinging.R;
import com.daldavel.android.sightsinging.widget.SSSwitch;

public final class ScaleActionLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SSSwitch scaleSwitch;

  @NonNull
  public final TextView switchSwitchText;

  /**
   * The constructor is private, so instances come only from bind, which rules out a null child.
   */
  private ScaleActionLayoutBinding(@NonNull LinearLayout rootView, @NonNull SSSwitch scaleSwitch,
      @NonNull TextView switchSwitchText) {
    this.rootView = rootView;
    this.scaleSwitch = scaleSwitch;
    this.switchSwitchText = switchSwitchText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScaleActionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScaleActionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scale_action_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScaleActionLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.scale_switch;
      // findChildViewById takes its return type from the variable, so a view with this ID that is
      // not an SSSwitch fails with ClassCastException at this assignment.
      SSSwitch scaleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (scaleSwitch == null) {
        break missingId;
      }

      id = R.id.switch_switch_text;
      TextView switchSwitchText = ViewBindings.findChildViewById(rootView, id);
      if (switchSwitchText == null) {
        break missingId;
      }

      return new ScaleActionLayoutBinding((LinearLayout) rootView, scaleSwitch, switchSwitchText);
    }
    // Reached only through a break, with id holding the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
