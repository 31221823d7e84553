/*
 * Mutable holder that links an index and a value to a fixed Node.
 */
package unnamed;

public final class TaggedValue {
    public final Node node;
    public int index;
    public Object value;

    public TaggedValue(Node node, int index, Object value) {
        this.node = node;
        this.index = index;
        this.value = value;
    }
}
