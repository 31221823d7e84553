/*
 * A change operation that reads a ParamValue key from object argument 0 and looks it up in the
 * apply context's PackedTable when one is set.
 */
package unnamed;

public final class LookupStrategy extends ChangeOperation {

    /**
     * Zero ints and one object, matching the single getObject(0) read in execute.
     */
    public static final LookupStrategy DEFAULT = new LookupStrategy(0, 1, 1);

    public LookupStrategy(int intCount, int objectCount, int kind) {
        super(intCount, objectCount, kind);
    }

    @Override
    public final void execute(OperationArgs args, ArrayBuffer arrayBuffer, WriterState writerState, ApplyContext context, AudioPlaybackController audioPlaybackController) {
        ParamValue key = (ParamValue) args.getObject(0);
        PackedTable packedTable = (PackedTable) context.table;
        // With no table in the context, execute does nothing.
        if (packedTable != null) {
            LookupResult result = (LookupResult) packedTable.lookup(key);
        }
    }
}
