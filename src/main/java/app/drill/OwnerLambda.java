package app.drill;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Kind 0 returns the owner's ViewModelStore and any other kind its default creation extras. Each call queries the activity anew.
 */
public final class OwnerLambda extends Lambda implements Function0 {

    public final int kind;
    public final BaseDrillActivity owner;

    public OwnerLambda(BaseDrillActivity activity, int kind) {
        super(0);

        this.kind = kind;
        this.owner = activity;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0: {
                Object store = this.owner.getViewModelStore();
                return store;
            }
            default:
                Object extras = this.owner.getDefaultViewModelCreationExtras();
                return extras;
        }
    }
}
