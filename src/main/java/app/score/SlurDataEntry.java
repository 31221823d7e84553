/*
 * Parcelable point for one end of a slur: x, y and whether the note's stem points down. The parcel
 * holds x and y as doubles, then the flag as int 1 or 0; the reader takes them in the same order
 * and treats any nonzero int as true.
 */
package app.score;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class SlurDataEntry implements Parcelable {
    public static final Parcelable.Creator<SlurDataEntry> CREATOR = new Parcelable.Creator<SlurDataEntry>() {
        @Override
        public SlurDataEntry createFromParcel(Parcel parcel) {
            return new SlurDataEntry(parcel.readDouble(), parcel.readDouble(), parcel.readInt() != 0);
        }

        @Override
        public SlurDataEntry[] newArray(int size) {
            return new SlurDataEntry[size];
        }
    };
    public final double x;
    public final double y;
    public final boolean isStemDown;

    public SlurDataEntry(double x, double y, boolean isStemDown) {
        this.x = x;
        this.y = y;
        this.isStemDown = isStemDown;
    }

    /**
     * Returns a copy with only x replaced; getClass throws NullPointerException on a null entry
     * before anything is built. For example, withX of (2.0, 5.0, true) with 7.5 gives (7.5, 5.0,
     * true).
     */
    public static SlurDataEntry withX(SlurDataEntry slurDataEntry, double d) {
        slurDataEntry.getClass();
        return new SlurDataEntry(d, slurDataEntry.y, slurDataEntry.isStemDown);
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SlurDataEntry)) {
            return false;
        }
        SlurDataEntry that = (SlurDataEntry) other;
        // Double.compare matches Double.hashCode, so NaN coordinates equal each other, 0.0 differs
        // from -0.0, and equal entries always hash alike.
        return Double.compare(this.x, that.x) == 0 && Double.compare(this.y, that.y) == 0 && this.isStemDown == that.isStemDown;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Hash is ((x × 31) + y) × 31 + the stem flag's hash.
        return Boolean.hashCode(this.isStemDown) + ((Double.hashCode(this.y) + (Double.hashCode(this.x) * 31)) * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "SlurDataEntry(x=" + this.x + ", y=" + this.y + ", isStemDown=" + this.isStemDown + ")";
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "dest");
        parcel.writeDouble(this.x);
        parcel.writeDouble(this.y);
        parcel.writeInt(this.isStemDown ? 1 : 0);
    }
}
