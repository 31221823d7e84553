/*
 * Stack operation whose execute takes the EffectEntry at object slot 0 of its arguments. It
 * records that entry in both the holder's entry collector and the holder's table, and each of
 * these is cast to a concrete type.
 */
package unnamed;

public final class FieldAccessor extends StackOperation {
    public static final FieldAccessor INSTANCE = new FieldAccessor(0, 1, 1);

    @Override
    public final void execute(OperationArgs context, ArrayBuffer buffer, SlotEditor editor, EffectHolder holder, OperationContext operationContext) {
        EffectEntry value = (EffectEntry) context.getObject(0);
        ((EntryCollector) holder.entries).add(value);
        ((PackedTableB) holder.table).insert(value);
    }

    public FieldAccessor(int i, int i1, int i2) {
        super(i, i1, i2);
    }
}
