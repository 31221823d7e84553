package app.diagnostic;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.daldavel.android.sightsinging.R;

/**
 * Styles the buttons of the overwrite confirmation once it shows (getButton returns them only
 * then): both bold and not all caps, the cancel button in the tertiary colour.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {

    public final AlertDialog dialog;
    public final Context context;

    public DialogShowListener(AlertDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setAllCaps(false);
        positiveButton.setTypeface(Typeface.DEFAULT_BOLD);
        Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setAllCaps(false);
        negativeButton.setTypeface(Typeface.DEFAULT_BOLD);
        negativeButton.setTextColor(context.getColor(R.color.iosColorTertiary));
    }
}
