package app.diagnostic;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

/**
 * A button of the overwrite confirmation: runs its callback when tapped. kind 0 is the overwrite
 * button, 1 the cancel button (DiagnosticReports.showOverwriteDialog).
 */
public final class ButtonClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final Function0 callback;

    public ButtonClickListener(int kind, Function0 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        callback.invoke();
    }
}
