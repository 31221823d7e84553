package parcel.index;

import android.os.Parcel;
import android.util.SparseIntArray;

import q.e_2;

import parcel.index.a_2;

/**
 * Reads and writes a Parcel as a sequence of sections, each one prefixed by its length and its field key.
 */
public final class ParcelChunkReader extends a_2 {

    /**
     * Header offset of each section by key. A repeated key overwrites its entry, and only the open
     * section's offset is ever read back.
     */
    public final SparseIntArray sectionOffsets = new SparseIntArray();
    /**
     * Key of the section being written. -1 means none is open, so the first h() call has nothing
     * to close.
     */
    public int openSectionType = -1;
    public int typeKey = -1;
    public final Parcel parcel;
    public final int dataStart;
    public final int dataEnd;
    /**
     * Offset of the next unread section header. e() advances it one whole section at a time.
     */
    public int cursor;
    public final String indent;

    public ParcelChunkReader(Parcel s) {
        this(s,

            s.dataPosition(),    // record start — this represents the left boundary of current cursor's scope
            s.dataSize(),    // record end

            "",
            new e_2(0),
            new e_2(0),
            new e_2(0)
        );
    }

    public ParcelChunkReader(
        Parcel s,
        int begin,
        int end,
        String indent,
        e_2 lz,
        e_2 telemOps,
        e_2 rh
    ) {
        super(lz, telemOps, rh);
        this.parcel = s;
        this.dataStart = begin;
        this.dataEnd = end;
        this.indent = indent;
        this.cursor = begin;
    }

    // ── Forking ───────────────────────────────────────────────────────────────

    /**
     * Creates a child over the same parcel, starting at the current position, with a deeper indent.
     */
    @Override
    public final ParcelChunkReader a() {
        int o = parcel.dataPosition();
        // Once e() has stepped over a section, cursor marks that section's end, so the child
        // covers only its body. Otherwise the child inherits this reader's end.
        int childEnd = cursor == dataStart ? dataEnd : cursor;
        return new ParcelChunkReader(parcel, o, childEnd, indent + "  ", a, b, c);
    }

    // ── Contains ──────────────────────────────────────────────────────────────

    /**
     * Skips ahead section by section until the given key is found; keys are compared as strings.
     */
    @Override
    public final boolean e(int field) {
        // if the field is already loaded and matches, no read is needed
        while (cursor < dataEnd) {
            if (typeKey == field) return true;
            // The early exit assumes sections are ordered by decimal string. A search for 10 while
            // at key 2 stops here, because "2" sorts after "10".
            if (String.valueOf(typeKey).compareTo(String.valueOf(field)) > 0) return false;
            parcel.setDataPosition(cursor);
            int len = parcel.readInt();
            typeKey = parcel.readInt();
            cursor += len;
        }
        return typeKey == field;
    }

    /**
     * Closes the open section by writing its length, then opens a new one for the given key.
     */
    @Override
    public final void h(int key) {
        int prevType = openSectionType;
        // A key below zero is never closed by this check.
        if (prevType >= 0) {
            int start = sectionOffsets.get(prevType);
            int end = parcel.dataPosition();
            parcel.setDataPosition(start);
            // For a header at 100 with 12 body bytes, end is 120 and size is 20. This matches e(),
            // which adds len starting from the header.
            int size = end - start;   // size includes [length][typeKey]
            parcel.writeInt(size);
            // Return to the end so the next header is appended after this body.
            parcel.setDataPosition(end);
        }
        openSectionType = key;
        sectionOffsets.put(key, parcel.dataPosition());
        parcel.writeInt(0);    // length placeholder
        parcel.writeInt(key);    // typeKey
    }
}
