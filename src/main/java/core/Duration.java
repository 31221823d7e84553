package core;

import android.os.Bundle;

import androidx.core.os.BundleKt;

import app.util.AppHelpers;

import app.drill.Temperament;
import kotlin.Pair;

/**
 * Helpers the screens share: the conversion from a sung frequency to the written pitch that the
 * score compares against, and the bundle builder of the picker results.
 */
public final class Duration {
    private Duration() {
    }

    /**
     * MIDI pitch of the written note that sounds at frequency (A4 = 440 Hz = 69), less the octave
     * transposition and the instrument's transposition that playback adds. 0 Hz gives -Infinity.
     */
    public static double frequencyToPitch(double frequency, int transposition, Temperament temperament) {
        double sounding = 69.0 + 12.0 * (Math.log(frequency / 440.0) / Math.log(2.0));
        return sounding - transposition * 12.0 - AppHelpers.getStaffOffset(temperament);
    }

    public static Bundle bundleOf(Pair[] pairs) {
        return BundleKt.bundleOf(pairs);
    }
}
