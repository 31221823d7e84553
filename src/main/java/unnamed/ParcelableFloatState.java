/*
 * Float state held in a chain of FloatState records that SnapshotKernel versions per snapshot.
 * Reads go through readable. Writes go through writableRecord under the kernel lock, followed by
 * notifyWrite. The object is Parcelable by writing its currently readable float. Writing a value
 * equal to the current one does nothing, and concurrent changes merge only when both sides hold
 * the same float.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableFloatState extends StateObjectBase implements Parcelable, MutableValue, RecordHolder, StateParcel {
    public static final Parcelable.Creator<ParcelableFloatState> CREATOR = new StateCreator((byte) 21);
    public FloatState state;

    public ParcelableFloatState(float initialValue) {
        // The head record is stamped with the current snapshot's id. Outside a
        // SequenceNumberCompleter, a second record with id 1 and the same value is chained behind
        // it.
        SnapshotBase currentSnapshot = SnapshotKernel.currentSnapshot();
        FloatState state = new FloatState(currentSnapshot.getId(), initialValue);
        if (!(currentSnapshot instanceof SequenceNumberCompleter)) {
            state.next = new FloatState(1L, initialValue);
        }
        this.state = state;
    }

    @Override
    public final VersionedRecord getFirstRecord() {
        return this.state;
    }

    @Override
    public final MutationPolicy getPolicy() {
        return MutationPolicies.EQUALITY;
    }

    @Override
    public final VersionedRecord mergeRecords(VersionedRecord previous, VersionedRecord current, VersionedRecord applied) {
        FloatState first = (FloatState) current;
        FloatState second = (FloatState) applied;
        // The values are compared with ==, so two NaN values never merge while 0.0f merges with
        // -0.0f. Returning null means the conflict is not resolved here.
        if (first.value == second.value) {
            return current;
        }
        return null;
    }

    @Override
    public final void prependRecord(VersionedRecord value) {
        this.state = (FloatState) value;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // Only the float goes into the parcel; the chain of records is not written.
        out.writeFloat(((FloatState) SnapshotKernel.readable(this.state, this)).value);
    }

    public final void setFloatValue(float fNewFloat) {
        FloatState currentState = (FloatState) SnapshotKernel.current(this.state);
        // Setting the value already held skips both the write and the notification. Setting NaN
        // over NaN still writes, because NaN != NaN.
        if (currentState.value != fNewFloat) {
            FloatState modifiedState = this.state;
            SnapshotBase currentSnapshot;
            synchronized (SnapshotKernel.lock) {
                currentSnapshot = SnapshotKernel.currentSnapshot();
                VersionedRecord newState = SnapshotKernel.writableRecord(modifiedState, this, currentSnapshot, currentState);
                ((FloatState) newState).value = fNewFloat;
            }
            // Called after the lock is released, using the snapshot captured while the lock was
            // held.
            SnapshotKernel.notifyWrite(currentSnapshot, this);
        }
    }

    @Override
    public final Object getValue() {
        return Float.valueOf(((FloatState) SnapshotKernel.readable(this.state, this)).value);
    }

    @Override
    public final void setValue(Object newValue) {
        setFloatValue(((Number) newValue).floatValue());
    }

    @Override
    public final String toString() {
        return "MutableFloatState(value=" + ((FloatState) SnapshotKernel.current(this.state)).value + ")@" + hashCode();
    }
}
