/*
 * Immutable record tying a SlotSource and a position to a SlotValue, with no logic of its own.
 */
package unnamed;

public final class SlotRecord {
    public final SlotSource source;
    public final int position;
    public final SlotValue value;

    public SlotRecord(SlotSource source, int position, SlotValue value) {
        this.source = source;
        this.position = position;
        this.value = value;
    }
}
