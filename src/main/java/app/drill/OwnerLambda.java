package app.drill;

/**
 * Kind 0 returns owner.c() and any other kind owner.b(). Each call queries the activity anew.
 */
public final class OwnerLambda extends nd.k_2 implements md.a_2 {

    public final int kind;
    public final BaseDrillActivity owner;

    public OwnerLambda(BaseDrillActivity activity, int kind) {
        super(0);

        this.kind = kind;
        this.owner = activity;
    }

    @Override
    public Object c() {
        switch (this.kind) {
            case 0: {
                Object store = this.owner.c();
                return store;
            }
            default:
                Object extras = this.owner.b();
                return extras;
        }
    }
}
