/*
 * Immutable log message text paired with the default formatter, which the only constructor sets;
 * equality and hashing use both.
 */
package app.tornebex;

/**
 * A log message paired with the formatter used for it.
 */
public final class LogMessage {

   public final String message;
   public final DefaultFormatter formatter;

   public LogMessage(String message) {
      this.formatter = DefaultFormatter.INSTANCE;
      LoggingHelpers.checkNotNull(message, "message");
      this.message = message;
   }

   @Override
   public boolean equals(Object obj) {
      if (obj instanceof LogMessage) {
         LogMessage other = (LogMessage) obj;
         // Every instance gets the same singleton formatter, so in practice two messages are equal
         // exactly when their texts are equal.
         return formatter.equals(other.formatter) && message.equals(other.message);
      }
      return false;
   }

   @Override
   public int hashCode() {
      return formatter.hashCode() ^ message.hashCode();
   }
}
