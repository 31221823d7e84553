package app.ui.animation

import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants

/**
 * Returns a sequence of this view and, when it is a [ViewGroup], all its descendants, using depth-first traversal.
 */
val View.andAllChildren: Sequence<View>
    get() = sequence {
        // The view itself comes first, so a view that is not a ViewGroup yields a one-element
        // sequence.
        yield(this@andAllChildren)
        if (this@andAllChildren is ViewGroup) {
            yieldAll(descendants)
        }
    }
