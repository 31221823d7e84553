/*
 * Serves one FrameQueue both as a Choreographer frame callback and as a Runnable posted to the
 * queue's handler, and both paths start by draining the queue. On a frame it swaps the queue's
 * pending and spare callback lists under the queue lock, then runs the swapped-out callbacks with
 * the frame time. When it runs from the handler and nothing is pending, it unregisters the frame
 * callback and clears scheduled.
 */
package unnamed;

import android.view.Choreographer;

import java.util.ArrayList;

public final class FrameDispatcher implements Choreographer.FrameCallback, Runnable {

    public final FrameQueue owner;

    public FrameDispatcher(FrameQueue frameQueue) {
        this.owner = frameQueue;
    }

    @Override // android.view.Choreographer.FrameCallback
    public void doFrame(long frameTimeNanos) {
        FrameQueue frameQueue = this.owner;
        // The handler post is cancelled because this frame already drains the queue, so the same
        // work does not run again from the handler.
        frameQueue.handler.removeCallbacks(this);
        frameQueue.drain();
        FrameQueue queue = this.owner;
        ArrayList callbacks = null;
        synchronized (queue.lock) {
            if (queue.scheduled) {
                queue.scheduled = false;
                // Swap the lists so callbacks added while dispatching go to the other one
                ArrayList ready = queue.pending;
                ArrayList spare = queue.spare;
                queue.pending = spare;
                queue.spare = ready;
                callbacks = ready;
            }
        }
        // Callbacks run outside the lock, so any they schedule land in the list that was just
        // swapped in.
        if (callbacks != null) {
            int size = callbacks.size();
            for (int i = 0; i < size; i++) {
                ((Choreographer.FrameCallback) callbacks.get(i)).doFrame(frameTimeNanos);
            }
            // Clearing the list after the loop leaves it empty, ready to be swapped back in as the
            // pending list on a later frame.
            callbacks.clear();
        }
    }

    @Override // java.lang.Runnable
    public void run() {
        FrameQueue frameQueue = this.owner;
        frameQueue.drain();
        FrameQueue queue = this.owner;
        synchronized (queue.lock) {
            if (queue.pending.isEmpty()) {
                queue.choreographer.removeFrameCallback(this);
                queue.scheduled = false;
            }
        }
    }
}
