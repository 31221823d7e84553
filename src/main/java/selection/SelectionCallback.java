package selection;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Called with the chosen list entry (a course, or a level item) and the view that was tapped.
 */
public interface SelectionCallback extends Function2<Object, View, Unit> {
}
