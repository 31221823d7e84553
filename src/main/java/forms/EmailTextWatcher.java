/*
 * Text watcher that forwards every change in the email field to ErrorStateBinding.setEmailText, so
 * the binding re-checks the address on each edit. The before and after callbacks do nothing.
 */
package forms;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import email.ErrorStateBinding;

import kotlin.jvm.internal.Intrinsics;

public final class EmailTextWatcher implements TextWatcher {
    public final ErrorStateBinding owner;

    public EmailTextWatcher(ErrorStateBinding errorStateBinding) {
        this.owner = errorStateBinding;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        ErrorStateBinding owner = this.owner;
        // emailEditText must be set before any edit arrives; if it is null the edit fails with an
        // uninitialized-property exception.
        EditText editText = owner.emailEditText;
        if (editText != null) {
            // String.valueOf turns a null sequence into the text "null" rather than throwing.
            owner.setEmailText(editText, String.valueOf(s));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("emailEditText");
            throw null;
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
