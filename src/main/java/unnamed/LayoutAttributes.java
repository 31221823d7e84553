/*
 * Holds four layout values read from XML attributes through StyleableIds.layoutAttributes.
 * readAttributes only overwrites values whose attributes are set, using the current field values
 * as defaults.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public final class LayoutAttributes {
    public int columns;
    public float scale;
    public float spacing;
    public int mode;

    public final void readAttributes(Context context, AttributeSet attributeSet) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableIds.layoutAttributes);
        // Only attributes present in the set are visited, by styleable index: 0 is mode, 1
        // spacing, 3 scale and 4 columns, and other indices are ignored.
        for (int i = 0; i < obtainStyledAttributes.getIndexCount(); i++) {
            int index = obtainStyledAttributes.getIndex(i);
            if (index == 1) {
                this.spacing = obtainStyledAttributes.getFloat(index, this.spacing);
            } else if (index == 0) {
                // The raw int is an index into AttributeTables.modeValues, and the table entry
                // becomes mode; an index outside the table throws.
                int modeIndex = obtainStyledAttributes.getInt(index, this.mode);
                this.mode = modeIndex;
                this.mode = AttributeTables.modeValues[modeIndex];
            } else if (index == 4) {
                this.columns = obtainStyledAttributes.getInt(index, this.columns);
            } else if (index == 3) {
                this.scale = obtainStyledAttributes.getFloat(index, this.scale);
            }
        }
        // The TypedArray has to be recycled once all values are copied out.
        obtainStyledAttributes.recycle();
    }
}
