/*
 * Start policy for a shared flow, with a stop timeout in milliseconds. b maps the
 * subscription-count flow to commands through d11.c with an eg3 block, filters them through k01
 * with an ne0 condition and hands the result to ma4.n. Equality and hashing depend only on
 * stopTimeout.
 */
package unnamed;

public final class WhileSubscribedStrategy implements x83 {
   public final long stopTimeout;

   public WhileSubscribedStrategy(long stopTimeout) {
      this.stopTimeout = stopTimeout;
      // The field is assigned first, but a negative value still makes construction fail, e.g. -5
      // gives 'stopTimeout(-5 ms) cannot be negative'.
      if (stopTimeout < 0L) {
         StringBuilder builder = (new StringBuilder("stopTimeout(")).append(stopTimeout).append(" ms) cannot be negative");
         String message = builder.toString();
         throw new IllegalArgumentException(message.toString());
      }
   }

   @Override
   public final a01 b(jj3 subscriptionCount) {
      ix commands = d11.c(subscriptionCount, new eg3(this, null));
      ne0 dropCondition = new ne0(2, null, (byte)3);
      k01 filtered = new k01(commands, dropCondition, (byte)1);
      return ma4.n(filtered);
   }

   @Override
   public final boolean equals(Object other) {
      boolean result;
      if (other instanceof WhileSubscribedStrategy) {
         long timeout = this.stopTimeout;
         if ((long)timeout == (long)((WhileSubscribedStrategy)other).stopTimeout) {
            result = true;
         } else {
            result = false;
         }
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public final int hashCode() {
      long timeout = (long)this.stopTimeout;
      // Adding Integer.MIN_VALUE flips the top bit, so a timeout of 0 hashes to Integer.MIN_VALUE.
      return Long.hashCode(timeout) * 31 + Integer.MIN_VALUE;
   }

   @Override
   public final String toString() {
      qq1 parts = new qq1(2);
      long timeout = (long)this.stopTimeout;
      // A zero timeout adds no part to the list.
      if (timeout > 0L) {
         parts.add("stopTimeout=" + timeout + "ms");
      }

      qq1 builtParts = zo4.g(parts);
      return kc0.q(new StringBuilder("SharingStarted.WhileSubscribed("), q00.d0(builtParts, null, null, null, null, 63), ')');
   }
}
