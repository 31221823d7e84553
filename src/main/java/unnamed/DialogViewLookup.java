/*
 * Finds views for a dialog fragment: through the FragmentHost once it reports ready, otherwise
 * through the fragment's Dialog, else null. isReady accepts either the host being ready or the
 * hasDialogView flag.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

public final class DialogViewLookup extends ListFactory {
    public final DialogFragmentBase fragment;
    public final FragmentHost host;

    public DialogViewLookup(DialogFragmentBase fragment, FragmentHost host) {
        super();
        this.fragment = fragment;
        this.host = host;
    }

    @Override
    public View findView(int resId) {
        if (host.isReady()) {
            return host.findView(resId);
        }
        // A null dialog means no view can be found, so null is returned.
        Dialog dialog = fragment.dialog;
        if (dialog != null) {
            return dialog.findViewById(resId);
        }
        return null;
    }

    @Override
    public boolean isReady() {
        return host.isReady() || fragment.hasDialogView;
    }
}
