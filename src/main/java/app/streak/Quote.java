/*
 * Value type pairing a quote's message with its author; equality, hashing and text form all use
 * both fields.
 */
package app.streak;

import kotlin.jvm.internal.Intrinsics;

public final class Quote {

    public final String message;
    public final String author;

    public Quote(String message, String author) {
        this.message = message;
        this.author = author;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Quote)) {
            return false;
        } else {
            Quote quote = (Quote) other;
            // Intrinsics.areEqual handles nulls, so two quotes whose messages are both null count
            // as equal here.
            if (!Intrinsics.areEqual(this.message, quote.message)) {
                return false;
            } else if (!Intrinsics.areEqual(this.author, quote.author)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // Combines the two field hashes with the usual multiplier of 31 and uses the same fields
        // as equals, so equal quotes hash alike.
        int messageHash = this.message.hashCode();
        return messageHash * 31 + this.author.hashCode();
    }

    @Override
    public String toString() {
        return "Quote(message=" + this.message + ", author=" + this.author + ")";
    }
}
