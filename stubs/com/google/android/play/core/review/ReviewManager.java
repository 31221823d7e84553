package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play's in-app review manager: there is no Play Store here, so it records the
 * requests and the activities it is given and answers at once; no review is shown.
 */
public final class ReviewManager {
    /** How many review flows were requested. */
    public int requestCount;
    /** The activities a review flow was launched on. */
    public final List<Activity> launchedOn = new ArrayList<>();

    public Task<ReviewInfo> requestReviewFlow() {
        requestCount++;
        return Tasks.forResult(new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        launchedOn.add(activity);
        return Tasks.forResult(null);
    }
}
