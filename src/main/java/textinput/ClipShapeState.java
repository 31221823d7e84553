/*
 * Constant state for ClipShapeDrawable that carries a clip rectangle in addition to what its h_2
 * superclass holds. newDrawable creates a drawable bound to this state.
 */
package textinput;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import ha.h_2;
import ha.m_2;

public final class ClipShapeState extends h_2 {

    public final RectF clipBounds;

    public ClipShapeState(m_2 shapeAppearanceModel,
                          RectF rectF) {

        super(shapeAppearanceModel);
        this.clipBounds = rectF;
    }

    public ClipShapeState(ClipShapeState clipShapeState) {
        super(clipShapeState);
        // The copy refers to the same RectF object as the source; the rectangle itself is not
        // duplicated.
        this.clipBounds = clipShapeState.clipBounds;
    }

    @Override
    public final Drawable newDrawable() {
        // The constructor receives this state, and the shape field is then set explicitly, because
        // drawShape and setClipBounds read shape.
        ClipShapeDrawable clipShapeDrawable = new ClipShapeDrawable(this);
        clipShapeDrawable.shape = this;
        clipShapeDrawable.invalidateSelf();
        return clipShapeDrawable;
    }
}
