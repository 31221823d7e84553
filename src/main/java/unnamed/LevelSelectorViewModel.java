/*
 * Holds the state the level selector reads: the shared SessionState singleton, a settings state,
 * and flows derived from the profile's subscription state. levelFlow is read in DispatchFunction
 * case 4 to choose how a locked level is handled, and sessionState.sheet is written there.
 */
package unnamed;

import android.app.Application;

public final class LevelSelectorViewModel extends ab {
    public final SessionState sessionState;
    public final StateWrapper settingsState;
    public final FlowHolder levelFlow;
    public final FlowHolder sessionFlow;
    public final SharedFlowHolder sharedFlow;
    public final StateHolder stateHolder;

    public LevelSelectorViewModel(Application application, ProfileManager profileManager) {
        super(application);
        SessionState sessionState = SessionState.instance;
        // Construction fails with an exception when SessionState.instance has not been set.
        if (sessionState == null) {
            IllegalStateHelper.a("SessionState must be initialized before use");
            throw null;
        }
        this.sessionState = sessionState;
        this.settingsState = DrawableUtils.createState(null);

        // Starts eagerly with false until the subscription mapping emits.
        this.levelFlow = DrawableUtils.createStateFlow(new SubscriptionMapper(profileManager.subscriptionStateFlow, (byte) 1), DateFormatter.x(this), SharingDefaults.EAGER, Boolean.FALSE);
        // Combines the settings state with a second mapping of the subscription state, starting
        // from EmptyCollections.r.
        this.sessionFlow = DrawableUtils.createStateFlow(new CombinedFlow(new FlowWrapper(this.settingsState, (byte) 3), new SubscriptionMapper(profileManager.subscriptionStateFlow, (byte) 0), new ViewModelCollector(this, null), (byte) 1), DateFormatter.x(this), new WhileSubscribedStrategy(5000L), new InitialValueProvider(EmptyCollections.r));
        this.sharedFlow = BlockingBridge.create(7);
        this.stateHolder = new StateHolder(this.sharedFlow);
    }
}
