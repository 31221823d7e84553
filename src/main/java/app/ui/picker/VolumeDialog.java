/*
 * Shows a dialog with a seek bar for a volume level and a speaker icon that reflects whether the
 * volume is above zero. onCreate loads volume (default 100) and isHigher from the saved state or
 * the arguments. onCreateDialog sets the seek bar from volume, attaches VolumeSeekListener, which
 * writes each new progress value back into volume and refreshes the icon, and puts an
 * ActionClickListener on the OK button. onSaveInstanceState writes volume and isHigher under the
 * same keys onCreate reads.
 */
package app.ui.picker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.daldavel.android.sightsinging.R;
import androidx.viewbinding.ViewBindings;

import androidx.fragment.app.DialogFragment;

import app.binding.FragmentIntroBinding;

import app.dialog.ActionClickListener;

public final class VolumeDialog extends DialogFragment {
    public FragmentIntroBinding binding;

    public boolean isHigher;

    /**
     * A float that is set only from the bundle or from whole seek bar progress values.
     */
    public float volume;

    // Saves the volume and the isHigher flag.
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putFloat("volume", volume);
        outState.putBoolean("isHigher", isHigher);
    }

    // Builds the volume dialog; throws if the layout lacks a required view.
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        View inflate = getLayoutInflater().inflate(R.layout.volume_picker_fragment, null, false);
        // viewId follows the three lookups (ok_button, speaker_image, volume_seek_bar), so the
        // exception names the first missing view.
        int viewId = R.id.ok_button;
        Button button = (Button) ViewBindings.findChildViewById(inflate, R.id.ok_button);
        if (button != null) {
            viewId = R.id.speaker_image;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.speaker_image);
            if (imageView != null) {
                viewId = R.id.volume_seek_bar;
                SeekBar seekBar = (SeekBar) ViewBindings.findChildViewById(inflate, R.id.volume_seek_bar);
                if (seekBar != null) {
                    ConstraintLayout layout = (ConstraintLayout) inflate;
                    binding = new FragmentIntroBinding(layout, button, imageView, seekBar, 21);
                    FragmentIntroBinding fragmentIntroBinding = binding;
                    ImageView imageView2 = (ImageView) fragmentIntroBinding.secondaryView;
                    FragmentIntroBinding fragmentIntroBinding2 = binding;
                    SeekBar seekBar2 = (SeekBar) fragmentIntroBinding2.tertiaryView;
                    // The cast truncates, so a restored 42.9 shows as 42. Progress is set before
                    // the listener is attached, so this call does not reach VolumeSeekListener.
                    seekBar2.setProgress((int) volume);
                    seekBar2.setOnSeekBarChangeListener(new VolumeSeekListener(this, imageView2));
                    FragmentIntroBinding fragmentIntroBinding3 = binding;
                    ((Button) fragmentIntroBinding3.primaryView).setOnClickListener(new ActionClickListener(17, this));
                    builder.setView(layout);
                    Dialog dialog = builder.create();
                    Window window = dialog.getWindow();
                    if (window != null) {
                        window.setBackgroundDrawableResource(R.drawable.background_with_border);
                    }
                    dialog.setCanceledOnTouchOutside(false);
                    // Needed because the initial setProgress ran with no listener, so nothing has
                    // set the icon for the starting volume yet.
                    updateSpeakerIcon(imageView2);
                    return dialog;
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Chooses the icon from volume alone: any positive value shows speaker_on at full opacity,
     * while zero or below shows speaker_off dimmed to 35% opacity.
     */
    public final void updateSpeakerIcon(ImageView imageView) {
        if (volume > 0.0f) {
            imageView.setImageResource(R.drawable.speaker_on);
            imageView.setAlpha(1.0f);
            return;
        }
        imageView.setImageResource(R.drawable.speaker_off);
        imageView.setAlpha(0.35f);
    }

    // Restores the state from the saved bundle or the arguments.
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            savedInstanceState = requireArguments();
        }
        // Defaults to 100 when neither bundle has the key, which starts the dialog with the
        // speaker-on icon.
        volume = savedInstanceState.getFloat("volume", 100.0f);
        isHigher = savedInstanceState.getBoolean("isHigher", false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Releases the views after destruction; a later onCreateDialog makes a new binding.
        binding = null;
    }
}
