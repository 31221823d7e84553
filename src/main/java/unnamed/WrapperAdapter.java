/*
 * Adapter that passes its delegate to AdapterBase and adds no behaviour of its own.
 */
package unnamed;

public final class WrapperAdapter extends AdapterBase {
    public WrapperAdapter(AdapterDelegate delegate) {
        super(delegate);
    }
}
