/*
 * Saved view state that adds one boolean to the parent's parcel data, writing it as int 1 or 0
 * after the superclass fields and reading it back in that same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

// Saved view state holding a single flag.
public final class ParcelableState extends SavedStateBase {
    public static final Parcelable.Creator<ParcelableState> CREATOR;
    public boolean enabled;

    public ParcelableState(Parcelable superState) {
        super(superState);
    }

    public ParcelableState(Parcel parcel, ClassLoader loader) {
        super(parcel, loader);
        if (loader == null) {
            loader = ParcelableState.class.getClassLoader();
        }
        // Only the int 1 reads back as true; any other value gives false.
        enabled = parcel.readInt() == 1;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The superclass fields are written first, matching the order used by the Parcel
        // constructor.
        super.writeToParcel(parcel, flags);
        parcel.writeInt(enabled ? 1 : 0);
    }

    static {
        CREATOR = new SavedStateCreator((byte) 2);
    }
}
