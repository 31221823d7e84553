/*
 * Settings preference that shows its own row layout and, each time the row is bound, attaches a
 * click listener to a button found by id in that layout. Construction needs the shared
 * SheetViewModel instance to exist already.
 */
package com.daldavel.android.sightsinging.widget.preference;

import app.dialog.ActionClickListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.Preference;

import com.daldavel.android.sightsinging.R;

import app.database.SheetViewModel;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import androidx.preference.PreferenceViewHolder;

public final class DeleteFlaggedSheetsPreference extends Preference {
    public final SheetViewModel repository;

    public DeleteFlaggedSheetsPreference(final Context context) {
        // Mask 2 marks the attribute set as omitted, so this passes a null attribute set on to the
        // two-argument constructor.
        this(context, null, 2, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public DeleteFlaggedSheetsPreference(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        // The shared instance must be set before this preference is created, for example before
        // the settings screen inflates it; otherwise construction fails with
        // IllegalStateException.
        SheetViewModel instance = SheetViewModel.instance;
        if (instance == null) {
            throw new IllegalStateException("SightSingingRepository must be initialized");
        }
        this.repository = instance;
        this.setLayoutResource(R.layout.preference_delete_flagged_sheets);
    }

    public DeleteFlaggedSheetsPreference(final Context context, final AttributeSet attributeSet, final int mask, final DefaultConstructorMarker marker) {
        // Only bit 2 of the mask is read.
        this(context, (mask & 2) != 0 ? null : attributeSet);
    }

    @Override
    public final void onBindViewHolder(final PreferenceViewHolder preferenceViewHolder) {
        super.onBindViewHolder(preferenceViewHolder);
        final View viewById = preferenceViewHolder.findViewById(R.id.delete_flagged_sheets_button);
        // The null check lets the row bind without error when the layout has no such button;
        // binding the row again replaces the earlier listener.
        if (viewById != null) {
            viewById.setOnClickListener(new ActionClickListener(12, this));
        }
    }
}
