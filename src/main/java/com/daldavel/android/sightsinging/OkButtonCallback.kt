/*
 * A callback with no arguments that finishes the given activity when it is invoked, closing that
 * screen.
 */
package com.daldavel.android.sightsinging

import com.daldavel.android.sightsinging.lanbenix.SightSingingActivity

private class OkButtonCallback(
        private val activity: SightSingingActivity
) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
