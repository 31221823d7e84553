/*
 * Continuation state for a suspending DeerImageView animation: resuming stores the result, sets
 * the sign bit of label and calls animateFootRaise again with this same object.
 */
package unnamed;

import com.daldavel.android.sightsinging.widget.DeerImageView;

public final class DeerImageViewContinuation3 extends i80 {
   public Object result;
   public int label;
   public final DeerImageView view;

   public DeerImageViewContinuation3(DeerImageView view, i80 completion) {
      super(completion);
      this.view = view;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Flag the continuation as resumed
      this.label = this.label | Integer.MIN_VALUE;
      int style = DeerImageView.DEFAULT_STYLE;
      return this.view.animateFootRaise(this);
   }
}
