/*
 * A value holding an error message, equal and hashed by that message. Unlike the other events it
 * does not extend UiEvent, and SuspendAction cases 4 and 5 receive it directly.
 */
package app.billing;

import kotlin.jvm.internal.Intrinsics;

public final class ShowErrorEvent {
    public final String message;

    public ShowErrorEvent(String message) {
        // Throws at construction on a null message, so hashCode never sees null.
        Intrinsics.checkNotNullParameter(message, "message");
        this.message = message;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof ShowErrorEvent) && Intrinsics.areEqual(this.message, ((ShowErrorEvent) obj).message);
    }

    @Override
    public final int hashCode() {
        return this.message.hashCode();
    }

    @Override
    public final String toString() {
        return "ShowError(title=null, message=" + this.message + ")";
    }
}
