/*
 * Touch listener that reports every touch event as consumed and does nothing else, so the view it
 * is set on never runs its own onTouchEvent.
 */
package app.score;

import android.view.MotionEvent;
import android.view.View;

import com.daldavel.android.sightsinging.scorecontainer.ScoreContainerView;

public final class TouchConsumer implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int defaultValue = ScoreContainerView.DEFAULT_VALUE;
        return true;
    }
}
