/*
 * Handles taps in the greeting dialog: action 0 toggles playback from the play button, and any
 * other action dismisses the dialog from the close button. Starting playback marks the fragment as
 * playing and disables and dims the close button. It then launches a coroutine on the fragment's
 * lifecycle scope and keeps its Job in playbackJob so that stopPlayback can cancel it. Finally it
 * swaps the play icon for a stop icon and starts both media players. Stopping goes through the
 * fragment's stopPlayback and enableCloseButton.
 */
package app.greeting;

import core.BindingHolder;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.lifecycle.LifecycleOwnerKt;

import com.daldavel.android.sightsinging.R;
import app.util.AppHelpers;

import android.media.MediaPlayer;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.jvm.internal.Intrinsics;

public final class GreetingClickListener implements View.OnClickListener {
    public final int action;
    public final GreetingDialogFragment fragment;
    public GreetingClickListener(GreetingDialogFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                // A second tap while playing stops and rewinds everything and makes the close
                // button usable again.
                if (fragment.playing) {
                    fragment.stopPlayback();
                    fragment.enableCloseButton();
                    return;
                }
                fragment.playing = true;
                BindingHolder binding = fragment.binding;
                if (binding != null) {
                    ((Button)binding.second).setEnabled(false);
                }
                binding = fragment.binding;
                if (binding != null) {
                    ((Button)binding.second).setAlpha(0.3f);
                }
                // The value handed to the coroutine is 84 when the app language code is "ja" and
                // 88 otherwise.
                int wait = AppHelpers.languageCode(fragment.requireContext()).equals("ja") ? 84 : 88;
                fragment.playbackJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GlobalLayoutListener(fragment, wait, null, 0));
                BindingHolder b2 = fragment.binding;
                Intrinsics.checkNotNull(b2);
                ImageButton imageButton = (ImageButton) b2.fifth;
                imageButton.setEnabled(true);
                BindingHolder b3 = fragment.binding;
                Intrinsics.checkNotNull(b3);
                ImageButton imageButton2 = (ImageButton) b3.fifth;
                imageButton2.setImageResource(R.drawable.stop);
                // Both players are created in onCreateDialog; if either is still null here, an
                // UninitializedPropertyAccessException naming that player is thrown.
                MediaPlayer bgmPlayer = fragment.bgmPlayer;
                if (bgmPlayer == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playerBGM");
                    throw null;
                }
                bgmPlayer.start();
                MediaPlayer voicePlayer = fragment.voicePlayer;
                if (voicePlayer == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playerVoice");
                    throw null;
                }
                voicePlayer.start();
                return;

            default:
                Dialog dialog = fragment.getDialog();
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
        }
    }
}
