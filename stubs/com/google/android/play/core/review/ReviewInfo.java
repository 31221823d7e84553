/*
 * Stand-in for Google Play In-App Review (com.google.android.play:review) and the Play services
 * Task it answers with: only the members the app calls. The review itself needs the Play Store,
 * so requesting a review answers at once with a ReviewInfo, and launching the flow records the
 * activity it was given and completes without showing anything.
 */
package com.google.android.play.core.review;

/** The permission to show one review flow, handed from requestReviewFlow to launchReviewFlow. */
public final class ReviewInfo {
    ReviewInfo() {
    }
}
