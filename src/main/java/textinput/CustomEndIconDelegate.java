/*
 * End-icon delegate whose setUp behaves by kind. For kind 0, it clears b.I, removes the long-click
 * listener from the button b.A, and passes that button with null to d4_2.x. Any other kind makes
 * setUp do nothing.
 */
package textinput;

import com.google.android.gms.internal.measurement.d4_2;
import com.google.android.material.internal.CheckableImageButton;

public final class CustomEndIconDelegate extends EndIconDelegate {

    public final int kind;

    @Override
    public void setUp() {

        switch (kind) {
            case 0: {

                EndIconLayout _this = b;

                _this.I = null;

                CheckableImageButton checkableImageButton =
                        _this.A;

                checkableImageButton.setOnLongClickListener(null);
                d4_2.x(checkableImageButton, null);
            }
        }
    }

    public CustomEndIconDelegate(EndIconLayout recv, int arity) {
        super(recv);
        this.kind = arity;
    }
}
