/*
 * A base for writers whose single value field means different things depending on the constructor
 * and method used. The ScopeProvider getters and flush read value as a ServiceHost, addEntry
 * appends to it as an ArrayList of SourceEntry, measure resets it as a SizeTracker, and
 * isVisibilityConsistent reads it as an EffectOperation. Each method casts value to the type it
 * expects, so calling one that does not match the stored object throws ClassCastException. The
 * abstract methods declare raw writes of bytes, ints, longs, strings and messages, with or without
 * a field number, for subclasses to implement.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public abstract class CodedOutputWriter implements ScopeProvider {
    public static final TaggedHandler PLACEHOLDER = new TaggedHandler((byte) 18);
    /**
     * Set only by the constructors; its runtime type decides which methods can be called.
     */
    public Object value;

    public abstract void A(int fieldNumber, byte[] value) throws IOException;

    public abstract void B(ByteChunk value) throws IOException;

    public abstract void C(byte value) throws IOException;

    public abstract void D(int value) throws IOException;

    public abstract void E(int value) throws IOException;

    public abstract void F(int value) throws IOException;

    public abstract void G(long value) throws IOException;

    public abstract void H(long value) throws IOException;

    public abstract void I(String value) throws IOException;

    public abstract void o(int fieldNumber, int value) throws IOException;

    public abstract void q(int fieldNumber, int value) throws IOException;

    public abstract void r(int fieldNumber, int value) throws IOException;

    public abstract void s(int fieldNumber, int value) throws IOException;

    public abstract void t(int fieldNumber, long value) throws IOException;

    public abstract void u(int fieldNumber, long value) throws IOException;

    public abstract void v(int fieldNumber, boolean value) throws IOException;

    public abstract void w(int fieldNumber, String value) throws IOException;

    public abstract void x(int fieldNumber, MessageData value) throws IOException;

    public abstract void z(MessageData value) throws IOException;

    public static void logError(String message, LogRecordData record) {
        StringBuilder sb = new StringBuilder();
        // Nanoseconds become milliseconds for Date; for example 1,500,000,000 ns gives 1500 ms.
        sb.append(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(new Date(record.timestampNanos / 1000000)));
        sb.append(": logging error [");
        JobKey logSite = record.logSite;
        // The message is printed only when the record has a log site; otherwise nothing reaches
        // stderr and IllegalStateHelper.raise is called.
        if (logSite != null) {
            SiteFormatter.appendTo(1, logSite, sb);
            sb.append("]: ");
            sb.append(message);
            System.err.println(sb);
            System.err.flush();
            return;
        }
        IllegalStateHelper.raise("cannot request log site information prior to postProcess()");
    }

    public void flush() {
        ServiceHost host = (ServiceHost) this.value;
        WorkComponent workComponent = host.workComponent;
        // The work component must pass ensureReady before verify runs on it.
        ServiceHost.ensureReady(workComponent);
        workComponent.verify();
    }

    public int J() {
        // Default for writers without a fixed-size target; checkSpaceConsumed needs a subclass
        // that overrides this.
        throw new UnsupportedOperationException("spaceLeft() can only be called on CodedOutputStreams that are writing to a flat array or ByteBuffer.");
    }

    /**
     * Looks for the target in the group and its children.
     *
     * @return true if the target was found, false otherwise
     */
    public final boolean findSourceInfo(int index, SourceGroup group, Object target) {
        ArrayList children = group.children;
        // A group with no children list counts as a match whatever the target, and its entry keeps
        // the caller's index.
        if (children == null) {
            addEntry(index, group, null);
            return true;
        }
        int size = children.size();
        for (int i = 0; i < size; i++) {
            Object child = children.get(i);
            if (child instanceof SlotAnchor) {
                // Anchors match by identity, not equals.
                if (child == target) {
                    addEntry(0, group, child);
                    return true;
                }
            } else if (child instanceof SourceGroup) {
                if (findSourceInfo(index, (SourceGroup) child, target)) {
                    // On the way back out of a nested match, each enclosing group appends an
                    // index-0 entry, so entries run from the innermost group outward.
                    addEntry(0, group, child);
                    return true;
                }
            } else {
                // Any child that is neither an anchor nor a group ends the search with false, even
                // if a later child would match.
                UnsupportedOps.failWith("Unexpected child source info ", child);
                return false;
            }
        }
        return false;
    }

    public final void addEntry(int index, SourceGroup group, Object child) {
        // The entry records only the index, then goes into value, which must be an ArrayList here.
        SourceEntry entry = new SourceEntry(index, null, null);
        ((ArrayList) this.value).add(entry);
    }

    public final void addIfEquals(int index, Object obj, SourceGroup group, Object other) {
        // An entry is added only when kh1.d returns true for obj and ComposerConstants.empty.
        if (kh1.d(obj, ComposerConstants.empty)) {
            addEntry(index, group, null);
        }
    }

    @Override
    public final ConfigFlag getConfigFlag() {
        return ((ServiceHost) this.value).configFlag;
    }

    @Override
    public final JobKey getJobKey() {
        return ((ServiceHost) this.value).jobKey;
    }

    @Override
    public final StatusComponent getStatusComponent() {
        StatusComponent statusComponent = ((ServiceHost) this.value).statusComponent;
        // Status and work components are checked with ensureReady before being handed out; the
        // config flag, job key and context are returned without a check.
        ServiceHost.ensureReady(statusComponent);
        return statusComponent;
    }

    @Override
    public final WorkComponent getWorkComponent() {
        WorkComponent workComponent = ((ServiceHost) this.value).workComponent;
        ServiceHost.ensureReady(workComponent);
        return workComponent;
    }

    @Override
    public final Context getContext() {
        return ((ServiceHost) this.value).context;
    }

    public final void checkSpaceConsumed() {
        // A positive space-left value means too little was written, a negative one means too much,
        // and zero passes silently.
        if (J() > 0) {
            IllegalStateHelper.raise("Did not write as much data as expected.");
        } else if (J() < 0) {
            IllegalStateHelper.raise("Wrote more data than expected.");
        }
    }

    public final void measure(CodedOutputWriter writer) throws EncodeException {
        SizeTracker tracker = (SizeTracker) this.value;
        // Both counters are zeroed before each run, so a reused tracker starts from zero.
        tracker.start = 0L;
        tracker.end = 0L;
        try {
            writeContents(writer, tracker);
            tracker.getClass();
        } catch (EncodeException e) {
            tracker.getClass();
            throw e;
        } catch (Exception e2) {
            tracker.getClass();
            throw new EncodeException(e2);
        }
    }

    public abstract void n(byte[] bytes, int offset, int length) throws IOException;

    public abstract void writeContents(CodedOutputWriter writer, SizeTracker tracker) throws IOException;

    public CodedOutputWriter() {
    }

    public CodedOutputWriter(ServiceHost host) {
        // Rejects a null host before storing it.
        ByteTagBase.checkNotNull(host);
        this.value = host;
    }

    /** True when the view's current state matches the target, or neither of them is visible. */
    public final boolean isVisibilityConsistent() {
        EffectOperation operation = (EffectOperation) this.value;
        View view = operation.owner.view;
        ViewState current = view != null ? ViewStates.fromView(view) : null;
        ViewState target = operation.finalState;
        // Example: current GONE and target INVISIBLE gives true; current VISIBLE and target GONE
        // gives false; a view-less owner (current null) with target GONE gives true, because null
        // is not VISIBLE.
        return current == target || (current != ViewState.VISIBLE && target != ViewState.VISIBLE);
    }

    public CodedOutputWriter(Object obj) {
        this.value = obj;
    }

    public CodedOutputWriter(EffectOperation operation) {
        // getClass throws NullPointerException for a null operation before anything is stored.
        operation.getClass();
        this.value = operation;
    }

    public CodedOutputWriter(AppHolder holder) {
        // Stores the holder's value as a SizeTracker, which is what measure expects.
        this.value = (SizeTracker) holder.value;
    }
}
