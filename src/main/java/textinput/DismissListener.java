/*
 * Dropdown dismissal listener that updates its owner: it sets m to true, stores the dismissal time
 * in o, then calls s(false). The time comes from SystemClock.uptimeMillis, which does not count
 * deep sleep, so it compares only with other uptime readings.
 */
package textinput;

import android.os.SystemClock;
import android.widget.AutoCompleteTextView;

public final class DismissListener implements AutoCompleteTextView.OnDismissListener {

    public final DropdownEndIconDelegate owner;

    @Override
    public final void onDismiss() {
        DropdownEndIconDelegate _this = this.owner;

        _this.m = true;
        _this.o = SystemClock.uptimeMillis();
        _this.s(false);
    }

    public DismissListener(DropdownEndIconDelegate recv) {
        this.owner = recv;
    }
}
