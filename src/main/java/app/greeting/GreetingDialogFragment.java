/*
 * Builds and runs the greeting dialog: a scrolling list of sentences played alongside background
 * music and a narration voice. onCreateDialog looks up the views and stores them in a
 * BindingHolder. It then wires the adapter, scroll listener and click listeners and creates both
 * MediaPlayers. The binding, the playing flag, the playback Job and the two players are state
 * shared with GreetingClickListener and GreetingScrollListener. stopPlayback undoes what a play
 * tap starts; onPause calls it, and onDestroyView cancels work and releases the players, so
 * onCreateDialog must have run before either.
 */
package app.greeting;

import core.BindingHolder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldavel.android.sightsinging.R;
import com.daldavel.android.sightsinging.popups.greeting.GreetingRecyclerView;
import com.daldavel.android.sightsinging.popups.greeting.GreetingScrollLinearLayoutManager;
import com.daldavel.android.sightsinging.popups.greeting.TouchInterceptingFrameLayout;
import androidx.viewbinding.ViewBindings;
import app.util.AppHelpers;

import android.media.MediaPlayer;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.util.CommonUtils;

import kotlinx.coroutines.Job;

import kotlin.jvm.internal.Intrinsics;

public final class GreetingDialogFragment extends DialogFragment {
    /**
     * Null before onCreateDialog and again after onDestroyView; slot second is the close button,
     * third the narration credit, fourth the list and fifth the play button.
     */
    public BindingHolder binding;
    /**
     * Job of the coroutine started by a play tap, kept so that stopPlayback and onDestroyView can
     * cancel it.
     */
    public Job playbackJob;
    /**
     * True from a play tap until stopPlayback; GreetingScrollListener ignores scrolls while it is
     * false.
     */
    public boolean playing;
    public GreetingScrollListener scrollListener;
    public MediaPlayer voicePlayer;
    public MediaPlayer bgmPlayer;

    public GreetingDialogFragment() {

    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = requireActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.greeting_fragment, null, false);
        // id always holds the view being looked up next, so when a lookup returns null the
        // exception below names that view's resource.
        int id = R.id.close_button;
        Button closeButton = (Button)ViewBindings.findChildViewById(view, R.id.close_button);
        if (closeButton != null) {
            id = R.id.credit_music;
            // The music credit is only checked for presence; it is not stored in the binding.
            TextView creditMusic = (TextView)ViewBindings.findChildViewById(view, R.id.credit_music);
            if (creditMusic != null) {
                id = R.id.credit_narration;
                TextView creditNarration = (TextView)ViewBindings.findChildViewById(view, R.id.credit_narration);
                if (creditNarration != null) {
                    id = R.id.greeting_recycler_view;
                    GreetingRecyclerView recyclerView = (GreetingRecyclerView)ViewBindings.findChildViewById(view, R.id.greeting_recycler_view);
                    if (recyclerView != null) {
                        id = R.id.greeting_recycler_view_container;
                        TouchInterceptingFrameLayout recyclerViewContainer = (TouchInterceptingFrameLayout)ViewBindings.findChildViewById(view, R.id.greeting_recycler_view_container);
                        if (recyclerViewContainer != null) {
                            id = R.id.play_button;
                            ImageButton playButton = (ImageButton)ViewBindings.findChildViewById(view, R.id.play_button);
                            if (playButton != null) {
                                ConstraintLayout root = (ConstraintLayout) view;
                                // The argument order fixes the slots that the rest of the code
                                // reads as second to fifth.
                                this.binding = new BindingHolder(root, closeButton, creditNarration, recyclerView, playButton);
                                Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                                BindingHolder b = this.binding;
                                Intrinsics.checkNotNull(b);
                                GreetingRecyclerView recycler = (GreetingRecyclerView)b.fourth;
                                Context context = this.requireContext();
                                GreetingScrollLinearLayoutManager layoutManager = new GreetingScrollLinearLayoutManager(1);
                                layoutManager.duration = 100;
                                recycler.setLayoutManager(layoutManager);
                                BindingHolder b2 = this.binding;
                                Intrinsics.checkNotNull(b2);
                                GreetingRecyclerView recycler2 = (GreetingRecyclerView)b2.fourth;
                                Context context2 = this.requireContext();
                                GreetingAdapter adapter = new GreetingAdapter(context2);
                                recycler2.setAdapter(adapter);
                                GreetingScrollListener scrollListener = new GreetingScrollListener(0, this);
                                this.scrollListener = scrollListener;
                                BindingHolder b3 = this.binding;
                                Intrinsics.checkNotNull(b3);
                                RecyclerView recycler3 = (RecyclerView)b3.fourth;
                                recycler3.addOnScrollListener(scrollListener);
                                // The language code drives three later choices: narration credit
                                // visibility, close button text size, and the value
                                // GreetingClickListener passes to its coroutine.
                                String language = AppHelpers.languageCode(this.requireContext());
                                BindingHolder b4 = this.binding;
                                Intrinsics.checkNotNull(b4);
                                TextView textView = (TextView)b4.third;
                                // 0 is View.VISIBLE and 8 is View.GONE, so the narration credit is
                                // removed from the layout when the language is "ja".
                                int visibility = !language.equals("ja") ? 0 : 8;
                                textView.setVisibility(visibility);
                                BindingHolder b5 = this.binding;
                                Intrinsics.checkNotNull(b5);
                                ImageButton b5Button = (ImageButton)b5.fifth;
                                // Action 0 on the play button toggles playback; action 1 on the
                                // close button dismisses the dialog.
                                b5Button.setOnClickListener(new GreetingClickListener(this, 0));
                                BindingHolder b6 = this.binding;
                                Intrinsics.checkNotNull(b6);
                                Button button = (Button) b6.second;
                                button.setOnClickListener(new GreetingClickListener(this, 1));
                                // German and Russian get a smaller close button label, 14 and 16
                                // scaled pixels; other languages keep the size from the layout.
                                if (language.equals("de")) {
                                    BindingHolder b7 = this.binding;
                                    Intrinsics.checkNotNull(b7);
                                    Button button2 = (Button)b7.second;
                                    button2.setTextSize(14f);
                                } else if (language.equals("ru")) {
                                    BindingHolder b8 = this.binding;
                                    Intrinsics.checkNotNull(b8);
                                    Button button3 = (Button)b8.second;
                                    button3.setTextSize(16f);
                                }
                                Context playerContext1 = this.requireContext();
                                // Both players exist from here on; stopPlayback and onDestroyView
                                // throw if either is still null.
                                this.bgmPlayer = CommonUtils.buildPlayer(playerContext1, R.raw.app_theme);
                                Context playerContext2 = this.requireContext();
                                this.voicePlayer = CommonUtils.buildPlayer(playerContext2, R.raw.greeting_voice);
                                builder.setView(root);
                                Dialog dialog = builder.create();
                                Intrinsics.checkNotNullExpressionValue(dialog, "create(...)");
                                Window window = dialog.getWindow();
                                if (window != null) {
                                    window.setBackgroundDrawableResource(R.drawable.background_with_border);
                                }
                                // Taps outside the dialog do not dismiss it, so the close button,
                                // which is disabled during playback, is the way out.
                                dialog.setCanceledOnTouchOutside(false);
                                return dialog;
                            }
                        }
                    }
                }
            }
        }
        // Reached when any required view is missing; e.g. a layout without play_button reports
        // that ID's resource name.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final void onPause() {
        // Stopping here keeps audio from running while the dialog is not in the foreground, and
        // returns the UI to its idle state with the close button usable.
        super.onPause();
        this.stopPlayback();
        this.enableCloseButton();
    }

    /**
     * Reverses the disabling and the 0.3 alpha applied by a play tap; does nothing when binding is
     * null.
     */
    public final void enableCloseButton() {
        BindingHolder b = this.binding;
        if (b != null) {
            Button b1 = (Button)b.second;
            if (b1 != null) {
                b1.setEnabled(true);
            }
        }
        BindingHolder b2 = this.binding;
        if (b2 != null) {
            Button b1b = (Button)b2.second;
            if (b1b != null) {
                b1b.setAlpha(1.0f);
            }
        }
    }

    public final void stopPlayback() {
        // Cleared first so that GreetingScrollListener ignores any scroll from this point on,
        // including the rewind below.
        this.playing = false;
        Job existingJob = this.playbackJob;
        if (existingJob != null) {
            // Cancelling stops the coroutine launched by the last play tap if it is still running.
            existingJob.cancel(null);
        }
        BindingHolder b = this.binding;
        if (b != null) {
            GreetingRecyclerView recyclerView = (GreetingRecyclerView)b.fourth;
            // Stops any fling or smooth scroll, so the list does not keep moving.
            recyclerView.stopScroll();
        }
        MediaPlayer bgmPlayer = this.bgmPlayer;
        if (bgmPlayer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playerBGM");
            throw null;
        }
        // pause is called only while a track is playing; the seekTo(0) calls below rewind both
        // tracks so the next play tap starts from the beginning.
        if (bgmPlayer.isPlaying()) {
            bgmPlayer.pause();
        }
        MediaPlayer voicePlayer = this.voicePlayer;
        if (voicePlayer != null) {
            if (voicePlayer.isPlaying()) {
                voicePlayer.pause();
            }
            MediaPlayer bgmStopNow = this.bgmPlayer;
            if (bgmStopNow == null) {
                Intrinsics.throwUninitializedPropertyAccessException("playerBGM");
                throw null;
            }
            bgmStopNow.seekTo(0);
            MediaPlayer voiceStopNow = this.voicePlayer;
            if (voiceStopNow != null) {
                voiceStopNow.seekTo(0);
                BindingHolder b2 = this.binding;
                if (b2 != null) {
                    GreetingRecyclerView recyclerView = (GreetingRecyclerView)b2.fourth;
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
                    if (linearLayoutManager != null) {
                        // Puts the first sentence back at the top with no offset, matching the
                        // rewound audio.
                        linearLayoutManager.scrollToPositionWithOffset(0, 0);
                    }
                }
                BindingHolder b3 = this.binding;
                if (b3 != null) {
                    ImageButton playButton = (ImageButton)b3.fifth;
                    // The play icon replaces the stop icon set by a play tap.
                    playButton.setImageResource(R.drawable.play_arrow);
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("playerVoice");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("playerVoice");
            throw null;
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Removing the listener requires binding to be non-null, so this runs before binding is
        // cleared at the end.
        GreetingScrollListener listener = scrollListener;
        if (listener != null) {
            BindingHolder scrollNow = binding;
            Intrinsics.checkNotNull(scrollNow);
            GreetingRecyclerView recycler = (GreetingRecyclerView)scrollNow.fourth;
            recycler.removeOnScrollListener(listener);
        }
        Job pending = playbackJob;
        if (pending != null) {
            pending.cancel(null);
        }
        MediaPlayer bgm = bgmPlayer;
        if (bgm == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playerBGM");
            throw null;
        }
        // Both players are released before binding is set to null.
        bgm.release();

        MediaPlayer voice = voicePlayer;
        if (voice != null) {
            voice.release();
            binding = null;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("playerVoice");
            throw null;
        }
    }
}
