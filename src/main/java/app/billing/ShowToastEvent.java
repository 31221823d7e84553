/*
 * A UiEvent carrying a toast message, compared and hashed by the message. SuspendAction case 3
 * treats it like ShowDialogEvent and dismisses the restore dialog.
 */
package app.billing;

import kotlin.jvm.internal.Intrinsics;

public final class ShowToastEvent extends UiEvent {
    public final String message;

    public ShowToastEvent(String message) {
        this.message = message;
    }

    @Override
    public final boolean equals(Object obj) {
        // True for the same instance, or for another ShowToastEvent whose message is equal.
        return this == obj || ((obj instanceof ShowToastEvent) && Intrinsics.areEqual(this.message, ((ShowToastEvent) obj).message));
    }

    @Override
    public final int hashCode() {
        return this.message.hashCode();
    }

    @Override
    public final String toString() {
        return "ShowToast(message=" + this.message + ")";
    }
}
