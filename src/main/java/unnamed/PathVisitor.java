/*
 * Exposes a replaceable current StateRecord; transform returns null unless an implementer
 * overrides it.
 */
package unnamed;

public interface PathVisitor {

    public abstract StateRecord getCurrent();

    public default StateRecord transform(
            StateRecord current, StateRecord previous, StateRecord penultimate) {
        return null;
    }

    public abstract void setCurrent(StateRecord recordVar);
}
