/*
 * Stand-in for Google Play In-App Review (com.google.android.play:review) and the Play services
 * Task it answers with: only the members the app calls. The review itself needs the Play Store,
 * so requesting a review answers at once with a ReviewInfo, and launching the flow records the
 * activity it was given and completes without showing anything.
 */
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public final class ReviewManagerFactory {
    /** The activities that a review flow was launched over, in order. */
    static final List<Activity> launchedOver = new ArrayList<>();

    private ReviewManagerFactory() {
    }

    public static ReviewManager create(Context context) {
        return new ReviewManager() {
            @Override
            public Task<ReviewInfo> requestReviewFlow() {
                Task<ReviewInfo> task = new Task<>();
                task.setResult(new ReviewInfo());
                return task;
            }

            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
                launchedOver.add(activity);
                Task<Void> task = new Task<>();
                task.setResult(null);
                return task;
            }
        };
    }
}
