/*
 * Sends every print message from Pure Data to the Android log at info level, under the tag
 * PdAudioManager.
 */
package com.daldavel.android.sightsinging.lanbenix.audio;

import android.util.Log;

import org.puredata.android.utils.PdUiDispatcher;

public final class PdLogDispatcher extends PdUiDispatcher {
    @Override
    public void print(String message) {
        Log.i("PdAudioManager", message);
    }
}
