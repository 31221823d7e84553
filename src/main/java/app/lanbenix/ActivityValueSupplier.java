/*
 * Wraps one of three read-only getters on a SightSingingActivity as a Function0. The code chosen
 * at construction picks the getter. Each invoke reads the activity afresh, so it returns the value
 * current at that moment.
 */
package app.lanbenix;

import com.daldavel.android.sightsinging.lanbenix.SightSingingActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityValueSupplier extends Lambda<Object> implements Function0<Object> {
    public final int index;
    public final SightSingingActivity activity;

    public ActivityValueSupplier(SightSingingActivity sightSingingActivity, int i) {
        super(0);
        this.index = i;
        this.activity = sightSingingActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Code 0 gives the level and 1 gives the note; any other code, such as 2 or -1, gives the
        // key.
        switch (this.index) {
            case 0:
                return this.activity.getCurrentLevel();
            case 1:
                return this.activity.getCurrentNote();
            default:
                return this.activity.getCurrentKey();
        }
    }
}
