/*
 * Animator update listener whose owner type depends on kind. Kind 0 treats the owner as a
 * DropdownEndIconDelegate and sets the alpha of its view d from the animated float. Any other kind
 * treats the owner as a LambdaHandler: it passes the animator to Intrinsics.f with the label "it",
 * then invokes the handler. The owner must match the kind, or the cast fails.
 */
package textinput;

import android.animation.ValueAnimator;

import md.LambdaHandler;

import nd.Intrinsics;

public final class TaggedUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final int kind;

    public final Object owner;

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {

        switch (kind) {
            case 0: {
                EndIconDelegate _this = (DropdownEndIconDelegate) this.owner;

                float floatValue = (Float) animation.getAnimatedValue();

                _this.d.setAlpha(floatValue);
                return;
            }

            default: {
                LambdaHandler handler = (LambdaHandler) this.owner;

                Intrinsics.f(animation, "it");

                handler.invoke();
            }
        }
    }

    /**
     * Unlike the sibling listeners, the kind comes first here and the owner is an untyped Object.
     */
    public TaggedUpdateListener(int arity, Object obj) {
        this.kind = arity;
        this.owner = obj;
    }
}
