package com.google.android.play.core.review;

/** Stand-in for Play's in-app review ticket: carries nothing. */
public final class ReviewInfo {
}
