/*
 * Pairs a GestureCallback with an Android GestureDetector. The detector's listener is handed this
 * handler, which gives it the callback and the state and isScrolling fields.
 */
package unnamed;

import android.content.Context;
import android.view.GestureDetector;

public final class GestureHandler {
    public final GestureCallback listener;
    public final GestureDetector detector;
    public byte state;
    public boolean isScrolling;

    public GestureHandler(Context context, GestureCallback callback) {
        this.listener = callback;
        this.state = (byte) 0;
        this.detector = new GestureDetector(context, new GestureHandlerListener(this));
    }
}
