package com.google.android.gms.internal.measurement;

import android.view.View;
import android.view.ViewGroup;

/**
 * The app's view-binding helpers (named d4_2 in the app's code): m finds a child view by id.
 */
public final class d4_2 {

    private d4_2() {
    }

    /**
     * Looks for the id among the descendants of rootView (not rootView itself); null when absent
     * or when rootView is no ViewGroup.
     */
    public static View m(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
