/*
 * Value type pairing a message with its author, with equality, hash and text form built from both
 * strings.
 */
package unnamed;

public final class Quote {
   public final String message;
   public final String author;

   public Quote(String message, String author) {
      this.message = message;
      this.author = author;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof Quote) {
            Quote quote = (Quote) other;
            // A null message or author on this object throws NullPointerException here and in
            // hashCode; a null field only on the other quote makes equals return false.
            if (this.message.equals(quote.message) && this.author.equals(quote.author)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      return this.message.hashCode() * 31 + this.author.hashCode();
   }

   @Override
   public final String toString() {
      return HashUtils.concat("Quote(message=", this.message, ", author=", this.author, ")");
   }
}
