/*
 * Forwards a font-load outcome to the object held in target.u, cast to ca.c_2, unless cancelled is
 * set. On failure it offers the typeface given at construction, and on success the loaded one;
 * j(false) is called only when l accepts that typeface.
 */
package app.font;

import android.graphics.Typeface;

import com.google.android.gms.internal.measurement.d4_2;

public final class CancelableFontCallback extends d4_2 {
    public final hc.c_2 target;
    public final Typeface typeface;
    /**
     * Once true, both r and s return without touching the helper, so results that arrive late are
     * ignored.
     */
    public boolean cancelled;

    public CancelableFontCallback(hc.c_2 target, Typeface typeface) {
        this.typeface = typeface;
        this.target = target;
    }

    @Override
    public final void r(int reason) {
        if (!this.cancelled) {
            ca.c_2 helper = (ca.c_2) this.target.u;
            if (helper.l(this.typeface)) {
                helper.j(false);
            }
        }
    }

    @Override
    public final void s(Typeface loaded, boolean fontResolvedSynchronously) {
        if (!this.cancelled) {
            ca.c_2 helper = (ca.c_2) this.target.u;
            if (helper.l(loaded)) {
                helper.j(false);
            }
        }
    }
}
