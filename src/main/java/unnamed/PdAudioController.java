/*
 * Runs the Pure Data audio engine for a LanbeNixActivity through a bound PdService. startService
 * checks the RECORD_AUDIO permission and asks the service to start with a notification that
 * returns to the activity. updateLatency derives a buffer length from the device's output frames
 * per buffer and hands it to the service along with the sample rate. loadPatch extracts the
 * bundled patch and opens it. startDispatcher routes Pd messages sent to "pitch" to the
 * PitchReceiver and runs AudioInitTask on a worker thread. stopAudio tears this down: it stops
 * audio, unbinds, releases the dispatcher and closes any open patch.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.util.Log;
import android.widget.Toast;

import com.daldavel.android.sightsinging.R;
import com.daldavel.android.sightsinging.lanbenix.LanbeNixActivity;
import com.daldavel.android.sightsinging.lanbenix.audio.PdAudioManager$pdDispatcher$1;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.puredata.android.service.PdService;
import org.puredata.core.PdBase;
import org.puredata.core.utils.PdDispatcher;

public final class PdAudioController {
    public final PdServiceConnection serviceConnection;
    public PdService service;
    public final PdAudioManager$pdDispatcher$1 dispatcher;
    public final Object lock;
    public final PitchReceiver pitchListener;
    public final LanbeNixActivity activity;
    /**
     * stopAudio treats 0 as no open patch. It closes only a nonzero handle and then resets the
     * handle to 0.
     */
    public int patchHandle;

    public PdAudioController(final LanbeNixActivity activity, final PitchReceiver pitchReceiver) {
        // Forces an early NullPointerException when no PitchReceiver is given.
        pitchReceiver.getClass();
        this.activity = activity;
        this.pitchListener = pitchReceiver;
        this.lock = new Object();
        this.dispatcher = new PdAudioManager$pdDispatcher$1();
        this.serviceConnection = new PdServiceConnection(this, (byte) 0);
    }

    public final void stopAudio() {
        synchronized (this.lock) {
            synchronized (this.lock) {
                final PdService service = this.service;
                if (service != null) {
                    // Holding the service's monitor keeps stopping audio and leaving the
                    // foreground together. Clearing service.s means a later call does not leave
                    // the foreground again.
                    synchronized (service) {
                        PdAudioUtil.stopAudio();
                        if (service.s) {
                            service.stopForeground(true);
                            service.s = false;
                        }
                    }
                }
            }
            try {
                // unbindService throws IllegalArgumentException when the connection is not bound.
                // In that case the service reference is dropped and teardown continues.
                this.activity.unbindService(this.serviceConnection);
            } catch (IllegalArgumentException ignored) {
                this.service = null;
            }
            this.dispatcher.release();
            if (this.patchHandle != 0) {
                PdBase.a(this.patchHandle);
                this.patchHandle = 0;
            }
            PdBase.e();
        }
    }

    public final boolean updateLatency(final int sampleRate) {
        final Object systemService = this.activity.getSystemService("audio");
        systemService.getClass();
        final String outputFPB = ((AudioManager) systemService).getProperty("android.media.property.OUTPUT_FRAMES_PER_BUFFER");
        Integer parsed;
        final int framesPerBuffer;
        // Falls back to 256 frames when the property is missing or is not an integer.
        if (outputFPB != null && (parsed = StringsExt.toIntOrNull(outputFPB)) != null) {
            framesPerBuffer = parsed;
        } else {
            framesPerBuffer = 256;
        }
        // Buffer length in milliseconds, doubled
        final float bufferMillis = framesPerBuffer * 1000.0f / sampleRate * 2.0f;
        // Example: 256 frames at 48000 Hz gives 256 * 1000 / 48000 = 5.33 ms, doubled to about
        // 10.67 ms. 192 frames at the same rate gives 4 ms, doubled to 8 ms.
        try {
            final PdService service = this.service;
            if (service != null) {
                service.a(sampleRate, bufferMillis);
            }
            // Returns true even when no service is bound. Only an IOException from the service
            // reports failure, and it is shown as a long toast and logged.
            return true;
        }
        catch (IOException ex) {
            final String text = ex.toString();
            Toast.makeText(this.activity.getApplicationContext(), (CharSequence)text, 1).show();
            Log.e("PdAudioManager", text);
            return false;
        }
    }

    public final void startDispatcher() {
        final PdDispatcher dispatcher = this.dispatcher;
        try {
            PdBase.e();
            PdBase.setReceiver(dispatcher);
            // PdBase delivers messages to this dispatcher, which passes those addressed to "pitch"
            // to the PitchReceiver.
            dispatcher.addListener("pitch", this.pitchListener);
            // A one-off single-thread executor runs AudioInitTask off the caller's thread.
            // shutdown lets that task finish and then lets the thread end.
            final ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new AudioInitTask(this, (byte) 0));
            executor.shutdown();
        }
        catch (Exception ex) {
            // Any failure in this setup is logged and closes the activity.
            Log.e("PdAudioManager", ex.toString());
            this.activity.finish();
        }
    }

    public final int loadPatch() throws IOException {
        // The raw pure_data resource is extracted into the app's files directory, and
        // ss_main_android.pd is then opened from there. The open is serialized on the PdBase class
        // monitor.
        final InputStream openRawResource = this.activity.getResources().openRawResource(R.raw.pure_data);
        SqlUtils.extractResource(this.activity.getFilesDir(), openRawResource);
        final String absolutePath = new File(this.activity.getFilesDir(), "ss_main_android.pd").getAbsolutePath();
        absolutePath.getClass();
        final HashMap bindings = PdBase.a;
        final int openPatch;
        synchronized (PdBase.class) {
            openPatch = PdBase.b(new File(absolutePath));
        }
        // Sends a bang to the "autooff" receiver right after the patch opens, before the handle is
        // returned.
        PdBase.sendBang("autooff");
        return openPatch;
    }

    public final void startService() {
        final LanbeNixActivity context = this.activity;
        // Any result other than 0 (PERMISSION_GRANTED) means the permission is missing, so the
        // service is not started.
        if (DictationUtils.checkPermissionGranted(context, "android.permission.RECORD_AUDIO") != 0) {
            Log.w("PdAudioManager", "[WARNING] RECORD_AUDIO permission not granted. Skipping audio start.");
            return;
        }
        try {
            final String string = context.getString(R.string.app_title);
            string.getClass();
            final PdService service = this.service;
            // When no service is bound, this block does nothing and logs nothing.
            if (service != null) {
                final Intent intent = new Intent((Context)context, (Class)LanbeNixActivity.class);
                service.d(intent, string, context.getString(R.string.return_to_app_text, new Object[] { string }));
            }
        }
        catch (SecurityException ex2) {
            // SecurityException is caught ahead of the general Exception, so the background-start
            // case gets its own log message.
            Log.e("PdAudioManager", "[Error] Failed to start audio service because the app was in background: " + ex2.getMessage());
        }
        catch (Exception ex) {
            Log.e("PdAudioManager", "[Error] Unknown error on starting audio: " + ex.getMessage());
        }
    }
}
