package com.google.android.play.core.review;

import android.content.Context;

/** Stand-in for Play's ReviewManagerFactory: hands out the one recording review manager. */
public final class ReviewManagerFactory {
    private static ReviewManager manager;

    private ReviewManagerFactory() {
    }

    public static synchronized ReviewManager create(Context context) {
        if (manager == null) {
            manager = new ReviewManager();
        }
        return manager;
    }
}
