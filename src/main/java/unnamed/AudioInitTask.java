/*
 * Runs as a Runnable whose type byte picks one of two tasks against a shared PdAudioController.
 * Type 0 sets up audio while holding the controller's lock. It tries 48000 first, then retries
 * with the rate from the applied audio settings, then starts the service and loads the patch once.
 * When both rates fail, it posts a type-1 task to the UI thread, which shows a toast, logs and
 * finishes the activity.
 */
package unnamed;

import android.util.Log;
import android.widget.Toast;

import com.daldavel.android.sightsinging.lanbenix.LanbeNixActivity;

import java.io.IOException;

public final class AudioInitTask implements Runnable {
   public final byte type;
   public final PdAudioController manager;

   public AudioInitTask(PdAudioController audioController, byte type) {
      this.type = type;
      manager = audioController;
   }

   @Override
   public final void run() {
      final PdAudioController manager = this.manager;

      switch (type) {
         case 0: {
            // Holding the controller lock keeps the service and patch handle steady while they are
            // checked and set up.
            synchronized (manager.lock) {
               if (manager.service == null) return;

               if (!manager.updateLatency(48000)) {
                  // Applies audio settings with a null argument before reading the sample rate for
                  // the second attempt.
                  AudioSettingsKt.applySettings(null);

                  if (!manager.updateLatency(AudioSettingsKt.settings.getSampleRate())) {
                     // Sent to the UI thread because the failure branch shows a toast and finishes
                     // the activity; the service is never started here.
                     manager.activity.runOnUiThread(new AudioInitTask(manager, (byte) 1));
                     return;
                  }
               }

               manager.startService();

               // A zero handle means no patch is loaded yet, so a repeated run loads it only once.
               if (manager.patchHandle == 0) {
                  try {
                     manager.patchHandle = manager.loadPatch();
                  } catch (IOException e) {
                     final String errMsg = e.toString();

                     // A load failure is passed to the UI thread as an error toast, and the handle
                     // stays 0, so a later run tries again.
                     manager.activity.runOnUiThread(new ErrorToastTask(manager, errMsg, (byte) 26));
                  }
               }
            }

            break;
         }

         default: {
            // Any type other than 0 lands here, so it must run on the UI thread, as the posting
            // above arranges.
            final LanbeNixActivity activity = manager.activity;

            Toast.makeText(activity.getApplicationContext(), "Unable to initialize audio interface.", Toast.LENGTH_LONG).show();
            Log.e("PdAudioManager", "Unable to initialize audio interface.");
            activity.finish();

            return;
         }
      }
   }
}
