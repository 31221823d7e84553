/*
 * Record of the property values captured for one view. Equality and hashing use view identity
 * together with the value map.
 */
package transition;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import text.HashUtils;

/**
 * Values captured for a single view.
 */
public final class TransitionValues {

    /**
     * The captured values, keyed by property name.
     */
    public final HashMap values = new HashMap();

    /**
     * The View with these values
     */
    public final View view;

    /**
     * Starts empty and plays no part in equals or hashCode.
     */
    public final ArrayList targetedTransitions = new ArrayList();

    public TransitionValues(View view) {
        this.view = view;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof TransitionValues) {
            TransitionValues that = (TransitionValues) o;
            // Views are compared by reference and values by map equality, so two captures of the
            // same view with equal values are equal.
            return view == that.view && values.equals(that.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Dereferences view, so the view must be non-null here.
        return 31 * view.hashCode() + values.hashCode();
    }

    @Override
    public String toString() {
        String returnValue = "TransitionValues@" + Integer.toHexString(hashCode()) + ":\n";
        returnValue += "    view = " + view + "\n";
        returnValue = HashUtils.appendSection(returnValue, "    values:");

        HashMap values2 = values;
        // Keys are cast to String, so a non-String key would throw ClassCastException. Lines
        // follow HashMap iteration order and are not sorted.
        for (String property : (Set<String>) values2.keySet()) {
            returnValue += "    " + property + ": " + values2.get(property) + "\n";
        }

        return returnValue;
    }
}
