/*
 * Stand-in for the device microphone that the Pure Data engine listens to (not libpd code).
 * It reads its samples from the WAV file named by the system property "sightsinging.mic.wav"
 * (PCM 8/16/24/32-bit or 32-bit float, any rate, channels mixed to mono) and gives silence when
 * the property is unset or the file can't be read. The file plays from the moment the engine
 * starts listening (start()), in step with SystemClock.uptimeMillis(), so under Robolectric it
 * advances with the main looper's clock. The file is read when its samples are first needed.
 */
package org.puredata.android.io;

import android.os.SystemClock;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

public final class AudioInput {
    public static final String PROPERTY = "sightsinging.mic.wav";
    public static final int DEFAULT_SAMPLE_RATE = 44100;

    private static float[] samples = new float[0];
    private static int sampleRate = DEFAULT_SAMPLE_RATE;
    private static long startMillis = -1L;
    private static boolean loaded;

    private AudioInput() {}

    /** Starts listening from now; the file the property names is (re)read on first use. */
    public static synchronized void start() {
        loaded = false;
        startMillis = SystemClock.uptimeMillis();
    }

    private static void load() {
        if (loaded) return;
        loaded = true;
        samples = new float[0];
        sampleRate = DEFAULT_SAMPLE_RATE;
        String path = System.getProperty(PROPERTY);
        if (path != null && !path.isEmpty()) {
            try {
                read(new File(path));
            } catch (IOException | RuntimeException e) {
                System.err.println("AudioInput: can't read " + path + ": " + e);
                samples = new float[0];
                sampleRate = DEFAULT_SAMPLE_RATE;
            }
        }
    }

    public static synchronized boolean isStarted() {
        return startMillis >= 0L;
    }

    public static synchronized void stop() {
        startMillis = -1L;
    }

    public static synchronized int sampleRate() {
        load();
        return sampleRate;
    }

    /** Number of samples heard since start(). */
    public static synchronized int position() {
        if (startMillis < 0L) return 0;
        load();
        return (int) ((SystemClock.uptimeMillis() - startMillis) * sampleRate / 1000L);
    }

    /** The samples heard in [from, to) since start(); silence outside the file. */
    public static synchronized float[] samples(int from, int to) {
        load();
        float[] out = new float[Math.max(0, to - from)];
        for (int i = 0; i < out.length; i++) {
            int k = from + i;
            out[i] = (k >= 0 && k < samples.length) ? samples[k] : 0f;
        }
        return out;
    }

    private static void read(File file) throws IOException {
        ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(file.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        if (b.remaining() < 12 || b.getInt(0) != 0x46464952 || b.getInt(8) != 0x45564157) {
            throw new IOException("not a RIFF/WAVE file");
        }
        int format = 1, channels = 1, bits = 16, rate = DEFAULT_SAMPLE_RATE;
        int pos = 12;
        while (pos + 8 <= b.limit()) {
            int id = b.getInt(pos);
            int size = b.getInt(pos + 4);
            int body = pos + 8;
            if (id == 0x20746d66) { // "fmt "
                format = b.getShort(body) & 0xffff;
                channels = b.getShort(body + 2) & 0xffff;
                rate = b.getInt(body + 4);
                bits = b.getShort(body + 14) & 0xffff;
                if (format == 0xfffe && size >= 26) format = b.getShort(body + 24) & 0xffff;
            } else if (id == 0x61746164) { // "data"
                int bytes = (bits + 7) / 8;
                int length = Math.min(size < 0 ? Integer.MAX_VALUE : size, b.limit() - body);
                int frames = length / (bytes * channels);
                float[] out = new float[frames];
                for (int f = 0; f < frames; f++) {
                    float sum = 0f;
                    for (int c = 0; c < channels; c++) {
                        sum += sample(b, body + (f * channels + c) * bytes, bits, format);
                    }
                    out[f] = sum / channels;
                }
                samples = out;
                sampleRate = rate;
                return;
            }
            pos = body + size + (size & 1);
        }
        throw new IOException("no data chunk");
    }

    private static float sample(ByteBuffer b, int at, int bits, int format) {
        if (format == 3) return bits == 64 ? (float) b.getDouble(at) : b.getFloat(at);
        switch (bits) {
            case 8: return ((b.get(at) & 0xff) - 128) / 128f;
            case 16: return b.getShort(at) / 32768f;
            case 24: return (((b.get(at) & 0xff) | ((b.get(at + 1) & 0xff) << 8) | (b.get(at + 2) << 16))) / 8388608f;
            default: return b.getInt(at) / 2147483648f;
        }
    }
}
