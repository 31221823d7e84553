/*
 * Binds report_action_layout to a typed holder: inflate builds the view tree and hands it to bind,
 * which looks up the single today_count TextView and wraps it with the FrameLayout root. When the
 * child is absent, bind throws instead of returning a partly filled holder, so callers can read
 * todayCount without a null check.
 */
package com.daldavel.android.sightsinging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldavel.android.sightsinging.R;

public final class ReportActionLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView todayCount;

  private ReportActionLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView todayCount) {
    this.rootView = rootView;
    this.todayCount = todayCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportActionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportActionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view; a non-null parent only supplies
    // layout params, and the addView call below attaches when asked.
    View root = inflater.inflate(R.layout.report_action_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportActionLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.today_count;
      TextView todayCount = ViewBindings.findChildViewById(rootView, id);
      if (todayCount == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root element is not a FrameLayout.
      return new ReportActionLayoutBinding((FrameLayout) rootView, todayCount);
    }
    // Names the first lookup that failed, for example
    // "com.daldavel.android.sightsinging:id/today_count".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
