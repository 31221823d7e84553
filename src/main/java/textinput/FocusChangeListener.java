/*
 * Focus listener shared by two end-icon delegates, chosen by kind. Kind 0 re-evaluates the
 * clear-text icon. Any other kind stores the focus state in the dropdown delegate's l and calls
 * p(). On focus loss it also calls s(false) and resets m.
 */
package textinput;

import android.view.View;

public final class FocusChangeListener implements View.OnFocusChangeListener {

    public final int kind;
    public final EndIconDelegate owner;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (kind) {
            case 0: {
                // The cast requires that kind matches the owner's actual type; a mismatched
                // pairing fails here.
                ClearTextEndIconDelegate _this =
                        (ClearTextEndIconDelegate) this.owner;

                // hasFocus is not used, because shouldShowIcon checks focus on both the edit text
                // and the icon view itself.
                _this.animateIcon(_this.shouldShowIcon());
                return;
            }

            default: {
                DropdownEndIconDelegate _this2 = (DropdownEndIconDelegate) this.owner;

                _this2.l = hasFocus;
                _this2.p();

                // Gaining focus only updates l and calls p(); the s(false) call and the reset of m
                // happen only on loss.
                if (!hasFocus) {
                    _this2.s(false);
                    _this2.m = false;
                }
            }
        }
    }

    public FocusChangeListener(EndIconDelegate recv, int arity) {
        this.kind = arity;
        this.owner = recv;
    }
}
