/*
 * Keeps a VolumeDialog's volume and speaker icon in step with its seek bar. Every progress change,
 * whether from the user or from code, since fromUser is ignored, is copied into volume and the
 * icon is redrawn.
 */
package app.ui.picker;

import android.widget.ImageView;
import android.widget.SeekBar;

public final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ImageView speakerImage;

    public final VolumeDialog dialog;

    public VolumeSeekListener(VolumeDialog dialog, ImageView imageView) {
        this.dialog = dialog;
        this.speakerImage = imageView;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        VolumeDialog volumeDialog = dialog;
        // The int progress widens to float; for example, 0 becomes 0.0, which switches the icon to
        // speaker_off.
        volumeDialog.volume = progress;
        volumeDialog.updateSpeakerIcon(speakerImage);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
