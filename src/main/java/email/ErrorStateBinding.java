package email;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Patterns;
import android.widget.Button;
import android.widget.EditText;

import com.daldavel.android.sightsinging.R;

import app.lanbenix.RecordingEmailHandler;

/**
 * The email dialog of the recorded-attempt share: the dialog, its email field and OK button, the
 * address shown first and the handler that gets the address on OK. The OK button is enabled only
 * while the field holds a valid address; an invalid one shows the field in the error colour.
 */
public final class ErrorStateBinding {
    public final Context context;
    public final String email;
    public final RecordingEmailHandler emailHandler;
    public AlertDialog alertDialog;
    public EditText emailEditText;
    public Button positiveButton;
    public Drawable defaultBackground;

    public ErrorStateBinding(Context context, String email, RecordingEmailHandler emailHandler) {
        this.context = context;
        this.email = email;
        this.emailHandler = emailHandler;
    }

    public final void setEmailText(EditText editText, String text) {
        boolean valid = text != null && Patterns.EMAIL_ADDRESS.matcher(text.trim()).matches();
        if (positiveButton != null) {
            positiveButton.setEnabled(valid);
        }
        if (valid) {
            editText.setBackground(defaultBackground);
        } else {
            editText.setBackgroundColor(context.getColor(R.color.redColor));
        }
    }
}
