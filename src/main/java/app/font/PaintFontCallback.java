/*
 * Wraps another callback so that a successful font load is first applied to one TextPaint through
 * its TextAppearance and then passed on. Failures are forwarded unchanged with their reason.
 * TextAppearance.applyFontAsync creates one of these for each request it cannot satisfy at once.
 */
package app.font;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.gms.internal.measurement.d4_2;

public final class PaintFontCallback extends d4_2 {
    public final TextAppearance appearance;
    public final Context context;
    public final TextPaint paint;
    public final d4_2 callback;

    public PaintFontCallback(TextAppearance appearance, Context context, TextPaint paint, d4_2 callback) {
        this.appearance = appearance;
        this.context = context;
        this.paint = paint;
        this.callback = callback;
    }

    @Override
    public final void r(int reason) {
        this.callback.r(reason);
    }

    @Override
    public final void s(Typeface loaded, boolean fontResolvedSynchronously) {
        // The paint is updated before forwarding, so the wrapped callback already sees the paint
        // using the new typeface.
        appearance.applyTypeface(this.context, this.paint, loaded);
        this.callback.s(loaded, fontResolvedSynchronously);
    }
}
