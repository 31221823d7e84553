package app.lanbenix;

import android.widget.SeekBar;

import com.daldavel.android.sightsinging.lanbenix.SightSingingActivity;
import app.util.AppHelpers;

/**
 * Progress is cached on every change but saved only when the touch ends, so dragging does not save
 * each step.
 */
public final class MicVolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
	public int progress;
	public final SightSingingActivity activity;

	public MicVolumeSeekListener(final SightSingingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(final SeekBar seekBar,
										final int progress, final boolean fromUser) {
		this.progress = progress;
	}

	@Override
	public final void onStartTrackingTouch(final SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(final SeekBar seekBar) {
		// The 0..100 seek range maps to volume 0.0..1.0, so 50 gives 0.5.
		AppHelpers.getSettings().setMicVolume(this.progress / 100.0f);
		var context = this.activity.getApplicationContext();
		AppHelpers.storeSettings(context);
		// The mic icon is shown fully opaque when the mic is in use and dimmed to 0.3 otherwise.
		this.activity.micImage.setAlpha(AppHelpers.getSettings().useMic() ? 1.0f : 0.3f);
	}
}
