/*
 * Parcelable saved state that adds error text and an error-enabled flag on top of the state kept
 * by s0.b_2. The parcel constructor and writeToParcel must handle the fields in the same order:
 * superclass state, then the text, then the flag.
 */
package textinput;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public final class ErrorSavedState extends s0.b_2 {

    public static final Parcelable.Creator<ErrorSavedState> CREATOR = new a0.g_2(6);

    public CharSequence errorText;
    public boolean errorEnabled;

    public ErrorSavedState(Parcel parcel, ClassLoader loader) {
        super(parcel, loader);
        errorText = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
        // The flag travels as an int, where 1 means true and any other value reads as false.
        errorEnabled = parcel.readInt() == 1;
    }

    @Override
    public final String toString() {
        return "TextInputLayout.SavedState{" + Integer.toHexString(System.identityHashCode(this)) + " error=" + errorText + "}";
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        TextUtils.writeToParcel(errorText, dest, flags);
        // Written as 1 or 0 to mirror the read above; changing the order or encoding would break
        // restoring saved state.
        dest.writeInt(errorEnabled ? 1 : 0);
    }

    /**
     * Used when saving; errorText starts null and errorEnabled false until the caller fills them.
     */
    public ErrorSavedState(Parcelable superState) {
        super(superState);
    }
}
