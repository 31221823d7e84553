/*
 * Sends Pure Data print output to the Android log at info level under one fixed tag.
 */
package com.daldavel.android.sightsinging.lanbenix

import android.util.Log

import org.puredata.android.utils.PdUiDispatcher

class SightSingingActivityPdDispatcher : PdUiDispatcher() {

    override fun print(s: String) {
        Log.i("PD in SightSinging", s)
    }
}
