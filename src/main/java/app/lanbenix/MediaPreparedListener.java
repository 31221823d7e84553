package app.lanbenix;

import android.media.MediaPlayer;
import android.util.Log;

import app.util.AppHelpers;

/**
 * Applies the saved mic volume to both channels, seeks if asked, then starts playback once
 * preparation finishes.
 */
public final class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
	public final MediaPlayer player;
	public final double seekPosition;

	public MediaPreparedListener(final MediaPlayer player, final double seekPosition) {
		this.player = player;
		this.seekPosition = seekPosition;
	}

	@Override
	public final void onPrepared(final MediaPlayer mp) {
		try {
			var volume = AppHelpers.getSettings().getMicVolume();
			this.player.setVolume(volume, volume);
			// A position of 0 or less plays from the start. The value is truncated to whole
			// milliseconds.
			if (this.seekPosition > 0.0) {
				this.player.seekTo((long) this.seekPosition, MediaPlayer.SEEK_CLOSEST);
			}
			this.player.start();
		} catch (final Exception e) {
			Log.e("SightSingingActivity", "Failed to start the player: " + e.getMessage());
		}
	}
}
