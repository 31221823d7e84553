/*
 * Holds the restore/manage dialog's root and its two buttons as final fields set by the
 * constructor; it does no lookup itself.
 */
package databinding;

import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of the restore/manage dialog (R.layout.restore_manage_fragment).
 */
public final class RestoreManageBinding {
    public final ConstraintLayout root;
    public final Button manageButton;
    public final Button restoreButton;

    public RestoreManageBinding(ConstraintLayout root, Button manageButton, Button restoreButton) {
        this.root = root;
        this.manageButton = manageButton;
        this.restoreButton = restoreButton;
    }
}
