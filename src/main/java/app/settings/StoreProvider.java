package app.settings;

import md.LambdaHandler;

import nd.k_2;

public final class StoreProvider extends k_2 implements LambdaHandler {

    public final int kind;

    public final SettingsFragment fragment;

    /**
     * Two instances feed the view-model lookup in SettingsFragment. Kind 0 supplies K().c(), any
     * other kind K().h().
     */
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: return fragment.K().c();
            default: return fragment.K().h();
        }
    }

    public StoreProvider(SettingsFragment recv, int arity) {
        super(0);
        this.kind = arity;
        this.fragment = recv;
    }
}
