/*
 * Continuation frame whose fields keep saved values and a state label across suspension.
 */
package unnamed;

public final class ResumeContinuation extends BaseContinuation {
   public Object L$0;
   public CapturedState L$1;
   public Object L$2;
   public int label;
   public Object result;

   public ResumeContinuation(g80 $completion) {
      super($completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The OR keeps the state bits already in label and adds only the sign bit.
      this.label |= Integer.MIN_VALUE;
      // Resumption re-enters continueWith with this frame and null for every other argument.
      return CoroutineHelpersKt.continueWith(null, null, null, null, this);
   }
}
