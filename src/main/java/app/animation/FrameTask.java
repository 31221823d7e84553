/*
 * Choreographer frame callback whose kind picks the action. Kind 0 runs a wrapped Runnable on the
 * next frame, which the spring loop uses for its frame task; other kinds schedule a
 * DelayedRunnable for a context on the main looper.
 */
package app.animation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import androidx.profileinstaller.ProfileInstallerInitializer;

import java.util.Random;

import profile.DelayedRunnable;

public final class FrameTask implements Choreographer.FrameCallback
{
    public final Object target;
    public final int kind;
    
    public FrameTask(final ProfileInstallerInitializer initializer, final Context target) {
        this.kind = 1;
        this.target = target;
    }
    
    public FrameTask(final Runnable target) {
        this.kind = 0;
        this.target = target;
    }
    
    @Override
    public final void doFrame(final long n) {
        switch (kind) {
            default: {
                final Context context = (Context)target;
                final Handler handler = Handler.createAsync(Looper.getMainLooper());
                // nextInt(1000) yields 0 to 999, so the runnable runs 5000 to 5999 ms after the
                // frame.
                final int delay = new Random().nextInt(Math.max(1000, 1));
                handler.postDelayed(new DelayedRunnable(context, 0), delay + 5000);
                return;
            }
            case 0: {
                ((Runnable)target).run();
                return;
            }
        }
    }
}
