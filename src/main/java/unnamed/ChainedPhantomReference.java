/*
 * A phantom reference that also holds a parent BasePhantomReference, which getParent returns, so
 * that references can be linked in a chain.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;

public final class ChainedPhantomReference extends BasePhantomReference {
    public final BasePhantomReference parent;

    @Override
    public PhantomNode getParent() {
        return this.parent;
    }

    public ChainedPhantomReference(ReferenceQueue<Object> queue, Object referent, int phantomKey, BasePhantomReference parent) {
        super(queue, referent, phantomKey);
        this.parent = parent;
    }
}
