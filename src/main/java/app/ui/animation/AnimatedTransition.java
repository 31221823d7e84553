/*
 * Abstract transition whose animateFrom returns a transition; each instance owns one
 * DecelerateInterpolator.
 */
package app.ui.animation;

import android.view.animation.DecelerateInterpolator;

import java.util.List;

import kotlin.jvm.functions.Function0;

public abstract class AnimatedTransition {
	public final DecelerateInterpolator interpolator = new DecelerateInterpolator();

	public abstract AnimatedTransition animateFrom(float f, List list, Function0 onComplete);
}
