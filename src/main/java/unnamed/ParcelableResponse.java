/*
 * Parcelable holding a status code and two nested parcelables, written as one framed object with
 * numbered fields 1 to 3.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableResponse extends ParcelableBase {
    public static final Parcelable.Creator<ParcelableResponse> CREATOR = new IndexedCreator((byte) 13);
    public final int code;
    public final StatusParcel first;
    public final ResultParcel second;

    public ParcelableResponse(int code, StatusParcel first, ResultParcel second) {
        this.code = code;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The start position returned here is needed by finishObject to close the frame around all
        // three fields.
        int start = DrillResolver.beginObject(parcel, 20293);
        // Header for field 1, followed directly by the raw int code.
        DrillResolver.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.code);
        DrillResolver.writeParcelable(parcel, 2, this.first, i);
        DrillResolver.writeParcelable(parcel, 3, this.second, i);
        DrillResolver.finishObject(parcel, start);
    }
}
