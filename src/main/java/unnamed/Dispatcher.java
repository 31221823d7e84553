/*
 * Routes a value or an iterator for a key to handlers registered per key, and falls back to the
 * key's own visit. For a single value, dispatch finds the value handler. Kind 0 drops the value.
 * Any other kind, or no handler at all, either writes the value as plain context or calls
 * key.visit. For an iterator, dispatchIterator uses an iterator handler first, then the shared
 * fallback, and otherwise dispatches each element in turn. The copy constructor copies both maps'
 * entries and the fallback from another dispatcher.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;

public final class Dispatcher {
    public static final ValueHandler DEFAULT_HANDLER;
    public static final IteratorHandler NO_FALLBACK;
    public final HashMap valueHandlers = new HashMap();
    public final HashMap iteratorHandlers = new HashMap();
    public IteratorHandler fallbackHandler;

    static {
        byte b = 0;
        DEFAULT_HANDLER = new ValueHandler();
        NO_FALLBACK = new IteratorHandler(b);
    }

    public Dispatcher() {
        this.fallbackHandler = null;
    }

    public Dispatcher(Dispatcher shared) {
        this.valueHandlers.putAll(shared.valueHandlers);
        this.iteratorHandlers.putAll(shared.iteratorHandlers);
        this.fallbackHandler = shared.fallbackHandler;
    }

    public final void dispatch(NamedKey key, Object data, LogContextWriter writer) {
        ValueHandler handler = (ValueHandler) this.valueHandlers.get(key);
        if (handler == null) {
            // On a repeated key, once DepthCounter's depth passes 20 the value is written flat via
            // appendContext rather than visited. For example, depth 21 appends and depth 20 still
            // visits.
            if (key.isRepeated && ((DepthCounter) DepthCounter.CURRENT.get()).depth > 20) {
                writer.appendContext(key.identifier, data);
                return;
            }
            key.visit(data, writer);
            return;
        }
        switch (handler.kind) {
            // Kind 0 suppresses the key: nothing is written for it.
            case 0:
                return;
            default:
                if (key.isRepeated && ((DepthCounter) DepthCounter.CURRENT.get()).depth > 20) {
                    writer.appendContext(key.identifier, data);
                    return;
                }
                key.visit(data, writer);
        }
    }

    public final void dispatchIterator(NamedKey key, Iterator iterator, LogContextWriter writer) {
        IteratorHandler iteratorHandler = (IteratorHandler) this.iteratorHandlers.get(key);
        if (iteratorHandler != null) {
            iteratorHandler.dispatch(key, iterator, writer);
        } else if (this.fallbackHandler == null || this.valueHandlers.containsKey(key)) {
            while (iterator.hasNext()) {
                dispatch(key, iterator.next(), writer);
            }
        } else {
            this.fallbackHandler.dispatch(key, iterator, writer);
        }
    }
}
