/*
 * View model behind the menu screen. It uses the shared SheetViewModel singleton as its repository
 * and exposes a read-only StateFlow of MenuUiState over a private mutable one. It also exposes a
 * SharedFlow of MenuAction events and a Boolean StateFlow combining billing purchases and
 * products. All work runs as coroutines in viewModelScope through launch, which the menu listeners
 * and deferred actions call with MenuSuspendAction codes.
 */
package app.menu;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.ViewModelKt;

import java.util.Map;

import app.billing.BillingViewModel;
import app.database.SheetViewModel;
import app.drill.Course;
import app.pipeline.MultiStepSuspendLambda;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import levelselector.ReadyFlagsSuspend;

public final class MenuViewModel extends AndroidViewModel {
    public final BillingViewModel billingViewModel;
    public final StateFlow<Boolean> combinedState;
    public final SharedFlow<MenuAction> events;
    public final MutableSharedFlow<MenuAction> mutableEvents;
    public final MutableStateFlow<MenuUiState> mutableState;
    public final SheetViewModel repository;
    public final StateFlow<MenuUiState> readOnlyState;

    public MenuViewModel(Application application, BillingViewModel billingViewModel) {
        super(application);
        this.billingViewModel = billingViewModel;
        SheetViewModel instance = SheetViewModel.instance;
        if (instance == null) {
            // SheetViewModel.instance must be assigned before this view model is built, or
            // construction fails.
            throw new IllegalStateException("SightSingingRepository must be initialized");
        }
        this.repository = instance;
        Flow purchasesFlow = FlowLiveDataConversions.asFlow(this.billingViewModel.purchasesLiveData);
        Flow productsFlow = FlowLiveDataConversions.asFlow(this.billingViewModel.productsLiveData);
        // Collection starts eagerly in viewModelScope, and the value stays false until both
        // LiveData-backed flows have emitted at least once. That is the point at which combine
        // first produces a value.
        this.combinedState = FlowKt.stateIn(FlowKt.combine(purchasesFlow, productsFlow, new ReadyFlagsSuspend(3, null, 1)), ViewModelKt.getViewModelScope(this), SharingStarted.Companion.getEagerly(), Boolean.FALSE);
        // Initial placeholder: hidden and disabled, with no tint, image or filter, and alpha 0.
        DiagnosticButtonState diagnosticButtonState = new DiagnosticButtonState(false, false, null, null, null, 0.0f);
        Pair[] pairs = new Pair[3];
        java.util.List emptyList = CollectionsKt.emptyList();
        FeaturedContent featuredContent = new FeaturedContent("", emptyList);
        // One empty list instance is shared by the featured content and all three course entries.
        pairs[0] = new Pair(Course.SIGHT_SINGING, emptyList);
        pairs[1] = new Pair(Course.EAR_TRAINING_DICTATION, emptyList);
        pairs[2] = new Pair(Course.EAR_TRAINING_SINGING, emptyList);
        Map map = MapsKt.mapOf(pairs);
        this.mutableState = StateFlowKt.MutableStateFlow(new MenuUiState(diagnosticButtonState, featuredContent, 0, 0, false, map));
        this.readOnlyState = FlowKt.asStateFlow(this.mutableState);
        // With no replay and no buffer, emit suspends until every current subscriber has taken the
        // event. An event emitted while nobody is subscribed is dropped.
        this.mutableEvents = SharedFlowKt.MutableSharedFlow(0, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);
        this.events = FlowKt.asSharedFlow(this.mutableEvents);
        // Launched last, after every field is assigned. viewModelScope dispatches on
        // Dispatchers.Main.immediate, so on the main thread code 7 may begin running inside this
        // constructor.
        launch(new MenuSuspendAction(this, null, 7));
    }

    public final void selectTraining(Course course) {
        // Runs MultiStepSuspendLambda code 5 with the chosen course in viewModelScope.
        launch(new MultiStepSuspendLambda(this, course, null, 5));
    }

    /** Stores the sheet that an opened .ssac file gave (repository.pendingSheet): app.database.ImportedSheetSave. */
    public final void saveImportedSheet() {
        launch(new app.database.ImportedSheetSave(this));
    }

    /** Starts a menu step in this view model's scope. */
    public final void launch(kotlin.jvm.functions.Function2 block) {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }
}
