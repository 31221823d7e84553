/*
 * Parcelable collection of xp0 entries under a type string t, kept in the order compare defines.
 * The varargs constructor sorts the array in place, and a(type) reuses that same array for an
 * instance with another type. The Parcel constructor reads t and the array in the order
 * writeToParcel writes them and does not sort again.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Objects;
import java.util.UUID;

public final class yp0 implements Comparator, Parcelable {

    public static final Parcelable.Creator<yp0> CREATOR = new n84((byte) 5);
    public final String t;
    public final int u;
    public final xp0[] r;
    public int s;

    public yp0(Parcel parcel) {
        this.t = parcel.readString();
        xp0[] entries = (xp0[]) parcel.createTypedArray(xp0.CREATOR);
        String str = gx3.a;
        this.r = entries;
        this.u = this.r.length;
    }

    /**
     * With copy false the caller's array is sorted in place and kept, so later changes to it show
     * here.
     */
    public yp0(String type, boolean copy, xp0... entries) {
        this.t = type;
        if (copy) {
            entries = (xp0[]) entries.clone();
        }
        this.r = entries;
        this.u = entries.length;
        Arrays.sort(entries, this);
    }

    public yp0(String type, ArrayList list) {
        this(type, false, (xp0[]) list.toArray(new xp0[0]));
    }

    public final yp0 a(String type) {
        if (Objects.equals(this.t, type)) {
            return this;
        }
        return new yp0(type, false, this.r);
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        xp0 first = (xp0) obj;
        xp0 second = (xp0) obj2;
        UUID uuid = tu.a;
        return uuid.equals(first.s) ? uuid.equals(second.s) ? 0 : 1 : first.s.compareTo(second.s);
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
        if (obj == null || yp0.class != obj.getClass()) {
            return false;
        }
        yp0 other = (yp0) obj;
        return Objects.equals(this.t, other.t) && Arrays.equals(this.r, other.r);
    }

    @Override
    public final int hashCode() {
        // s caches the hash, with 0 meaning not yet computed, so a hash that really is 0 is
        // recomputed on each call.
        int hash = this.s;
        if (hash == 0) {
            String str = this.t;
            hash = (str == null ? 0 : str.hashCode()) * 31 + Arrays.hashCode(this.r);
            this.s = hash;
        }
        return hash;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.t);
        parcel.writeTypedArray(this.r, 0);
    }
}
