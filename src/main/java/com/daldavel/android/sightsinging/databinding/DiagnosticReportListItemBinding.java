/*
 * Binds one diagnostic report list row, whose root ConstraintLayout doubles as the cell, and
 * exposes that cell and a title TextView. The inflate overloads end in bind, which takes the root
 * as the cell and looks up only the title by id. Because there is only one lookup, the title is
 * the only view that can be reported as missing.
 */
package com.daldavel.android.sightsinging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldavel.android.sightsinging.R;

public final class DiagnosticReportListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, so changes to either reach the same view.
   */
  @NonNull
  public final ConstraintLayout diagnosticReportCell;

  @NonNull
  public final TextView diagnosticReportTitle;

  private DiagnosticReportListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout diagnosticReportCell,
      @NonNull TextView diagnosticReportTitle) {
    this.rootView = rootView;
    this.diagnosticReportCell = diagnosticReportCell;
    this.diagnosticReportTitle = diagnosticReportTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiagnosticReportListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiagnosticReportListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the row view itself; the parent only provides layout
    // params.
    View root = inflater.inflate(R.layout.diagnostic_report_list_item, parent, false);
    if (attachToParent) {
      // Precondition: parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiagnosticReportListItemBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      // The cell is the root itself, so no id lookup is needed and this step cannot fail; it only
      // requires the root to be a ConstraintLayout.
      ConstraintLayout diagnosticReportCell = (ConstraintLayout) rootView;

      id = R.id.diagnostic_report_title;
      // The title lookup searches only descendants of the root.
      TextView diagnosticReportTitle = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticReportTitle == null) {
        break missingId;
      }

      return new DiagnosticReportListItemBinding((ConstraintLayout) rootView,
          diagnosticReportCell, diagnosticReportTitle);
    }
    // Reached only when the title is missing, so id is always the diagnostic_report_title id here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
