package app.lanbenix;

import android.media.MediaPlayer;
import android.util.Log;

/**
 * Returning true from onError also stops MediaPlayer from calling an OnCompletionListener.
 */
public final class MediaErrorListener implements MediaPlayer.OnErrorListener {
	@Override
	public final boolean onError(final MediaPlayer mp, final int what, final int extra) {
		Log.e("SightSingingActivity", "MediaPlayer error: what=" + what + ", extra=" + extra);
		return true; // Return true to indicate the error has been handled.
	}
}
