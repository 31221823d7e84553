/*
 * Continuation state for DeerImageView.animateEarBothDown. When resumed, it stores the result and
 * calls that method again, passing itself.
 */
package unnamed;

import com.daldavel.android.sightsinging.widget.DeerImageView;

public final class DeerImageViewContinuation extends BaseContinuation {
    public Object result;

    public int label;

    public final DeerImageView view;

    public DeerImageViewContinuation(DeerImageView view, BaseContinuation completion) {
        super(completion);
        this.view = view;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label marks this call as a resumption for the callee's state
        // machine, following the usual coroutine continuation convention.
        this.label |= Integer.MIN_VALUE;
        int i = DeerImageView.DEFAULT_STYLE;
        return this.view.animateEarBothDown(this);
    }
}
