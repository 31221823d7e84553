/*
 * Resumption state for DeerImageView.animateTailFlick. invokeSuspend stores the result and sets
 * the sign bit of label while keeping its lower bits. It then calls animateTailFlick again on the
 * same view, passing this object.
 */
package unnamed;

import com.daldavel.android.sightsinging.widget.DeerImageView;

public final class ImageViewContinuation extends BaseContinuation {
    public final DeerImageView $receiver;
    public int label;
    public Object result;

    public ImageViewContinuation(DeerImageView deerImageView, BaseContinuation baseContinuation) {
        super(baseContinuation);
        this.$receiver = deerImageView;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        int i = DeerImageView.classFlag;
        return $receiver.animateTailFlick(this);
    }
}
