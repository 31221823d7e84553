/*
 * An operation whose emitFirst hands argument 0 of its OperationArgs to the receiver and ignores
 * its other inputs.
 */
package unnamed;

public final class ZeroIndexSource extends ChangeOperation {
    public static final ZeroIndexSource DEFAULT = new ZeroIndexSource(0, 1, 1);

    public ZeroIndexSource(int first, int second, int third) {
        super(first, second, third);
    }

    @Override
    public final void emitFirst(OperationArgs util, ArrayBuffer videoFrameCache, OperationReceiver scheduler, FrameClock frameClock, AudioPlaybackController stats) {
        scheduler.accept(util.argAt(0));
    }
}
