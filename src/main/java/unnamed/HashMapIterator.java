/*
 * Iterates a hash-trie map builder, failing fast when the map changes behind it, and lets the
 * caller remove the last key returned. next records the key under the cursor before the base
 * iterator advances it. remove deletes through the map, then re-descends from the new root to the
 * key that was next, since removal may reshape the trie.
 */
package unnamed;

public class HashMapIterator extends HashMapBaseIterator {

    public Object lastReturned;
    public final HashMapBuilder map;
    /**
     * Compared in next; remove refreshes it after its own change.
     */
    public int expectedModCount;
    public boolean canRemove = false;

    public HashMapIterator(HashMapBuilder builder, HashTrieNodeIterator[] path) {
        super(builder.root, path);
        this.map = builder;
        this.expectedModCount = builder.modCount;
    }

    public final void insert(int newKeyHash, HashTrieNode newNode, Object valueOrNode, int index) {
        // index*5 is this level's hash shift; past 30 (index 7 or more) no hash bits remain, so
        // the node is a collision node scanned linearly by key, two slots per entry.
        if (index * 5 > 30) {
            HashTrieNodeIterator[] iterators = this.path;
            iterators[index].reset(newNode.buffer, newNode.buffer.length, 0);
            while (!Intrinsics.areEqual(
                    this.path[index].buffer[this.path[index].index],
                    valueOrNode)) {
                this.path[index].index += 2;
            }
            this.pathIndex = index;
            return;
        }
        int positionMask = 1 << DrillResolver.indexSegment(newKeyHash, index * 5);
        // Key stored directly in this node: point this level at its entry and stop descending.
        if (newNode.hasEntryAt(positionMask)) {
            int idx = newNode.entryKeyIndex(positionMask);

            HashTrieNodeIterator[] iterators = this.path;
            iterators[index].reset(newNode.buffer, Integer.bitCount(newNode.dataMap) << 1, idx);
            this.pathIndex = index;
            return;
        } else {
            // Otherwise the key lies in a subnode: aim this level at that node slot and recurse
            // one level deeper, e.g. depth 2 uses shift 10.
            int idx = newNode.nodeIndex(positionMask);
            HashTrieNode oldNode = newNode.nodeAtIndex(idx);
            HashTrieNodeIterator[] iterators = this.path;
            iterators[index].reset(
                    newNode.buffer,
                    Integer.bitCount(newNode.dataMap) << 1,
                    idx
            );
            this.insert(newKeyHash, oldNode, valueOrNode, index + 1);
            return;
        }
    }

    @Override
    public final Object next() {
        if (this.map.modCount == this.expectedModCount) {
            if (!this.hasNext) {
                Assertions.failNoSuchElement();
                return null;
            }
            // Read before super.next() moves the cursor, so this is the key being returned.
            this.lastReturned = ((this.path[this.pathIndex].buffer[this.path[this.pathIndex].index]));
            this.canRemove = true;
            return super.next();
        } else {
            Logger2.failConcurrentModification();
            return null;
        }
    }

    @Override
    public final void remove() {
        if (!this.canRemove) {
            Logger3.failIllegalState();
            return;
        }
        if (this.hasNext) {
            int i = 0;
            if (!this.hasNext) {
                Assertions.failNoSuchElement();
                return;
            } else {
                // Remember the key that would come next; after removal the path is rebuilt to it,
                // using hash 0 for a null key.
                Object keyToRemove = ((this.path[this.pathIndex].buffer[this.path[this.pathIndex].index]));
                Object k = this.lastReturned;
                NoteUtils2.asMutableMap(this.map).remove(k);
                if (keyToRemove != null) {
                    i = keyToRemove.hashCode();
                }
                this.insert(i, this.map.root, keyToRemove, 0);
            }
        } else {
            NoteUtils2.asMutableMap(this.map).remove(this.lastReturned);
        }
        this.lastReturned = null;
        this.canRemove = false;
        // Resync so this iterator's own removal does not trip the concurrent-modification check.
        this.expectedModCount = this.map.modCount;
    }
}
