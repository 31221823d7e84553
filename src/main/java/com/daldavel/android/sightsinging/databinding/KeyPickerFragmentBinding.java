/*
 * Gives typed access to the key_picker_fragment layout: six flat-key buttons, five sharp-key
 * buttons, a natural-key button and the two rows that hold them. Both inflate overloads inflate
 * the layout and pass the root to bind. bind searches for all fourteen children in a fixed order
 * and builds the binding only when every one is found. Otherwise it throws a NullPointerException
 * naming the first absent ID, and later IDs are never checked.
 */
package com.daldavel.android.sightsinging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldavel.android.sightsinging.R;

/**
 * A view binding class for key_picker_fragment.xml.
 */
public final class KeyPickerFragmentBinding implements ViewBinding {
  /**
   * Top view of the layout, cast to ConstraintLayout by bind; any other root type fails with a
   * ClassCastException.
   */
  @NonNull private final ConstraintLayout rootView;

  /**
   * keyFlat1 through keyFlat6 are ImageButtons, each found under its own ID, key_flat1 to
   * key_flat6.
   */
  @NonNull public final ImageButton keyFlat1;

  @NonNull public final ImageButton keyFlat2;

  @NonNull public final ImageButton keyFlat3;

  @NonNull public final ImageButton keyFlat4;

  @NonNull public final ImageButton keyFlat5;

  @NonNull public final ImageButton keyFlat6;

  @NonNull public final ImageButton keyNatural;

  /**
   * keyRow1 and keyRow2 are LinearLayouts. keyRow2 is found under key_row_2, so its field name and
   * its ID name differ.
   */
  @NonNull public final LinearLayout keyRow1;

  @NonNull public final LinearLayout keyRow2;

  /**
   * keySharp1 through keySharp5 are ImageButtons, found under key_sharp1 to key_sharp5.
   */
  @NonNull public final ImageButton keySharp1;

  @NonNull public final ImageButton keySharp2;

  @NonNull public final ImageButton keySharp3;

  @NonNull public final ImageButton keySharp4;

  @NonNull public final ImageButton keySharp5;

  /**
   * Private, so only bind creates instances; every argument has been checked non-null before this
   * runs.
   */
  private KeyPickerFragmentBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ImageButton keyFlat1,
      @NonNull ImageButton keyFlat2,
      @NonNull ImageButton keyFlat3,
      @NonNull ImageButton keyFlat4,
      @NonNull ImageButton keyFlat5,
      @NonNull ImageButton keyFlat6,
      @NonNull ImageButton keyNatural,
      @NonNull LinearLayout keyRow1,
      @NonNull LinearLayout keyRow2,
      @NonNull ImageButton keySharp1,
      @NonNull ImageButton keySharp2,
      @NonNull ImageButton keySharp3,
      @NonNull ImageButton keySharp4,
      @NonNull ImageButton keySharp5) {
    this.rootView = rootView;
    this.keyFlat1 = keyFlat1;
    this.keyFlat2 = keyFlat2;
    this.keyFlat3 = keyFlat3;
    this.keyFlat4 = keyFlat4;
    this.keyFlat5 = keyFlat5;
    this.keyFlat6 = keyFlat6;
    this.keyNatural = keyNatural;
    this.keyRow1 = keyRow1;
    this.keyRow2 = keyRow2;
    this.keySharp1 = keySharp1;
    this.keySharp2 = keySharp2;
    this.keySharp3 = keySharp3;
    this.keySharp4 = keySharp4;
    this.keySharp5 = keySharp5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyPickerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyPickerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters without attaching. Attachment happens only when asked,
    // and then parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.key_picker_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyPickerFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run flats 1 to 6, natural, row 1, row 2, then sharps 1 to 5, and id always holds the
    // ID currently being searched. If key_flat3 were missing, id would stay on key_flat3 at the
    // break, and the eleven later lookups would never run.
    missingId: {
      id = R.id.key_flat1;
      ImageButton keyFlat1 = ViewBindings.findChildViewById(rootView, id);
      if (keyFlat1 == null) {
        break missingId;
      }

      id = R.id.key_flat2;
      ImageButton keyFlat2 = ViewBindings.findChildViewById(rootView, id);
      if (keyFlat2 == null) {
        break missingId;
      }

      id = R.id.key_flat3;
      ImageButton keyFlat3 = ViewBindings.findChildViewById(rootView, id);
      if (keyFlat3 == null) {
        break missingId;
      }

      id = R.id.key_flat4;
      ImageButton keyFlat4 = ViewBindings.findChildViewById(rootView, id);
      if (keyFlat4 == null) {
        break missingId;
      }

      id = R.id.key_flat5;
      ImageButton keyFlat5 = ViewBindings.findChildViewById(rootView, id);
      if (keyFlat5 == null) {
        break missingId;
      }

      id = R.id.key_flat6;
      ImageButton keyFlat6 = ViewBindings.findChildViewById(rootView, id);
      if (keyFlat6 == null) {
        break missingId;
      }

      id = R.id.key_natural;
      ImageButton keyNatural = ViewBindings.findChildViewById(rootView, id);
      if (keyNatural == null) {
        break missingId;
      }

      id = R.id.key_row1;
      LinearLayout keyRow1 = ViewBindings.findChildViewById(rootView, id);
      if (keyRow1 == null) {
        break missingId;
      }

      // The resource name here is key_row_2, with an underscore before the digit, unlike key_row1
      // above.
      id = R.id.key_row_2;
      LinearLayout keyRow2 = ViewBindings.findChildViewById(rootView, id);
      if (keyRow2 == null) {
        break missingId;
      }

      id = R.id.key_sharp1;
      ImageButton keySharp1 = ViewBindings.findChildViewById(rootView, id);
      if (keySharp1 == null) {
        break missingId;
      }

      id = R.id.key_sharp2;
      ImageButton keySharp2 = ViewBindings.findChildViewById(rootView, id);
      if (keySharp2 == null) {
        break missingId;
      }

      id = R.id.key_sharp3;
      ImageButton keySharp3 = ViewBindings.findChildViewById(rootView, id);
      if (keySharp3 == null) {
        break missingId;
      }

      id = R.id.key_sharp4;
      ImageButton keySharp4 = ViewBindings.findChildViewById(rootView, id);
      if (keySharp4 == null) {
        break missingId;
      }

      id = R.id.key_sharp5;
      ImageButton keySharp5 = ViewBindings.findChildViewById(rootView, id);
      if (keySharp5 == null) {
        break missingId;
      }

      // The cast happens only after all children are found, so a wrong root type surfaces here
      // rather than during lookup.
      return new KeyPickerFragmentBinding((ConstraintLayout) rootView, keyFlat1, keyFlat2, keyFlat3,
          keyFlat4, keyFlat5, keyFlat6, keyNatural, keyRow1, keyRow2, keySharp1, keySharp2,
          keySharp3, keySharp4, keySharp5);
    }
    // getResourceName turns the numeric ID back into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
