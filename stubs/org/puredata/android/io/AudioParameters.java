/*
 * Stand-in for the Pure Data (libpd) engine: the audio parameters of the device. It suggests the
 * sample rate of the microphone stand-in (AudioInput), or the device's output rate when it has
 * none.
 */
package org.puredata.android.io;

import android.content.Context;
import android.media.AudioManager;

public final class AudioParameters {
    private static int sampleRate = AudioInput.DEFAULT_SAMPLE_RATE;

    private AudioParameters() {
    }

    /** Reads the device's output sample rate once a context is given. */
    public static synchronized void init(Context context) {
        if (context == null) {
            return;
        }
        AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        String rate = manager == null ? null : manager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
        if (rate != null) {
            try {
                sampleRate = Integer.parseInt(rate);
            } catch (NumberFormatException ignored) {
                // keeps the default rate
            }
        }
    }

    public static synchronized int suggestSampleRate() {
        return sampleRate;
    }
}
