/*
 * Listens for the audio-becoming-noisy broadcast and hands the work to the supplied scheduler
 * instead of doing it inside onReceive.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

/**
 * 接收 AUDIO_BECOMING_NOISY 广播，并交由调度器执行相应任务
 */
public final class NoisyAudioReceiver extends BroadcastReceiver {
    public final NoisyController controller;
    public final TaskScheduler scope;
    public final NoisyListener action;


    public NoisyAudioReceiver(NoisyController controller, TaskScheduler scope, NoisyListener action) {
        this.controller = controller;
        this.scope = scope;
        this.action = action;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Other actions are ignored; a TaggedTask with tag 8 that wraps this receiver is executed
        // through scope.
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
            TaggedTask action = new TaggedTask(this, (byte) 8);
            this.scope.execute(action);
        }
    }
}
