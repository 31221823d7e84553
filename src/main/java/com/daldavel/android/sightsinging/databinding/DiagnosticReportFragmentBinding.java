/*
 * Binds the diagnostic report screen layout and exposes a close button, an indicator container,
 * two text views and a ViewPager as typed fields. Inflating leads into bind, which resolves the
 * five children in a fixed order and fails on the first one it cannot find. The root is kept
 * privately and returned through getRoot for the caller to install as its content view. The fields
 * are final and set once in the private constructor, so a binding always refers to the one view
 * tree it was built from.
 */
package com.daldavel.android.sightsinging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.daldavel.android.sightsinging.R;

public final class DiagnosticReportFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button closeButton;

  /**
   * A LinearLayout reached by its id, so any views a caller adds to it go inside this container
   * rather than the root.
   */
  @NonNull
  public final LinearLayout indicatorContainer;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView title;

  /**
   * The AndroidX ViewPager widget from the layout; its adapter has to be set by the code that uses
   * the binding.
   */
  @NonNull
  public final ViewPager viewPager;

  private DiagnosticReportFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button closeButton, @NonNull LinearLayout indicatorContainer,
      @NonNull TextView name, @NonNull TextView title, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.indicatorContainer = indicatorContainer;
    this.name = name;
    this.title = title;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiagnosticReportFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiagnosticReportFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the new view itself; the parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.diagnostic_report_fragment, parent, false);
    if (attachToParent) {
      // Precondition: a null parent combined with attachToParent true fails on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiagnosticReportFragmentBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // Each failed lookup breaks out of this block with id set to the missing view, skipping
    // construction.
    missingId: {
      id = R.id.close_button;
      // ViewBindings.findChildViewById searches the root's descendants, so a view that matches
      // only on the root is reported as missing.
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.indicator_container;
      LinearLayout indicatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (indicatorContainer == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, and the arguments must follow the constructor's
      // parameter order.
      return new DiagnosticReportFragmentBinding((ConstraintLayout) rootView, closeButton,
          indicatorContainer, name, title, viewPager);
    }
    // Because the lookups run in a fixed order, when several views are missing only the earliest
    // one in that order is named, for example close_button before view_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
