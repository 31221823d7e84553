/*
 * Binds the diagnostic-report list screen: the recycler view, the toolbar and the title. inflate
 * inflates detached, adds the root to the parent only when asked, and then calls bind. bind checks
 * the three ids in a fixed order and builds the binding once all of them are found.
 */
package com.daldavel.android.sightsinging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldavel.android.sightsinging.R;

/**
 * Binds R.layout.activity_diagnostic_report_list: a toolbar with its title and the list of
 * diagnostic reports.
 */
public final class ActivityDiagnosticReportListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView diagnosticReportListRecyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private ActivityDiagnosticReportListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView diagnosticReportListRecyclerView, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.diagnosticReportListRecyclerView = diagnosticReportListRecyclerView;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiagnosticReportListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiagnosticReportListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_diagnostic_report_list, parent, false);
    // If attachToParent is true and the parent is null, this line throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiagnosticReportListBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // id always holds the id being looked up, so after a break it names the missing view. The
    // first missing view in the order recycler view, toolbar, title is the one reported.
    missingId: {
      id = R.id.diagnostic_report_list_recycler_view;
      RecyclerView diagnosticReportListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticReportListRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or the cast throws ClassCastException; this return is
      // the only way out of the block without an error.
      return new ActivityDiagnosticReportListBinding((ConstraintLayout) rootView,
          diagnosticReportListRecyclerView, toolbar, toolbarTitle);
    }
    // This is reached only through a break; getResourceName gives the package-qualified name of
    // the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
