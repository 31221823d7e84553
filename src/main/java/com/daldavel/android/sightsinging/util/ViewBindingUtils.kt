package com.daldavel.android.sightsinging.util

import android.view.View
import androidx.viewbinding.ViewBindings

/** Looks up the views of an inflated layout for the screens' bindings. */
object ViewBindingUtils {
    /** A descendant of rootView with this id, or null. */
    @JvmStatic
    fun findChildViewById(rootView: View, id: Int): View? = ViewBindings.findChildViewById(rootView, id)
}
