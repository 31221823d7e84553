/*
 * Stand-in for the Pure Data (libpd) engine's Android service, which Maven Central does not
 * serve and which needs native code. It plays nothing: it keeps the audio parameters it is given,
 * whether it runs, and the notification it would show while running in the foreground.
 */
package org.puredata.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.io.IOException;

public class PdService extends Service {

    public class PdBinder extends Binder {
        public PdService getService() {
            return PdService.this;
        }
    }

    private final PdBinder binder = new PdBinder();
    private int sampleRate;
    private boolean running;
    private String notificationTitle;
    private String notificationText;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** Takes the sample rate (Hz) and buffer length (ms) to run at; a rate under 1 is refused. */
    public synchronized void initAudio(int sampleRate, float bufferMillis) throws IOException {
        if (sampleRate < 1) {
            throw new IOException("unsupported sample rate " + sampleRate);
        }
        this.sampleRate = sampleRate;
    }

    /** Starts the audio; the intent, title and text are what its notification would show. */
    public synchronized void startAudio(Intent intent, String title, String text) {
        notificationTitle = title;
        notificationText = text;
        running = true;
    }

    public synchronized void stopAudio() {
        running = false;
    }

    public synchronized boolean isRunning() {
        return running;
    }

    public synchronized int getSampleRate() {
        return sampleRate;
    }

    public synchronized String getNotificationTitle() {
        return notificationTitle;
    }

    public synchronized String getNotificationText() {
        return notificationText;
    }

    @Override
    public void onDestroy() {
        stopAudio();
        super.onDestroy();
    }
}
