/*
 * Parcelable holding a string list and a list of ParcelItem. The constructor reads them in the
 * same order writeToParcel writes them: strings first, then items. Changing one order without the
 * other corrupts the data.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ListsParcelable implements Parcelable {
    public static final Creator<ListsParcelable> CREATOR = new ListsParcelableCreator((byte) 4);
    public final ArrayList strings;
    public final ArrayList items;

    /**
     * Either list comes back null if it was written as null.
     */
    public ListsParcelable(Parcel parcel) {
        this.strings = parcel.createStringArrayList();
        this.items = parcel.createTypedArrayList(ParcelItem.CREATOR);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeStringList(strings);
        parcel.writeTypedList(items);
    }
}
