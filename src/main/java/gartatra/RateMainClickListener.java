/*
 * Forwards a button click to RateMainFragment.sendRating: mode 0 sends true, and any other mode
 * sends false.
 */
package gartatra;

import android.view.View;

public final class RateMainClickListener implements View.OnClickListener {
    
    public final int mode;
    public final RateMainFragment fragment;
    public RateMainClickListener(RateMainFragment originalObject, int paramMode) {
        super();
        this.mode = paramMode;
        this.fragment = originalObject;
    }
    @Override
    public final void onClick(View v) {
        // The yes button is built with mode 0 and the no button with mode 1.
        switch (mode) {
            case 0:
                fragment.sendRating(true);
                break;
            default:
                fragment.sendRating(false);
                break;
        }
    }
}
