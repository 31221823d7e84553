/*
 * Groups the three views that show one course's flag: the container layout, its image and its
 * count text. MenuDeferredAction kind 2 builds one of these for each of three courses and returns
 * them in a map.
 */
package app.menu;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class FlagBindings {
    public final ConstraintLayout flag;
    public final TextView flagCount;
    public final ImageView flagImage;

    /**
     * Argument order is layout, image, then count text. This differs from the field declaration
     * order, so callers must pass the image before the text.
     */
    public FlagBindings(ConstraintLayout constraintLayout, ImageView imageView, TextView textView) {
        this.flag = constraintLayout;
        this.flagImage = imageView;
        this.flagCount = textView;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FlagBindings)) {
            return false;
        }
        FlagBindings flagBindings = (FlagBindings) obj;
        // Views do not override equals, so two bindings are equal only when they hold the very
        // same view objects.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.flag, flagBindings.flag)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.flagImage, flagBindings.flagImage)) {
            return false;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(this.flagCount, flagBindings.flagCount);
    }

    public final int hashCode() {
        // Combines the identity hashes of the three views. All three must be non-null, or this
        // throws NullPointerException.
        return this.flagCount.hashCode() + ((this.flagImage.hashCode() + (this.flag.hashCode() * 31)) * 31);
    }

    public final String toString() {
        return "FlagBindings(flag=" + this.flag + ", flagImage=" + this.flagImage + ", flagCount=" + this.flagCount + ')';
    }
}
