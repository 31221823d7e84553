/*
 * No-op transition: animateFrom ignores its arguments, never calls onComplete, returns itself.
 */
package app.ui.animation;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class IdentityTransition extends AnimatedTransition {

	@Override
	public final AnimatedTransition animateFrom(float f, List list, Function0 onComplete) {
		return this;
	}
}
