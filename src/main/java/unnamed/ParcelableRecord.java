/*
 * Holds a record of strings, times, a flag and three EventInfo values, and writes them to an
 * Android Parcel one field at a time, each under a numbered field id, between a begin and an end
 * call on DrillResolver. Reading back goes through the shared CREATOR, a ParcelCreator built with
 * tag 20.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableRecord extends ParcelableBase {
    public static final Parcelable.Creator<ParcelableRecord> CREATOR = new ParcelCreator((byte) 20);

    public String key;
    public String label;
    public SourceInfo sourceType;
    public long startTime;
    public boolean enabled;
    public String detail;
    public final EventInfo first;
    public long endTime;
    public EventInfo second;
    public final long timestamp;
    public final EventInfo third;

    public ParcelableRecord(String key, String label, SourceInfo sourceType, long startTime, boolean enabled, String detail, EventInfo first, long endTime, EventInfo second, long timestamp, EventInfo third) {
        this.key = key;
        this.label = label;
        this.sourceType = sourceType;
        this.startTime = startTime;
        this.enabled = enabled;
        this.detail = detail;
        this.first = first;
        this.endTime = endTime;
        this.second = second;
        this.timestamp = timestamp;
        this.third = third;
    }

    /**
     * Copies each field by reference, so the copy shares its SourceInfo and EventInfo objects with
     * info; ByteTagBase.requireNonNull is called on info first.
     */
    public ParcelableRecord(ParcelableRecord info) {
        ByteTagBase.requireNonNull(info);
        this.key = info.key;
        this.label = info.label;
        this.sourceType = info.sourceType;
        this.startTime = info.startTime;
        this.enabled = info.enabled;
        this.detail = info.detail;
        this.first = info.first;
        this.endTime = info.endTime;
        this.second = info.second;
        this.timestamp = info.timestamp;
        this.third = info.third;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // start is kept for endObject, which closes the block opened here; every field is written
        // between these two calls.
        int start = DrillResolver.beginObject(out, 20293);
        DrillResolver.writeString(out, 2, this.key);
        DrillResolver.writeString(out, 3, this.label);
        DrillResolver.writeParcelable(out, 4, this.sourceType, flags);
        long t = this.startTime;
        // Primitives get a header with their field id and byte size, 8 for a long and 4 for an
        // int, before the raw value.
        DrillResolver.writeFieldHeader(out, 5, 8);
        out.writeLong(t);
        // The boolean is written as an int: 1 for true, 0 for false.
        int i = this.enabled ? 1 : 0;
        DrillResolver.writeFieldHeader(out, 6, 4);
        out.writeInt(i);
        DrillResolver.writeString(out, 7, this.detail);
        DrillResolver.writeParcelable(out, 8, this.first, flags);
        long m = this.endTime;
        DrillResolver.writeFieldHeader(out, 9, 8);
        out.writeLong(m);
        DrillResolver.writeParcelable(out, 10, this.second, flags);
        DrillResolver.writeFieldHeader(out, 11, 8);
        out.writeLong(this.timestamp);
        DrillResolver.writeParcelable(out, 12, this.third, flags);
        DrillResolver.endObject(out, start);
    }
}
