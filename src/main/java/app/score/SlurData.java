/*
 * Parcelable value for a slur: start and end entries plus an optional y for a middle note. The
 * parcel holds the start entry, the end entry, then an int flag, 0 or 1, followed by the double
 * only when the flag is 1. createFromParcel reads in exactly that order, so the writer and the
 * reader must change together.
 */
package app.score;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class SlurData implements Parcelable {
    public static final Parcelable.Creator<SlurData> CREATOR = new Parcelable.Creator<SlurData>() {
        @Override
        public SlurData createFromParcel(Parcel parcel) {
            SlurDataEntry start = SlurDataEntry.CREATOR.createFromParcel(parcel);
            SlurDataEntry end = SlurDataEntry.CREATOR.createFromParcel(parcel);
            // A flag of 0 gives null; any nonzero flag reads the double that follows.
            Double middleNoteY = parcel.readInt() == 0 ? null : parcel.readDouble();
            return new SlurData(start, end, middleNoteY);
        }

        @Override
        public SlurData[] newArray(int size) {
            return new SlurData[size];
        }
    };
    public final SlurDataEntry start;
    public final SlurDataEntry end;
    /**
     * Null when there is no middle note; equality, hashing and parceling each handle the null
     * case.
     */
    public final Double middleNoteY;

    public SlurData(SlurDataEntry start, SlurDataEntry end, Double middleNoteY) {
        // Both ends are required; a null start or end throws NullPointerException here, so later
        // methods can dereference them freely.
        Intrinsics.checkNotNullParameter(start, "start");
        Intrinsics.checkNotNullParameter(end, "end");
        this.start = start;
        this.end = end;
        this.middleNoteY = middleNoteY;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SlurData)) {
            return false;
        }
        SlurData slurData = (SlurData) obj;
        // Intrinsics.areEqual accepts nulls, so two slurs that both lack middleNoteY still compare
        // equal.
        if (!Intrinsics.areEqual(this.start, slurData.start) || !Intrinsics.areEqual(this.end, slurData.end) || !Intrinsics.areEqual(this.middleNoteY, slurData.middleNoteY)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hash is (start × 31 + end) × 31 + middle, where a null middle counts as 0.
        int hash = (this.end.hashCode() + (this.start.hashCode() * 31)) * 31;
        Double d = this.middleNoteY;
        return hash + (d == null ? 0 : d.hashCode());
    }

    @Override
    public final String toString() {
        return "SlurData(start=" + this.start + ", end=" + this.end + ", middleNoteY=" + this.middleNoteY + ")";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "dest");
        this.start.writeToParcel(parcel, i);
        this.end.writeToParcel(parcel, i);
        Double d = this.middleNoteY;
        if (d == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeDouble(d.doubleValue());
        }
    }
}
