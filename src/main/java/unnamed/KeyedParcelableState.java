/*
 * Adds a string key to ParcelableState and carries it through a Parcel after the inherited data.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class KeyedParcelableState extends ParcelableState
{
    public String key;

    public static final Parcelable.Creator<KeyedParcelableState> CREATOR = new KeyedParcelableStateCreator((byte) 16);

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written last, so the Parcel constructor reads it after super(in, 0) has consumed the
        // inherited fields.
        dest.writeString(this.key);
    }

    public KeyedParcelableState(Parcel in) {
        super(in, 0);
        this.key = in.readString();
    }

    public KeyedParcelableState() {
    }
}
