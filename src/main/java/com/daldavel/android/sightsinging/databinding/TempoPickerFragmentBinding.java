/*
 * Binds tempo_picker_fragment, pairing its ConstraintLayout root with an OK button, a note
 * ImageView and a tempo NumberPicker. inflate builds the views, and bind resolves the three
 * children in order. A holder is returned only when all three exist; otherwise the exception names
 * the first missing ID. Callers then read the fields directly, without further lookups or null
 * checks.
 */
package com.daldavel.android.sightsinging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldavel.android.sightsinging.R;

public final class TempoPickerFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button okButton;

  @NonNull
  public final ImageView tempoNoteImage;

  /**
   * This class only exposes the NumberPicker; it sets no range or value on it.
   */
  @NonNull
  public final NumberPicker tempoPicker;

  private TempoPickerFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button okButton, @NonNull ImageView tempoNoteImage,
      @NonNull NumberPicker tempoPicker) {
    this.rootView = rootView;
    this.okButton = okButton;
    this.tempoNoteImage = tempoNoteImage;
    this.tempoPicker = tempoPicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TempoPickerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TempoPickerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; a non-null parent only supplies layout
    // params, and attaching happens below if requested.
    View root = inflater.inflate(R.layout.tempo_picker_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TempoPickerFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ok_button;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.tempo_note_image;
      ImageView tempoNoteImage = ViewBindings.findChildViewById(rootView, id);
      if (tempoNoteImage == null) {
        break missingId;
      }

      // This is the last lookup, so if it fails, both earlier views were found and the message
      // names tempo_picker.
      id = R.id.tempo_picker;
      NumberPicker tempoPicker = ViewBindings.findChildViewById(rootView, id);
      if (tempoPicker == null) {
        break missingId;
      }

      return new TempoPickerFragmentBinding((ConstraintLayout) rootView, okButton, tempoNoteImage,
          tempoPicker);
    }
    // For example, a layout lacking tempo_note_image gives a message ending in
    // id/tempo_note_image, since id was set to that ID just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
