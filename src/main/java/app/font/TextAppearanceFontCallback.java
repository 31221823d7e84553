/*
 * Receives the outcome of the font request started by TextAppearance.fetchFont and records it on
 * that appearance before passing it on. Either outcome sets fontLoaded, so later requests stop
 * loading.
 */
package app.font;

import android.graphics.Typeface;

import com.google.android.gms.internal.measurement.d4_2;

import e0.b_2;

public final class TextAppearanceFontCallback extends b_2 {
    public final TextAppearance appearance;
    public final d4_2 callback;

    public TextAppearanceFontCallback(TextAppearance appearance, d4_2 callback) {
        this.appearance = appearance;
        this.callback = callback;
    }

    @Override
    public final void h(int reason) {
        this.appearance.fontLoaded = true;
        this.callback.r(reason);
    }

    @Override
    public final void i(Typeface loaded) {
        TextAppearance target = this.appearance;
        // The loaded face is combined with the appearance's style before it is stored and
        // forwarded with false as the synchronous flag.
        target.typeface = Typeface.create(loaded, target.style);
        target.fontLoaded = true;
        Typeface styled = target.typeface;
        this.callback.s(styled, false);
    }
}
