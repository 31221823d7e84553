package app.settings;

import kotlin.jvm.functions.Function0;

public final class StoreProvider implements Function0<Object> {

    public final int kind;

    public final SettingsFragment fragment;

    /**
     * Two instances feed the view-model lookup in SettingsFragment. Kind 0 supplies the activity's
     * view-model store, any other kind its view-model factory.
     */
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: return fragment.requireActivity().getViewModelStore();
            default: return fragment.requireActivity().getDefaultViewModelProviderFactory();
        }
    }

    public StoreProvider(SettingsFragment recv, int arity) {
        this.kind = arity;
        this.fragment = recv;
    }
}
