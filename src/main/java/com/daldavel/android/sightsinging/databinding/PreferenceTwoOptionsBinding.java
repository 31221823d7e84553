/*
 * Binds the R.layout.preference_two_options layout: a ConstraintLayout root with a FAQ Button, off
 * and on TextView labels and a SwitchCompat. inflate creates the view tree and passes it to bind,
 * which resolves faq_button, off_label, on_label and two_options_switch in that order. A binding
 * is returned only when all four are found. Otherwise bind throws with the first absent id's name,
 * so callers never see a partial binding.
 */
package com.daldavel.android.sightsinging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldavel.android.sightsinging.R;

public final class PreferenceTwoOptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button faqButton;

  @NonNull
  public final TextView offLabel;

  @NonNull
  public final TextView onLabel;

  @NonNull
  public final SwitchCompat twoOptionsSwitch;

  private PreferenceTwoOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button faqButton, @NonNull TextView offLabel, @NonNull TextView onLabel,
      @NonNull SwitchCompat twoOptionsSwitch) {
    this.rootView = rootView;
    this.faqButton = faqButton;
    this.offLabel = offLabel;
    this.onLabel = onLabel;
    this.twoOptionsSwitch = twoOptionsSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceTwoOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the caller must attach getRoot(), and the root's layout attributes
    // are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceTwoOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root rather than parent, because attaching is done by addView below.
    View root = inflater.inflate(R.layout.preference_two_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceTwoOptionsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // If faq_button is absent the search stops at once, and the message names faq_button even if
    // the labels or switch are also absent.
    missingId: {
      id = R.id.faq_button;
      Button faqButton = ViewBindings.findChildViewById(rootView, id);
      if (faqButton == null) {
        break missingId;
      }

      id = R.id.off_label;
      TextView offLabel = ViewBindings.findChildViewById(rootView, id);
      if (offLabel == null) {
        break missingId;
      }

      id = R.id.on_label;
      TextView onLabel = ViewBindings.findChildViewById(rootView, id);
      if (onLabel == null) {
        break missingId;
      }

      id = R.id.two_options_switch;
      SwitchCompat twoOptionsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (twoOptionsSwitch == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new PreferenceTwoOptionsBinding((ConstraintLayout) rootView, faqButton, offLabel,
          onLabel, twoOptionsSwitch);
    }
    // Maps the failing int id to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
