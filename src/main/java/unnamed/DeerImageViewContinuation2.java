/*
 * Continuation for DeerImageView.animateEarFlicker: on resumption it saves the result, sets the
 * sign bit of state and calls that method again with itself.
 */
package unnamed;

import com.daldavel.android.sightsinging.widget.DeerImageView;

public final class DeerImageViewContinuation2 extends i80 {
   public Object result;
   public int state;
   public final DeerImageView view;

   public DeerImageViewContinuation2(DeerImageView view, i80 completion) {
      super(completion);
      this.view = view;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // flag the call as a resumption
      this.state |= Integer.MIN_VALUE;
      int defaultStyle = DeerImageView.DEFAULT_STYLE;
      return this.view.animateEarFlicker(this);
   }
}
