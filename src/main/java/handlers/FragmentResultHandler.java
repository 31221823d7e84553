package handlers;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import app.store.StoreDialogFragment;

/**
 * A fragment result for the store dialog (kind 4): the all-plans dialog asks it to close
 * (FragmentResultBundleKey = FragmentResultDismiss) once a purchase was started there.
 */
public final class FragmentResultHandler implements FragmentResultListener {
    public final int kind;
    public final Object owner;

    public FragmentResultHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle result) {
        if ("FragmentResultDismiss".equals(result.getString("FragmentResultBundleKey"))) {
            Dialog dialog = ((StoreDialogFragment) owner).getDialog();
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
