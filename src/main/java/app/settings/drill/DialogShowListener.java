/*
 * Finishes dialog setup when a dialog is shown, with the kind code choosing the work. Kinds 0 and
 * 1 restyle an AlertDialog's negative and neutral buttons in the same way: no all-caps, bold, and
 * a red or tertiary text colour. Any other kind wires up an email dialog held in an
 * ErrorStateBinding. It looks up the email field and positive button, records the field's
 * background, fills in the stored email, attaches the positive-button handler and a text watcher,
 * and then validates the current text once. This runs in onShow because AlertDialog buttons and
 * inflated views can only be looked up once the dialog has been created.
 */
package app.settings.drill;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.widget.Button;
import android.widget.EditText;

import com.daldavel.android.sightsinging.R;

import app.dialog.ActionClickListener;
import email.ErrorStateBinding;
import forms.EmailTextWatcher;
import kotlin.jvm.internal.Intrinsics;

public final class DialogShowListener implements DialogInterface.OnShowListener {

    public final int kind;
    public final Object target;

    /**
     * target must match kind: a platform AlertDialog for 0 and 1, an ErrorStateBinding otherwise.
     * A mismatch throws ClassCastException in onShow.
     */
    public DialogShowListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0: {
                AlertDialog alertDialog = (AlertDialog) this.target;

                // getButton returns null for a button the dialog does not define, so the dialog
                // must have both a negative and a neutral button, or the next call throws
                // NullPointerException.
                Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                negativeButton.setAllCaps(false);
                negativeButton.setTypeface(Typeface.DEFAULT_BOLD);
                Context context = negativeButton.getContext();
                negativeButton.setTextColor(context.getColor(R.color.redColor));

                Button neutralButton = alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                neutralButton.setAllCaps(false);
                neutralButton.setTypeface(Typeface.DEFAULT_BOLD);
                context = neutralButton.getContext();
                neutralButton.setTextColor(context.getColor(R.color.iosColorTertiary));
                break;
            }
            // Same styling as kind 0; the two codes are kept in step.
            case 1: {
                AlertDialog alertDialog = (AlertDialog) this.target;

                Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                negativeButton.setAllCaps(false);
                negativeButton.setTypeface(Typeface.DEFAULT_BOLD);
                Context context = negativeButton.getContext();
                negativeButton.setTextColor(context.getColor(R.color.redColor));

                Button neutralButton = alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                neutralButton.setAllCaps(false);
                neutralButton.setTypeface(Typeface.DEFAULT_BOLD);
                context = neutralButton.getContext();
                neutralButton.setTextColor(context.getColor(R.color.iosColorTertiary));
                break;
            }
            default: {
                // Any kind other than 0 and 1 reaches this branch, so the target must be the
                // binding here.
                ErrorStateBinding errorStateBinding = (ErrorStateBinding) this.target;

                AlertDialog alertDialog = errorStateBinding.alertDialog;
                // Each failed null check below ends in throwUninitializedPropertyAccessException
                // naming the missing property, so setup stops with an exception instead of leaving
                // the dialog partly wired.
                if (alertDialog != null) {
                    errorStateBinding.emailEditText = (EditText) alertDialog.findViewById(R.id.email_edit_text);
                    AlertDialog alertDialog2 = errorStateBinding.alertDialog;
                    if (alertDialog2 != null) {
                        errorStateBinding.positiveButton = alertDialog2.getButton(DialogInterface.BUTTON_POSITIVE);
                        EditText editText = errorStateBinding.emailEditText;
                        if (editText != null) {
                            // Captured before setEmailText runs, so it records the field's
                            // background as inflated.
                            errorStateBinding.defaultBackground = editText.getBackground();
                            EditText editText2 = errorStateBinding.emailEditText;
                            if (editText2 != null) {
                                // The text is set before the watcher is added further down, so
                                // this prefill does not reach EmailTextWatcher.
                                editText2.setText(errorStateBinding.email);
                                Button button = errorStateBinding.positiveButton;
                                if (button != null) {
                                    // Setting a listener directly on the button replaces the
                                    // dialog's own click handling for it, so a positive click no
                                    // longer dismisses the dialog automatically;
                                    // ActionClickListener code 11 handles it instead.
                                    button.setOnClickListener(new ActionClickListener(11, errorStateBinding));
                                }
                                EditText editText3 = errorStateBinding.emailEditText;
                                if (editText3 != null) {
                                    editText3.addTextChangedListener(new EmailTextWatcher(errorStateBinding));
                                    EditText editText4 = errorStateBinding.emailEditText;
                                    if (editText4 != null) {
                                        // Runs validation once for the prefilled text, because the
                                        // watcher only reacts to edits made after it was added.
                                        errorStateBinding.setEmailText(editText4, editText4.getText().toString());
                                        return;
                                    }
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("emailEditText");
                                throw null;
                            }
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("emailEditText");
                        throw null;
                    }
                }
                Intrinsics.throwUninitializedPropertyAccessException("alertDialog");
                throw null;
            }
        }
    }
}
