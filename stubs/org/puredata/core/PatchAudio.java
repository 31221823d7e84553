/*
 * Stand-in for the audio work of the app's Pure Data patch (not libpd code), used by the PdBase
 * stand-in: it answers each "getpitch" bang with the fundamental frequency (Hz) that it estimates
 * (YIN difference function) from the newest samples of the microphone stand-in
 * (org.puredata.android.io.AudioInput), 0 when the input is silent or not voiced; an "open <path>"
 * message starts a recording that is written to <path> as a 16-bit mono WAV of the microphone's
 * samples, kept up to date at each pitch request and closed by "stop-recorder", "stop" or the
 * next "open".
 */
package org.puredata.core;

import org.puredata.android.io.AudioInput;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

final class PatchAudio {
    static final float MIN_HZ = 40f;
    static final float MAX_HZ = 1500f;

    private static File recording;
    private static int recordedTo;
    private static int recordedFrames;

    private PatchAudio() {}

    /** Starts a recording into path; the microphone starts hearing its input from now on. */
    static synchronized void open(String path) {
        close();
        AudioInput.start();
        recording = new File(path);
        recordedTo = 0;
        recordedFrames = 0;
        File dir = recording.getParentFile();
        if (dir != null) dir.mkdirs();
        recording.delete();
        try (RandomAccessFile f = new RandomAccessFile(recording, "rw")) {
            f.write(header(AudioInput.DEFAULT_SAMPLE_RATE, 0));
        } catch (IOException e) {
            System.err.println("PatchAudio: can't write " + recording + ": " + e);
        }
    }

    /** Writes what the microphone heard so far and ends the recording. */
    static synchronized void close() {
        if (recording != null) {
            flush();
            recording = null;
        }
    }

    /** The fundamental frequency of the newest microphone samples, 0 when silent or unvoiced. */
    static synchronized float pitch() {
        if (!AudioInput.isStarted()) AudioInput.start();
        flush();
        int rate = AudioInput.sampleRate();
        int tauMax = (int) Math.ceil(rate / MIN_HZ);
        int tauMin = Math.max(2, (int) Math.floor(rate / MAX_HZ));
        int window = tauMax;
        int end = AudioInput.position();
        float[] x = AudioInput.samples(end - window - tauMax - 1, end);
        return estimate(x, rate, window, tauMin, tauMax);
    }

    static float estimate(float[] x, int rate, int window, int tauMin, int tauMax) {
        double energy = 0;
        for (int j = 0; j < window; j++) energy += x[j] * x[j];
        if (Math.sqrt(energy / window) < 0.01) return 0f;
        double[] d = new double[tauMax + 2];
        double running = 0;
        d[0] = 1;
        for (int tau = 1; tau <= tauMax + 1; tau++) {
            double sum = 0;
            for (int j = 0; j < window; j++) {
                double diff = x[j] - x[j + tau];
                sum += diff * diff;
            }
            running += sum;
            d[tau] = running == 0 ? 1 : sum * tau / running;
        }
        int best = -1;
        for (int tau = tauMin; tau <= tauMax; tau++) {
            if (d[tau] < 0.15) {
                while (tau + 1 <= tauMax && d[tau + 1] < d[tau]) tau++;
                best = tau;
                break;
            }
        }
        if (best < 0) {
            for (int tau = tauMin; tau <= tauMax; tau++) {
                if (best < 0 || d[tau] < d[best]) best = tau;
            }
            if (d[best] > 0.35) return 0f;
        }
        // Parabolic interpolation around the minimum for a fractional period
        double period = best;
        if (best > 1 && best <= tauMax) {
            double a = d[best - 1], b = d[best], c = d[best + 1];
            double den = a - 2 * b + c;
            if (den != 0) period = best + 0.5 * (a - c) / den;
        }
        return (float) (rate / period);
    }

    private static void flush() {
        if (recording == null) return;
        int to = AudioInput.position();
        float[] s = AudioInput.samples(recordedTo, to);
        int rate = AudioInput.sampleRate();
        try (RandomAccessFile f = new RandomAccessFile(recording, "rw")) {
            ByteBuffer pcm = ByteBuffer.allocate(s.length * 2).order(ByteOrder.LITTLE_ENDIAN);
            for (float v : s) pcm.putShort((short) Math.max(-32768, Math.min(32767, Math.round(v * 32767f))));
            recordedFrames += s.length;
            f.seek(0);
            f.write(header(rate, recordedFrames));
            f.seek(44L + (long) (recordedFrames - s.length) * 2);
            f.write(pcm.array());
            recordedTo = to;
        } catch (IOException e) {
            System.err.println("PatchAudio: can't write " + recording + ": " + e);
        }
    }

    private static byte[] header(int rate, int frames) {
        ByteBuffer h = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        h.putInt(0x46464952).putInt(36 + frames * 2).putInt(0x45564157);
        h.putInt(0x20746d66).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        h.putInt(0x61746164).putInt(frames * 2);
        return h.array();
    }
}
