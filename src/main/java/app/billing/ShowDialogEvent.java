/*
 * A UiEvent that carries a dialog message. Two instances are equal when their messages are equal,
 * and the hash follows the message.
 */
package app.billing;

import kotlin.jvm.internal.Intrinsics;

public final class ShowDialogEvent extends UiEvent {
    public final String message;

    public ShowDialogEvent(String message) {
        // Rejects a null message up front, so hashCode can call message.hashCode() without a
        // check.
        Intrinsics.checkNotNullParameter(message, "message");
        this.message = message;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof ShowDialogEvent) && Intrinsics.areEqual(this.message, ((ShowDialogEvent) obj).message);
    }

    @Override
    public final int hashCode() {
        return this.message.hashCode();
    }

    @Override
    public final String toString() {
        // The title is always printed as null, since the class has no title field.
        return "ShowDialog(title=null, message=" + this.message + ")";
    }
}
