/*
 * Runnable that acts on a PendingCounter according to a mode byte. Mode 0 dispatches the value
 * only when pending is already zero and leaves pending unchanged; any other mode decrements
 * pending first and dispatches when it reaches zero, so pending 1 dispatches and pending 3 does
 * not.
 */
package unnamed;

public final class CallbackRunnable implements Runnable {
   public final byte mode;
   public final PendingCounter target;
   public final Object value;

   public CallbackRunnable(PendingCounter target, Object value, byte mode) {
      this.mode = mode;
      this.target = target;
      this.value = value;
   }

   @Override
   public final void run() {
      byte mode = this.mode;
      Object value = this.value;
      PendingCounter target = this.target;
      switch (mode) {
         case 0:
            if (target.pending == 0) {
               target.dispatch(value);
            }
            return;
         default:
            if (--target.pending == 0) {
               target.dispatch(value);
            }
            return;
      }
   }
}
