/*
 * Stand-in for the confetti effect the practice screen shows when a level unlocks or a course
 * item is completed (a particle renderer that is not served offline). It draws nothing: it counts
 * the effects it is asked to play while the effects setting is on, so the screen's code runs.
 */
package r6;

import android.content.Context;
import android.view.View;

import app.drill.Effects;

public final class EffectsPlayer {
    private final Context context;
    private int playedCount;

    public EffectsPlayer(Context context) {
        this.context = context;
    }

    /** Plays the effect over the given view when effects are on. */
    public void play(View root, Effects effects) {
        if (effects == Effects.ON && root != null) {
            playedCount++;
        }
    }

    public int getPlayedCount() {
        return playedCount;
    }
}
