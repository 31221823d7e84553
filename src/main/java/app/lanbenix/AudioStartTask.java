package app.lanbenix;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.daldavel.android.sightsinging.R;
import com.daldavel.android.sightsinging.lanbenix.SightSingingActivity;

import java.io.IOException;

import org.puredata.android.service.PdService;

import app.dispatch.DispatchTask;
import org.puredata.android.io.AudioParameters;

/**
 * taskId 0 reports an audio failure and closes the activity, so it is posted to the UI thread. Any
 * other id starts audio.
 */
public final class AudioStartTask implements Runnable {
	public final int taskId;
	public final SightSingingActivity activity;

	public AudioStartTask(final SightSingingActivity activity, final int taskId) {
		this.taskId = taskId;
		this.activity = activity;
	}

	@Override
	public final void run() {
		switch (this.taskId) {
			case 0:
				Toast.makeText(this.activity.getApplicationContext(),
						"Unable to initialize audio interface.", Toast.LENGTH_LONG)
						.show();
				Log.e("PD in SightSinging", "Unable to initialize audio interface.");
				this.activity.finish();
				break;
			default:
				// Audio start, notification and patch opening all run under activity.lock against
				// pdService changing.
				synchronized (this.activity.lock) {
					if (this.activity.pdService != null) {
						// Fall back to the reported audio parameters when 48 kHz fails.
						if (!this.activity.startAudio(48000)) {
							AudioParameters.init(this.activity);
							var rate = AudioParameters.suggestSampleRate();
							// If both rates fail, task 0 is posted to the UI thread and the
							// notification and patch steps are skipped.
							if (!this.activity.startAudio(rate)) {
								this.activity.runOnUiThread(
										new AudioStartTask(this.activity, 0));
								break;
							}
						}
						var name = this.activity.getString(R.string.app_title);
						// pdService is read once into a local and checked again before use.
						final PdService service = this.activity.pdService;
						if (service != null) {
							var intent = new Intent(this.activity,
									SightSingingActivity.class);
							var subTitle = this.activity.getString(
									R.string.return_to_app_text, name);
							service.startAudio(intent, name, subTitle);
						}
						// currentBarIndex 0 means no patch is open yet, so the patch is opened
						// only once.
						if (this.activity.currentBarIndex == 0) {
							try {
								this.activity.currentBarIndex = this.activity.openPatch();
							} catch (final IOException e) {
								final var msg = e.toString();
								this.activity.runOnUiThread(
										new DispatchTask(this.activity, 23, msg));
							}
						}
					}
					break;
				}
		}
	}
}
