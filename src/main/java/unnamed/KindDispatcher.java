/*
 * Holds an item, a visitor and a kind byte. dispatch ignores its argument and sends the stored
 * item to the visitor, cast to ItemA when kind is 0 and to ItemB for any other kind.
 */
package unnamed;

public final class KindDispatcher extends CoroutineLauncher {

    public final byte kind;
    public final Item item;
    public final Visitor visitor;

    public KindDispatcher(Item item, Visitor visitor, byte kind) {
        this.kind = kind;
        this.item = item;
        this.visitor = visitor;
    }

    @Override
    public final void dispatch(Item ignored) {
        byte kind = this.kind;
        Item item = this.item;
        CoroutineLauncher target = this.visitor;
        switch(kind) {
            case 0:
                target.dispatch((ItemA) item);
                break;
            default:
                target.dispatch((ItemB) item);
        }
    }
}
