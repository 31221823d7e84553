/*
 * Live view over a HashMapBuilder that serves as its entry set when kind is 0 and as its key set
 * otherwise. Size, clear, contains and remove read or change the backing map directly, and both
 * views refuse additions.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

/**
 * Entry set view (kind 0) or key set view (other kinds) of a {@link HashMapBuilder}.
 */
public final class MapCollectionView extends AbstractCollectionView
{
public final byte kind;
public final HashMapBuilder map;
public MapCollectionView
(final HashMapBuilder map, final byte kind) {
super(0);
this.kind = kind;
this.map = map;
}
@Override 
public final int size() {
switch (this.kind) {
default: {
return this.map.size;
}
case 0: {}
}
return this.map.size;
}
@Override 
public final boolean add(final Object element) {
switch (this.kind) {
default: {
throw new UnsupportedOperationException();
}
case 0: {
final Map.Entry entry = (Map.Entry)element;
throw new UnsupportedOperationException();
}
}
}
@Override 
public final void clear() {
switch (this.kind) {
default: {
this.map.clear();
return;
}
case 0: {
this.map.clear();
return;
}
}
}
@Override 
public final boolean contains(final Object element) {
switch (this.kind) {
default: {
return this.map.containsKey(element);
}
case 0: {
// An entry is contained when the map holds its key with an equal value. A null value matches only
// if the key is present, so k=null matches a mapping of k to null but not an absent k.
if (!(element instanceof Map.Entry)) {
return false;
}
final Map.Entry entry = (Map.Entry)element;
final Object key = entry.getKey();
final HashMapBuilder map = this.map;
final Object value = map.get(key);
if (value != null) {
return value.equals(entry.getValue());
}
return entry.getValue() == null && map.containsKey(entry.getKey());
}
}
}
@Override 
public final Iterator iterator() {
final byte kind = this.kind;
final HashMapBuilder map = this.map;
switch (kind) {
default: {
final SegmentLock[] locks = new SegmentLock[8];
for (int i = 0; i < 8; ++i) {
locks[i] = new NodeSegmentLock((byte) 1);
}
return new MapKeyIterator(map, locks);
}
case 0: {
return new MapEntryIterator(map);
}
}
}
@Override 
public final boolean remove(final Object element) {
final byte kind = this.kind;
switch (kind) {
default: {
// Returns whether the key was present before removal; containsKey is used so that keys mapped to
// null also count.
if (this.map.containsKey(element)) {
this.map.remove(element);
return true;
}
return false;
}
case 0: {
if (!(element instanceof Map.Entry)) {
return false;
}
final Map.Entry entry = (Map.Entry)element;
final Object key = entry.getKey();
final Object value = entry.getValue();
final HashMapBuilder map = this.map;
return map.remove(key, value);
}
}
}
}
