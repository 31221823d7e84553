/*
 * Wraps a map so that reads treat a null-key mapping as absent: containsKey, get, size and isEmpty
 * all check for the null key explicitly. keySet and entrySet are filtered views built with
 * predicates, and containsValue and hashCode are derived from that entry set. put, putAll, remove,
 * clear and values pass straight to the wrapped map, which unwrap returns.
 */
package unnamed;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A proxy for a map that hides the value related to a null key. This mainly affects
 * {@link #get(Object)}, {@link #isEmpty()}, {@link #keySet()}, {@link #hashCode()},
 * {@link #entrySet()}, {@link #size()} and {@link #containsValue(Object)} methods of this class.
 */
public final class NullKeyHidingMap extends DelegateHolder implements Map
{
public final Map
map;
public NullKeyHidingMap
(final Map map) {
super((byte) 11);
this.
map = map;
}
@Override 
public void clear() {
this.
map.clear();
}
@Override 
public  boolean containsKey(final Object key) {
// A null key is reported absent even when the wrapped map holds one.
return key != null && this.
map.containsKey(key);
}
@Override 
public boolean containsValue(final Object value) {
// Walks the values of the filtered entry set; a null argument is matched by identity and any other
// argument by equals.
final ValueIterator values = new IteratorAdapter(this.entrySet().iterator());
if (value == null) {
while (values.hasNext()) {
if (values.next() == null) {
return true;
}
}
}
else {
while (values.hasNext()) {
if (value.equals((Object)values.next())) {
return true;
}
}
}
return false;
}
@Override 
public Set entrySet() {
return ListFactory.filter((Set)this.
map.entrySet(), new MetadataPredicate((byte) 0));
}
@Override 
public  boolean equals(final Object other) {
return other != null && CoroutineHelpersKt.mapEquals(other, (Object)this);
}
@Override 
public Object get(final Object key) {
return (List)((key == null) ? null : this.
map.get(key));
}
@Override 
public  int hashCode() {
return ListFactory.setHash(this.entrySet());
}
@Override 
public  boolean isEmpty() {
// Counts as empty when the wrapped map is empty or its single mapping has the null key.
return this.
map.isEmpty() || (this.
map.size() == 1 && this.
map.containsKey((Object)null));
}
@Override 
public Set keySet() {
return ListFactory.filter((Set)this.
map.keySet(), new MetadataPredicate((byte) 1));
}
@Override 
public Object put(final Object key, final Object value) {
return this.
map.put(key, value);
}
@Override 
public void putAll(final Map other) {
this.
map.putAll(other);
}
@Override 
public Object remove(final Object key) {
return this.
map.remove(key);
}
@Override 
public  int size() {
// Subtracts one for a null-key mapping: a wrapped map {null=a, x=b} has size 2, so this reports 1.
return this.
map.size() - (this.
map.containsKey((Object)null) ? 1 : 0);
}
@Override 
public Object unwrap() {
return this.
map;
}
@Override 
public  Collection values() {
return this.
map.values();
}
}
