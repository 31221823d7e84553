/*
 * Carries two int fields, anchorPosition and anchorOffset, through a Parcel. describeContents
 * reports no special objects, and toString prints both values.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class AnchorSavedState implements Parcelable {
    public static final Parcelable.Creator<AnchorSavedState> CREATOR = new StateCreator((byte) 9);
    public int anchorPosition;
    public int anchorOffset;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("SavedState{mAnchorPosition=");
        builder.append(this.anchorPosition);
        builder.append(", mAnchorOffset=");
        builder.append(this.anchorOffset);
        builder.append('}');
        return builder.toString();
    }

    @Override  // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        // The position is written before the offset, so any reader of this parcel must read the
        // two ints in that same order.
        parcel.writeInt(this.anchorPosition);
        parcel.writeInt(this.anchorOffset);
    }
}
