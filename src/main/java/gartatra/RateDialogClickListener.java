/*
 * Handles clicks on the rating prompt's buttons. Mode 0 posts the empty "requestKeyRateRequested"
 * result and closes the dialog; any other mode just closes it.
 */
package gartatra;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

public final class RateDialogClickListener implements View.OnClickListener {
    /**
     * Only 0 triggers the result; all other values only dismiss.
     */
    public final int mode;
    public final RateDialogFragment fragment;
    public RateDialogClickListener(RateDialogFragment originalObject, int paramMode) {
        super();
        this.mode = paramMode;
        this.fragment = originalObject;
    }
    @Override
    public final void onClick(View v) {
        Dialog dialog;
        switch (mode) {
            case 0: {
                Bundle bundle = Bundle.EMPTY;
                // The parent fragment manager delivers this key to whatever listener is registered
                // for it.
                fragment.getParentFragmentManager().setFragmentResult("requestKeyRateRequested", bundle);
                // Guarded because the fragment may no longer hold a dialog.
                dialog = fragment.getDialog();
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            } default: {
                dialog = fragment.getDialog();
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            }
        }
    }
}
