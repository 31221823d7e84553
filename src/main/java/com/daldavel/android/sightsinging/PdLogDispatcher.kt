/*
 * Sends Pure Data print output to Android's info log under a fixed tag.
 */
package com.daldavel.android.sightsinging

import android.util.Log
import org.puredata.android.utils.PdUiDispatcher

private class PdLogDispatcher : PdUiDispatcher() {
    override fun print(s: String) {
        Log.i("PD in SightSinging", s)
    }
}
