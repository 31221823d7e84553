/*
 * Parcelable creator whose type field picks which of six time-signal classes to decode, both for
 * single objects and for typed arrays. Each decoding branch reads tagged fields until the parcel
 * position reaches an end bound obtained first, sorting each field by the low 16 bits of its
 * header int. Absent fields stay at zero or null, and a repeated id overwrites the earlier value.
 * Nested objects are decoded through their own class's CREATOR, so one TimeSignalData read passes
 * through the branches for readings, accuracy, source and reading sets.
 */
package app.tornebex;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** Creates the time signal parcelables; the type selects which one. */
public final class TypedParcelCreator implements Parcelable.Creator {
    /**
     * Values 0 to 4 select one class and every other value selects TimeSignalData, in both
     * createFromParcel and newArray.
     */
    public final int type;

    public TypedParcelCreator(int type) {
        this.type = type;
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        switch (this.type) {
            case 0: {
                // The returned position marks the end of this object's fields; the loop stops once
                // the read position reaches it.
                int validateObjectHeader = hf.d_2.T(in);
                int intValue = 0;
                long longValue = 0L;
                while (in.dataPosition() < validateObjectHeader) {
                    int readHeader = in.readInt();
                    // The cast keeps only the low 16 bits of the header as the field id; for
                    // example, a header of 0x00080002 gives id 2.
                    char c = (char) readHeader;
                    // Id 1 holds the long and id 2 the int; any other id takes the fallback call
                    // and leaves both values unchanged.
                    if (c != 1) {
                        if (c != 2) {
                            hf.d_2.N(in, readHeader);
                        } else {
                            intValue = hf.d_2.H(in, readHeader);
                        }
                    } else {
                        longValue = hf.d_2.I(in, readHeader);
                    }
                }
                // Called with the same end bound once the loop has finished and before the object
                // is built.
                hf.d_2.p(in, validateObjectHeader);
                // Missing fields reach the constructor as 0 and 0L.
                return new TimeReading(intValue, longValue);
            }
            case 1: {
                int validateObjectHeader = hf.d_2.T(in);
                int intValue = 0;
                long longValue = 0L;
                while (in.dataPosition() < validateObjectHeader) {
                    int readHeader = in.readInt();
                    char c = (char) readHeader;
                    // Same field layout as the case above, but the result is a TimeAccuracy.
                    if (c != 1) {
                        if (c != 2) {
                            hf.d_2.N(in, readHeader);
                        } else {
                            intValue = hf.d_2.H(in, readHeader);
                        }
                    } else {
                        longValue = hf.d_2.I(in, readHeader);
                    }
                }
                hf.d_2.p(in, validateObjectHeader);
                return new TimeAccuracy(intValue, longValue);
            }
            case 2: {
                int validateObjectHeader = hf.d_2.T(in);
                int secs = 0;
                Long l = null;
                String string = null;
                while (in.dataPosition() < validateObjectHeader) {
                    int readHeader = in.readInt();
                    char c = (char) readHeader;
                    if (c == 1) {
                        // The returned value is used as the field size. Zero leaves the Long null,
                        // so an absent id 1 and an empty one both give null; otherwise the long is
                        // read directly from the parcel.
                        int size = hf.d_2.J(in, readHeader);
                        if (size == 0) {
                            l = null;
                        } else {
                            hf.d_2.X(in, size, 8);
                            l = in.readLong();
                        }
                    } else if (c == 2) {
                        // Id 2 carries the string and id 3 the int, which is passed to the
                        // constructor last.
                        string = hf.d_2.l(in, readHeader);
                    } else if (c != 3) {
                        hf.d_2.N(in, readHeader);
                    } else {
                        secs = hf.d_2.H(in, readHeader);
                    }
                }
                hf.d_2.p(in, validateObjectHeader);
                // Absent fields reach the constructor as null, null and 0.
                return new GlobalState(l, string, secs);
            }
            case 3: {
                int validateObjectHeader = hf.d_2.T(in);
                TimeReading first = null;
                TimeReading second = null;
                TimeReading third = null;
                TimeReading fourth = null;
                while (in.dataPosition() < validateObjectHeader) {
                    int readHeader = in.readInt();
                    char c = (char) readHeader;
                    // Ids 1 to 4 fill the four readings in order through TimeReading's own
                    // creator; any reading that is missing stays null.
                    if (c == 1) {
                        first = (TimeReading) hf.d_2.k(in, readHeader, TimeReading.CREATOR);
                    } else if (c == 2) {
                        second = (TimeReading) hf.d_2.k(in, readHeader, TimeReading.CREATOR);
                    } else if (c == 3) {
                        third = (TimeReading) hf.d_2.k(in, readHeader, TimeReading.CREATOR);
                    } else if (c != 4) {
                        hf.d_2.N(in, readHeader);
                    } else {
                        fourth = (TimeReading) hf.d_2.k(in, readHeader, TimeReading.CREATOR);
                    }
                }
                hf.d_2.p(in, validateObjectHeader);
                return new TimeReadingSet(first, second, third, fourth);
            }
            case 4: {
                int validateObjectHeader = hf.d_2.T(in);
                long longValue = 0L;
                int intValue = 0;
                while (in.dataPosition() < validateObjectHeader) {
                    int readHeader = in.readInt();
                    char c = (char) readHeader;
                    // The ids are swapped relative to case 0: here id 1 is the int and id 2 the
                    // long.
                    if (c != 1) {
                        if (c != 2) {
                            hf.d_2.N(in, readHeader);
                        } else {
                            longValue = hf.d_2.I(in, readHeader);
                        }
                    } else {
                        intValue = hf.d_2.H(in, readHeader);
                    }
                }
                hf.d_2.p(in, validateObjectHeader);
                return new TimeSource(intValue, longValue);
            }
            // Ids 1 to 3 carry single nested objects and ids 4 and 5 carry lists of
            // TimeReadingSet; a list that is absent stays null rather than empty.
            default: {
                int validateObjectHeader = hf.d_2.T(in);
                TimeReading reading = null;
                TimeAccuracy accuracy = null;
                TimeSource source = null;
                ArrayList arrayList = null;
                ArrayList arrayList2 = null;
                while (in.dataPosition() < validateObjectHeader) {
                    int readHeader = in.readInt();
                    char c = (char) readHeader;
                    if (c != 1) {
                        if (c == 2) {
                            accuracy = (TimeAccuracy) hf.d_2.k(in, readHeader, TimeAccuracy.CREATOR);
                        } else if (c == 3) {
                            source = (TimeSource) hf.d_2.k(in, readHeader, TimeSource.CREATOR);
                        } else if (c == 4) {
                            arrayList = hf.d_2.n(in, readHeader, TimeReadingSet.CREATOR);
                        } else if (c != 5) {
                            hf.d_2.N(in, readHeader);
                        } else {
                            arrayList2 = hf.d_2.n(in, readHeader, TimeReadingSet.CREATOR);
                        }
                    } else {
                        reading = (TimeReading) hf.d_2.k(in, readHeader, TimeReading.CREATOR);
                    }
                }
                hf.d_2.p(in, validateObjectHeader);
                return new TimeSignalData(reading, accuracy, source, arrayList, arrayList2);
            }
        }
    }

    /**
     * Builds an array of the class that createFromParcel returns for this type, with every slot
     * null.
     */
    @Override
    public final Object[] newArray(int i) {
        switch (this.type) {
            case 0:
                return new TimeReading[i];
            case 1:
                return new TimeAccuracy[i];
            case 2:
                return new GlobalState[i];
            case 3:
                return new TimeReadingSet[i];
            case 4:
                return new TimeSource[i];
            // Matches the default branch of createFromParcel, so any unknown type still produces
            // TimeSignalData arrays.
            default:
                return new TimeSignalData[i];
        }
    }
}
