/*
 * Maps a numeric property id to one View transform so that a generic animation accessor can read
 * and write it: 0 is alpha, 1 scaleX, 2 scaleY, 3 rotation, 4 rotationX, and any other id
 * rotationY. get and set share the same table, so a value read for an id is written back to the
 * same property.
 */
package app.animation;

import android.view.View;

import actions.ConfirmAction;

import property.ValueAccessor;

public final class ViewProperty extends ValueAccessor
{
    public final int propertyId;
    
    public ViewProperty(final int propertyId) {
        super();
        this.propertyId = propertyId;
    }
    
    @Override
    public final float get(final ConfirmAction confirmAction) {
        final int propertyId = this.propertyId;
        // The ConfirmAction argument is cast to View, so passing anything that is not a View
        // throws ClassCastException.
        final View view = (View)confirmAction;
        switch (propertyId) {
            default: {
                return view.getRotationY();
            }
            case 4: {
                return view.getRotationX();
            }
            case 3: {
                return view.getRotation();
            }
            case 2: {
                return view.getScaleY();
            }
            case 1: {
                return view.getScaleX();
            }
            case 0: {
                return view.getAlpha();
            }
        }
    }
    
    @Override
    public final void set(final ConfirmAction confirmAction, final float n) {
        switch (this.propertyId) {
            default: {
                ((View)confirmAction).setRotationY(n);
                return;
            }
            case 4: {
                ((View)confirmAction).setRotationX(n);
                return;
            }
            case 3: {
                ((View)confirmAction).setRotation(n);
                return;
            }
            case 2: {
                ((View)confirmAction).setScaleY(n);
                return;
            }
            case 1: {
                ((View)confirmAction).setScaleX(n);
                return;
            }
            case 0: {
                ((View)confirmAction).setAlpha(n);
                return;
            }
        }
    }
}
