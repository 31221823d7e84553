package com.daldavel.android.sightsinging

import android.view.GestureDetector
import android.view.MotionEvent

class SwipeGestureListener(private var receiver: Receiver) :
    GestureDetector.SimpleOnGestureListener() {

    // returns true if the swipe is handled by the receiver or false otherwise
    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean = if (velocityX > 0) {
        // Positive velocityX means the fling moved rightward on screen; vertical velocity never
        // affects the choice.
        receiver.swipedRight()
    } else if (velocityX < 0) {
        receiver.swipedLeft()
    } else {
        // A fling with zero horizontal velocity is reported as unhandled.
        false
    }

    interface Receiver {
        fun swipedRight(): Boolean
        fun swipedLeft(): Boolean
    }
}
