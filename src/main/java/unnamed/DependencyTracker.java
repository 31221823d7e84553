/*
 * Tracks which scopes read which state objects and, given a set of changed states, works out which
 * scopes must be invalidated. link records a read into a scope's ObjectIntTable and, the first
 * time a key is seen there, registers the scope in dependents; for derived states it also stores
 * their current result in stateValues and registers them in observers under each of their own
 * dependencies. update walks the changed keys, adds affected scopes to resultSet, and re-links
 * derived states whose result still equals the stored one. removeStale drops scopes in pending
 * whose shouldKeep returns false and removes them from the tables that refer to them.
 */
package unnamed;

import java.util.HashMap;
import java.util.Set;

public final class DependencyTracker {

    public Object state;
    public ObjectIntTable listeners;
    /**
     * True while update handles a key's observers; a nested update on the same tracker then skips
     * observer handling and the re-link pass, leaving the queue to the outer call.
     */
    public boolean dispatching;
    /**
     * While above zero, link returns at once and records nothing, which also makes update's
     * re-link pass a no-op.
     */
    public int lockCount;
    public final BooleanCallback owner;
    public int currentIndex;
    /**
     * Maps each state object to the scope or scopes that read it; a key holds one value, or a
     * PackedTableB when there are several, and update handles both forms.
     */
    public final PackedTable dependents;
    /**
     * Maps each scope to the ObjectIntTable of states it read, with the int passed to link; update
     * creates entries here and removeStale walks and prunes them.
     */
    public final PackedTable pending;
    /**
     * Receives every scope that update finds affected by a change in the given keys.
     */
    public final PackedTableB resultSet;
    /**
     * Derived states whose current result equalled the stored one during update; they wait here
     * until the key walk ends and are then re-linked. The backing array starts with length 16.
     */
    public final ObjectVector queue;
    public final TrackerCallback listener;
    /**
     * Maps each dependency to the derived state or states computed from it; link fills it, and
     * update reads it to find derived states that a changed key may affect.
     */
    public final PackedTable observers;
    /**
     * Last result recorded by link for each derived state, compared with its current result in
     * update to decide whether its readers must be invalidated.
     */
    public final HashMap stateValues;

    public DependencyTracker(BooleanCallback callback) {
        this.owner = callback;
        this.currentIndex = -1;
        this.dependents = CoroutineHelpersKt.newTable();
        this.pending = new PackedTable();
        this.resultSet = new PackedTableB();
        this.queue = new ObjectVector(new DerivedStateObject[16]);
        this.listener = new TrackerCallback(this, (byte) 1);
        this.observers = CoroutineHelpersKt.newTable();
        this.stateValues = new HashMap();
    }

    /**
     * Records that scope ref read key, storing value for it in set, which is that scope's own
     * table (update passes the scope's table from pending). A derived key whose stored value
     * changes gets its result and observer links refreshed, and a key new to set also adds ref to
     * dependents under key.
     */
    public void link(Object key, int value, Object ref, ObjectIntTable set) {
        if (lockCount > 0) {
            return;
        }

        // A negative findIndex result means the key is absent; XOR with all ones turns it into the
        // slot to write, for example -6 into slot 5, and previous = -1 marks the key as new.
        int idx = set.findIndex(key);
        int previous;
        if (idx < 0) {
            idx ^= 0xFFFFFFFF;
            previous = -1;
        } else {
            previous = set.values[idx];
        }

        // Key and value are written for new and existing entries alike, so a later link with
        // another value overwrites the stored one.
        set.keys[idx] = key;
        set.values[idx] = value;

        if (key instanceof DerivedStateObject) {
            DerivedStateObject stateful = (DerivedStateObject) key;
            // Only a change of the stored int triggers the refresh: a new entry counts as changed
            // unless value is -1, and repeating link with the same value leaves stateValues and
            // observers as they are.
            if (previous != value) {
                DerivedRecord state = stateful.currentRecord();
                // Stores the result as it is now, so a later update can tell whether recomputation
                // produced a different value.
                stateValues.put(key, state.result);
                ObjectIntTable deps = state.dependencies;
                PackedTable targetTable = observers;
                // removeStale is not involved here; removeScope is applied to observers with this
                // key before the loop below re-adds the key under each dependency of its current
                // record.
                CoroutineHelpersKt.removeScope(targetTable, key);
                Object[] arr = deps.keys;
                long[] meta = deps.metadata;
                // end is the index of the last metadata word scanned; with fewer than two words
                // end is negative and the dependency scan is skipped entirely.
                int end = meta.length - 2;
                if (end >= 0) {
                    int pos = 0;
                    while (true) {
                        // Each long holds one tag byte for each of eight slots, lowest byte first;
                        // the slot index is pos * 8 + sub.
                        long chunk = meta[pos];
                        // Skip groups of eight slots that hold no occupied entry
                        if ((~chunk << 7 & chunk & 0x8080808080808080L) != 0x8080808080808080L) {
                            // limit is 8 for every group but the last: with end 3 and pos 2, ~(-1)
                            // is 0 and 0 >>> 31 is 0, so 8; at pos == end, ~0 >>> 31 is 1, so 7.
                            int limit = 8 - (~(pos - end) >>> 31);
                            for (int sub = 0; sub < limit; sub++) {
                                // The loop treats a tag byte below 128, high bit clear, as an
                                // occupied slot and skips the others.
                                if ((chunk & 0xFFL) < 128L) {
                                    Object entry = arr[(pos << 3) + sub];
                                    // Each dependency is marked with read flag 2 and mapped back
                                    // to this derived key in observers, which is how update later
                                    // reaches derived states from a changed base state.
                                    if (entry instanceof ReadTrackingState) {
                                        ((ReadTrackingState) entry).markRead(2);
                                    }
                                    CoroutineHelpersKt.addTo(targetTable, entry, key);
                                }
                                // Shifts the next slot's tag into the low byte for the next pass
                                // of the loop.
                                chunk >>= 8;
                            }
                            // A short group is only the last one, so the scan ends after it.
                            if (limit != 8) break;
                        }
                        if (pos == end) break;
                        pos++;
                    }
                }
            }
        }

        // Only a key new to this scope's table registers the scope in dependents; flag 2 is what
        // update checks before treating a ReadTrackingState key as relevant.
        if (previous == -1) {
            if (key instanceof ReadTrackingState) {
                ((ReadTrackingState) key).markRead(2);
            }
            PackedTable depsTable = dependents;
            CoroutineHelpersKt.addTo(depsTable, key, ref);
        }
    }

    /**
     * Adds every scope affected by the changed keys to resultSet and returns true if this call
     * found at least one scope to add, even one already in resultSet. Derived states found
     * unchanged are queued and re-linked with the current snapshot id after the walk.
     */
    public boolean update(Set keys) {
        boolean changed = false;
        // A BitVectorC exposes its backing PackedTableB, so its slots are scanned directly instead
        // of through the Set iterator; both branches apply the same rules to each key.
        boolean isBitSet = keys instanceof BitVectorC;

        if (isBitSet) {
            PackedTableB setProxy = ((BitVectorC) keys).backing;
            Object[] keyArray = setProxy.elements;
            long[] chunks = setProxy.metadata;
            // Same group scan as in link: end marks the last metadata word, and a negative end
            // means no slots to visit.
            int end = chunks.length - 2;
            if (end >= 0) {
                int pos = 0;
                while (true) {
                    long chunk = chunks[pos];
                    if ((~chunk << 7 & chunk & 0x8080808080808080L) != 0x8080808080808080L) {
                        int limit = 8 - (~(pos - end) >>> 31);
                        for (int sub = 0; sub < limit; sub++) {
                            if ((chunk & 0xFFL) < 128L) {
                                Object key = keyArray[(pos << 3) + sub];
                                // A ReadTrackingState key that link never marked with flag 2 is
                                // ignored; a key of any other type is always considered.
                                if (!(key instanceof ReadTrackingState) || ((ReadTrackingState) key).hasReadFlag(2)) {
                                    // Observer handling runs only when no dispatch is in progress
                                    // on this tracker and the key has derived states registered
                                    // under it in observers.
                                    if (!dispatching && observers.containsKey(key)) {
                                        dispatching = true;
                                        try {
                                            // The value is one DerivedStateObject, or a
                                            // PackedTableB of them when several derived states
                                            // depend on this key.
                                            Object observers = this.observers.get(key);
                                            if (observers != null) {
                                                if (observers instanceof PackedTableB) {
                                                    boolean any = false;
                                                    Object[] observerArr = ((PackedTableB) observers).elements;
                                                    long[] obsChunks = ((PackedTableB) observers).metadata;
                                                    int obsEnd = obsChunks.length - 2;
                                                    if (obsEnd >= 0) {
                                                        int obsPos = 0;
                                                        while (true) {
                                                            long obsChunk = obsChunks[obsPos];
                                                            if ((~obsChunk << 7 & obsChunk & 0x8080808080808080L) != 0x8080808080808080L) {
                                                                int obsLimit = 8 - (~(obsPos - obsEnd) >>> 31);
                                                                for (int obsSub = 0; obsSub < obsLimit; obsSub++) {
                                                                    if ((obsChunk & 0xFFL) < 128L) {
                                                                        DerivedStateObject derived = (DerivedStateObject) observerArr[(obsPos << 3) + obsSub];
                                                                        // currentRecord gives the derived state's present
                                                                        // result, and stateValues holds the one stored when
                                                                        // link last refreshed it.
                                                                        Object dirty = derived.currentRecord().result;
                                                                        Object stored = stateValues.get(derived);
                                                                        // A result that differs from the stored one
                                                                        // invalidates every scope reading that derived
                                                                        // state; a result that compares equal only queues
                                                                        // the derived state, and its readers are not added.
                                                                        if (!Equality.equal(dirty, stored)) {
                                                                            // dependents yields one scope or a PackedTableB of
                                                                            // scopes; null means no scope reads this derived
                                                                            // state, so nothing is added and changed stays as it
                                                                            // was.
                                                                            Object dependentsSet = dependents.get(derived);
                                                                            if (dependentsSet != null) {
                                                                                if (dependentsSet instanceof PackedTableB) {
                                                                                    Object[] res = ((PackedTableB) dependentsSet).elements;
                                                                                    long[] resChunks = ((PackedTableB) dependentsSet).metadata;
                                                                                    int resEnd = resChunks.length - 2;
                                                                                    boolean localChanged = false;
                                                                                    if (resEnd >= 0) {
                                                                                        int resPos = 0;
                                                                                        while (true) {
                                                                                            long resChunk = resChunks[resPos];
                                                                                            if ((~resChunk << 7 & resChunk & 0x8080808080808080L) != 0x8080808080808080L) {
                                                                                                int resLimit = 8 - (~(resPos - resEnd) >>> 31);
                                                                                                for (int resSub = 0; resSub < resLimit; resSub++) {
                                                                                                    if ((resChunk & 0xFFL) < 128L) {
                                                                                                        // localChanged is set only when an occupied slot is
                                                                                                        // found, so an empty scope table adds nothing and
                                                                                                        // doesn't count as a change.
                                                                                                        localChanged = true;
                                                                                                        resultSet.add(res[(resPos << 3) + resSub]);
                                                                                                    }
                                                                                                    resChunk >>= 8;
                                                                                                }
                                                                                                if (resLimit != 8) break;
                                                                                            }
                                                                                            if (resPos == resEnd) break;
                                                                                            resPos++;
                                                                                        }
                                                                                    }
                                                                                    // any gathers results across all observers of this
                                                                                    // key and feeds changed once the scan ends.
                                                                                    if (localChanged) any = true;
                                                                                } else {
                                                                                    // A single stored scope is added directly and always
                                                                                    // counts as a change.
                                                                                    any = true;
                                                                                    resultSet.add(dependentsSet);
                                                                                }
                                                                            }
                                                                        } else {
                                                                            // Queued instead of invalidating its readers; the
                                                                            // pass after the key walk re-links it.
                                                                            queue.add(derived);
                                                                        }
                                                                    }
                                                                    obsChunk >>= 8;
                                                                }
                                                                if (obsLimit != 8) break;
                                                            }
                                                            if (obsPos == obsEnd) break;
                                                            obsPos++;
                                                        }
                                                    }
                                                    if (any) {
                                                        changed = true;
                                                    }
                                                } else {
                                                    // Single derived state: the same comparison as in
                                                    // the loop above, but setting changed directly.
                                                    DerivedStateObject derived = (DerivedStateObject) observers;
                                                    Object dirty = derived.currentRecord().result;
                                                    Object stored = stateValues.get(derived);
                                                    if (!Equality.equal(dirty, stored)) {
                                                        Object dependentsSet = dependents.get(derived);
                                                        if (dependentsSet != null) {
                                                            if (dependentsSet instanceof PackedTableB) {
                                                                Object[] res = ((PackedTableB) dependentsSet).elements;
                                                                long[] resChunks = ((PackedTableB) dependentsSet).metadata;
                                                                int resEnd = resChunks.length - 2;
                                                                boolean localChanged = false;
                                                                if (resEnd >= 0) {
                                                                    int resPos = 0;
                                                                    while (true) {
                                                                        long resChunk = resChunks[resPos];
                                                                        if ((~resChunk << 7 & resChunk & 0x8080808080808080L) != 0x8080808080808080L) {
                                                                            int resLimit = 8 - (~(resPos - resEnd) >>> 31);
                                                                            for (int resSub = 0; resSub < resLimit; resSub++) {
                                                                                if ((resChunk & 0xFFL) < 128L) {
                                                                                    localChanged = true;
                                                                                    resultSet.add(res[(resPos << 3) + resSub]);
                                                                                }
                                                                                resChunk >>= 8;
                                                                            }
                                                                            if (resLimit != 8) break;
                                                                        }
                                                                        if (resPos == resEnd) break;
                                                                        resPos++;
                                                                    }
                                                                }
                                                                if (localChanged) {
                                                                    changed = true;
                                                                }
                                                            } else {
                                                                changed = true;
                                                                resultSet.add(dependentsSet);
                                                            }
                                                        }
                                                    } else {
                                                        // Unchanged result, so only queued for re-linking.
                                                        queue.add(derived);
                                                    }
                                                }
                                            }
                                        } finally {
                                            // Reset even when the block throws, otherwise every
                                            // later update on this tracker would skip observer
                                            // handling.
                                            dispatching = false;
                                        }
                                    }
                                    // Scopes that read the changed key itself are always added,
                                    // whether or not it had observers, using the same one-or-many
                                    // form of dependents.
                                    Object direct = dependents.get(key);
                                    if (direct != null) {
                                        if (direct instanceof PackedTableB) {
                                            Object[] directArr = ((PackedTableB) direct).elements;
                                            long[] directChunks = ((PackedTableB) direct).metadata;
                                            int directEnd = directChunks.length - 2;
                                            boolean directFlag = false;
                                            if (directEnd >= 0) {
                                                int directPos = 0;
                                                while (true) {
                                                    long directChunk = directChunks[directPos];
                                                    if ((~directChunk << 7 & directChunk & 0x8080808080808080L) != 0x8080808080808080L) {
                                                        int directLimit = 8 - (~(directPos - directEnd) >>> 31);
                                                        for (int directSub = 0; directSub < directLimit; directSub++) {
                                                            if ((directChunk & 0xFFL) < 128L) {
                                                                directFlag = true;
                                                                resultSet.add(directArr[(directPos << 3) + directSub]);
                                                            }
                                                            directChunk >>= 8;
                                                        }
                                                        if (directLimit != 8) break;
                                                    }
                                                    if (directPos == directEnd) break;
                                                    directPos++;
                                                }
                                            }
                                            if (directFlag) {
                                                changed = true;
                                            }
                                        } else {
                                            changed = true;
                                            resultSet.add(direct);
                                        }
                                    }
                                }
                            }
                            chunk >>= 8;
                        }
                        if (limit != 8) break;
                    }
                    if (pos == end) break;
                    pos++;
                }
            }
        } else {
            // Any other Set is walked with its iterator under the same rules as the BitVectorC
            // branch above.
            for (Object item : keys) {
                // Same read-flag filter: only ReadTrackingState keys without flag 2 are skipped.
                if (!(item instanceof ReadTrackingState) || ((ReadTrackingState) item).hasReadFlag(2)) {
                    if (!dispatching && observers.containsKey(item)) {
                        dispatching = true;
                        try {
                            // One DerivedStateObject or a PackedTableB of them, as in the fast
                            // path.
                            Object obsValue = observers.get(item);
                            if (obsValue != null) {
                                if (obsValue instanceof PackedTableB) {
                                    Object[] nestedArr = ((PackedTableB) obsValue).elements;
                                    long[] nestedChunks = ((PackedTableB) obsValue).metadata;
                                    int nestedEnd = nestedChunks.length - 2;
                                    boolean nestedFlag = false;
                                    if (nestedEnd >= 0) {
                                        int nestedPos = 0;
                                        while (true) {
                                            long nestedChunk = nestedChunks[nestedPos];
                                            if ((~nestedChunk << 7 & nestedChunk & 0x8080808080808080L) != 0x8080808080808080L) {
                                                int nestedLimit = 8 - (~(nestedPos - nestedEnd) >>> 31);
                                                for (int nestedSub = 0; nestedSub < nestedLimit; nestedSub++) {
                                                    if ((nestedChunk & 0xFFL) < 128L) {
                                                        DerivedStateObject derived = (DerivedStateObject) nestedArr[(nestedPos << 3) + nestedSub];
                                                        Object dirty = derived.currentRecord().result;
                                                        Object stored = stateValues.get(derived);
                                                        // Changed result: invalidate the readers of this
                                                        // derived state.
                                                        if (!Equality.equal(dirty, stored)) {
                                                            Object inner = dependents.get(derived);
                                                            if (inner != null) {
                                                                if (inner instanceof PackedTableB) {
                                                                    Object[] innerArr = ((PackedTableB) inner).elements;
                                                                    long[] innerChunks = ((PackedTableB) inner).metadata;
                                                                    int innerEnd = innerChunks.length - 2;
                                                                    boolean innerFlag = false;
                                                                    if (innerEnd >= 0) {
                                                                        int innerPos = 0;
                                                                        while (true) {
                                                                            long innerChunk = innerChunks[innerPos];
                                                                            if ((~innerChunk << 7 & innerChunk & 0x8080808080808080L) != 0x8080808080808080L) {
                                                                                int innerLimit = 8 - (~(innerPos - innerEnd) >>> 31);
                                                                                for (int innerSub = 0; innerSub < innerLimit; innerSub++) {
                                                                                    if ((innerChunk & 0xFFL) < 128L) {
                                                                                        innerFlag = true;
                                                                                        resultSet.add(innerArr[(innerPos << 3) + innerSub]);
                                                                                    }
                                                                                    innerChunk >>= 8;
                                                                                }
                                                                                if (innerLimit != 8) break;
                                                                            }
                                                                            if (innerPos == innerEnd) break;
                                                                            innerPos++;
                                                                        }
                                                                    }
                                                                    if (innerFlag) {
                                                                        nestedFlag = true;
                                                                    }
                                                                } else {
                                                                    nestedFlag = true;
                                                                    resultSet.add(inner);
                                                                }
                                                            }
                                                        } else {
                                                            // Equal result: queue for re-linking, readers
                                                            // untouched.
                                                            queue.add(derived);
                                                        }
                                                    }
                                                    nestedChunk >>= 8;
                                                }
                                                if (nestedLimit != 8) break;
                                            }
                                            if (nestedPos == nestedEnd) break;
                                            nestedPos++;
                                        }
                                    }
                                    if (nestedFlag) {
                                        changed = true;
                                    }
                                } else {
                                    DerivedStateObject derived = (DerivedStateObject) obsValue;
                                    Object dirty = derived.currentRecord().result;
                                    Object stored = stateValues.get(derived);
                                    if (!Equality.equal(dirty, stored)) {
                                        Object inner = dependents.get(derived);
                                        if (inner != null) {
                                            if (inner instanceof PackedTableB) {
                                                Object[] innerArr = ((PackedTableB) inner).elements;
                                                long[] innerChunks = ((PackedTableB) inner).metadata;
                                                int innerEnd = innerChunks.length - 2;
                                                boolean innerFlag = false;
                                                if (innerEnd >= 0) {
                                                    int innerPos = 0;
                                                    while (true) {
                                                        long innerChunk = innerChunks[innerPos];
                                                        if ((~innerChunk << 7 & innerChunk & 0x8080808080808080L) != 0x8080808080808080L) {
                                                            int innerLimit = 8 - (~(innerPos - innerEnd) >>> 31);
                                                            for (int innerSub = 0; innerSub < innerLimit; innerSub++) {
                                                                if ((innerChunk & 0xFFL) < 128L) {
                                                                    innerFlag = true;
                                                                    resultSet.add(innerArr[(innerPos << 3) + innerSub]);
                                                                }
                                                                innerChunk >>= 8;
                                                            }
                                                            if (innerLimit != 8) break;
                                                        }
                                                        if (innerPos == innerEnd) break;
                                                        innerPos++;
                                                    }
                                                }
                                                if (innerFlag) {
                                                    changed = true;
                                                }
                                            } else {
                                                changed = true;
                                                resultSet.add(inner);
                                            }
                                        }
                                    } else {
                                        queue.add(derived);
                                    }
                                }
                            }
                        } finally {
                            // Cleared whatever happens inside, as in the fast path.
                            dispatching = false;
                        }
                    }
                    // Direct readers of the changed key are added under the same rules as above.
                    Object direct = dependents.get(item);
                    if (direct != null) {
                        if (direct instanceof PackedTableB) {
                            Object[] directArr = ((PackedTableB) direct).elements;
                            long[] directChunks = ((PackedTableB) direct).metadata;
                            int directEnd = directChunks.length - 2;
                            boolean directFlag = false;
                            if (directEnd >= 0) {
                                int directPos = 0;
                                while (true) {
                                    long directChunk = directChunks[directPos];
                                    if ((~directChunk << 7 & directChunk & 0x8080808080808080L) != 0x8080808080808080L) {
                                        int directLimit = 8 - (~(directPos - directEnd) >>> 31);
                                        for (int directSub = 0; directSub < directLimit; directSub++) {
                                            if ((directChunk & 0xFFL) < 128L) {
                                                directFlag = true;
                                                resultSet.add(directArr[(directPos << 3) + directSub]);
                                            }
                                            directChunk >>= 8;
                                        }
                                        if (directLimit != 8) break;
                                    }
                                    if (directPos == directEnd) break;
                                    directPos++;
                                }
                            }
                            if (directFlag) {
                                changed = true;
                            }
                        } else {
                            changed = true;
                            resultSet.add(direct);
                        }
                    }
                }
            }
        }

        // Re-link derived states whose value did not change
        if (!dispatching) {
            // dispatching is always false at this point unless this update began while another
            // update on the tracker held the flag; that outer call then handles the queue after
            // its own key walk, since the queue is a shared field.
            int length = queue.size;
            if (length != 0) {
                Object[] arr = queue.content;
                for (int idx = 0; idx < length; idx++) {
                    Object item = arr[idx];
                    DerivedStateObject derived = (DerivedStateObject) item;
                    // The hash of the current snapshot id becomes the value passed to link, so a
                    // derived state whose stored value came from another snapshot id counts as
                    // changed and gets its result and observer links refreshed.
                    int hashVal = Long.hashCode(SnapshotAccess.current().snapshotId());
                    // The derived state is linked into the pending table of each scope that reads
                    // it.
                    Object entry = dependents.get(derived);
                    if (entry != null) {
                        if (entry instanceof PackedTableB) {
                            Object[] targetArr = ((PackedTableB) entry).elements;
                            long[] targetChunks = ((PackedTableB) entry).metadata;
                            int targetEnd = targetChunks.length - 2;
                            if (targetEnd >= 0) {
                                int targetPos = 0;
                                while (true) {
                                    long targetChunk = targetChunks[targetPos];
                                    if ((~targetChunk << 7 & targetChunk & 0x8080808080808080L) != 0x8080808080808080L) {
                                        int targetLimit = 8 - (~(targetPos - targetEnd) >>> 31);
                                        for (int targetSub = 0; targetSub < targetLimit; targetSub++) {
                                            if ((targetChunk & 0xFFL) < 128L) {
                                                Object target = targetArr[(targetPos << 3) + targetSub];
                                                PackedTable pendingTable = pending;
                                                Object existing = pendingTable.get(target);
                                                // A scope without a pending table gets a new empty
                                                // ObjectIntTable, stored before linking so the next
                                                // lookup finds it.
                                                if (existing == null) {
                                                    existing = new ObjectIntTable();
                                                    pendingTable.set(target, existing);
                                                }
                                                ObjectIntTable setWrapper = (ObjectIntTable) existing;
                                                // While lockCount is above zero, link returns
                                                // immediately and nothing is re-linked, yet the
                                                // queue is still cleared below.
                                                link(derived, hashVal, target, setWrapper);
                                            }
                                            targetChunk >>= 8;
                                        }
                                        if (targetLimit != 8) break;
                                    }
                                    if (targetPos == targetEnd) break;
                                    targetPos++;
                                }
                            }
                        } else {
                            // Single-reader case: same get-or-create of the pending table, then
                            // one link.
                            PackedTable pendingTable = pending;
                            Object existing = pendingTable.get(entry);
                            if (existing == null) {
                                existing = new ObjectIntTable();
                                pendingTable.set(entry, existing);
                            }
                            ObjectIntTable setWrapper = (ObjectIntTable) existing;
                            link(derived, hashVal, entry, setWrapper);
                        }
                    }
                }
                // Cleared only after the whole pass; a derived state queued for several changed
                // keys is linked once for each time it was queued.
                queue.clear();
            }
        }

        // changed reflects only scopes found during the key walk; the re-link pass never sets it.
        return changed;
    }

    /**
     * Walks pending and, for each scope whose shouldKeep returns false, removes the scope from
     * dependents under every state it read and then deletes its pending entry. Scopes that are
     * kept keep all their entries.
     */
    public void removeStale() {
        PackedTable pendingTable = pending;
        long[] chunks = pendingTable.metadata;
        int end = chunks.length - 2;
        if (end >= 0) {
            int pos = 0;
            while (true) {
                long chunk = chunks[pos];
                if ((~chunk << 7 & chunk & 0x8080808080808080L) != 0x8080808080808080L) {
                    // Same group bounds as elsewhere: 8 slots per word, 7 in the last scanned
                    // group.
                    int limit = 8 - (~(pos - end) >>> 31);
                    for (int sub = 0; sub < limit; sub++) {
                        if ((chunk & 0xFFL) < 128L) {
                            int index = (pos << 3) + sub;

                            // keys and values share slot indexes, so the same index gives the
                            // scope and its table of read states.
                            Object scope = pendingTable.keys[index];
                            ObjectIntTable scopeSet = (ObjectIntTable) pendingTable.values[index];

                            // Each pending key is cast to ObservedScope; a key of another type
                            // would throw ClassCastException here.
                            boolean keep = ((ObservedScope) scope).shouldKeep();
                            if (!keep) {
                                Object[] dependencies = scopeSet.keys;
                                int[] counts = scopeSet.values;
                                long[] depChunks = scopeSet.metadata;
                                int depEnd = depChunks.length - 2;
                                if (depEnd >= 0) {
                                    int depPos = 0;
                                    while (true) {
                                        long depChunk = depChunks[depPos];
                                        if ((~depChunk << 7 & depChunk & 0x8080808080808080L) != 0x8080808080808080L) {
                                            int depLimit = 8 - (~(depPos - depEnd) >>> 31);
                                            for (int depSub = 0; depSub < depLimit; depSub++) {
                                                if ((depChunk & 0xFFL) < 128L) {
                                                    int depIndex = (depPos << 3) + depSub;
                                                    Object key = dependencies[depIndex];
                                                    int oldValue = counts[depIndex];

                                                    PackedTable depTable = dependents;
                                                    // Removes only this scope from the state's readers;
                                                    // other scopes reading the same state stay
                                                    // registered.
                                                    CoroutineHelpersKt.removeFrom(depTable, key, scope);

                                                    // Once no scope at all reads a derived state, its
                                                    // entries in observers and stateValues are dropped
                                                    // too.
                                                    if (key instanceof DerivedStateObject && !depTable.containsKey(key)) {
                                                        CoroutineHelpersKt.removeScope(observers, key);
                                                        stateValues.remove(key);
                                                    }
                                                }
                                                depChunk >>= 8;
                                            }
                                            if (depLimit != 8) break;
                                        }
                                        if (depPos == depEnd) break;
                                        depPos++;
                                    }
                                }
                            }

                            if (!keep) {
                                // The group's tags were copied into chunk before this loop, so
                                // removing this slot does not change which slots the rest of the
                                // group's loop visits.
                                pendingTable.removeAt(index);
                            }
                        }
                        chunk >>= 8;
                    }
                    // Returns instead of breaking, since nothing follows the scan.
                    if (limit != 8) return;
                }
                if (pos == end) return;
                pos++;
            }
        }
    }
}
