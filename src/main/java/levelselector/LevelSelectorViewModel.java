/*
 * Holds the level selector's flows. A course pushed into selectedStepsCourse and a flag merged
 * from the billing view model's two LiveData are combined into uiState, while one-off events
 * travel through eventChannel. Both state flows start eagerly in the view model scope, so they run
 * from construction until the scope ends.
 */
package levelselector;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.ViewModelKt;

import app.billing.BillingViewModel;
import app.database.SheetViewModel;

import kotlin.collections.EmptyList;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;

public final class LevelSelectorViewModel extends AndroidViewModel {
    public final SheetViewModel repository;
    public final MutableSharedFlow selectedStepsCourse;
    public final StateFlow levelDataState;
    public final StateFlow uiState;
    public final MutableSharedFlow eventChannel;
    public final SharedFlow eventsFlow;
    // The item last chosen in the list; cleared each time the screen resumes.
    public final SelectionCache selectionCache = new SelectionCache();

    public LevelSelectorViewModel(Application application, BillingViewModel billingViewModel) {
        super(application);

        // Construction fails with IllegalStateException if the shared SheetViewModel instance is
        // not yet set, so it must be set before this view model is created.
        var instance = SheetViewModel.instance;
        if (instance == null) {
            throw new IllegalStateException("SightSingingRepository must be initialized");
        }
        this.repository = instance;
        // selectedStepsCourse is empty until something selects a course. It keeps the last course
        // and passes on every push, also of the same course, so that the rows are built anew.
        this.selectedStepsCourse = SharedFlowKt.MutableSharedFlow(1, 0, BufferOverflow.DROP_OLDEST);

        Flow purchasesFlow = FlowLiveDataConversions.asFlow(billingViewModel.purchasesLiveData);
        Flow productDetailsFlow = FlowLiveDataConversions.asFlow(billingViewModel.productsLiveData);

        // Both LiveData must emit Booleans, which this transform ORs together; the combine waits
        // until each has emitted once.
        ReadyFlagsSuspend includeLockedFlow = new ReadyFlagsSuspend(3, null, 0);

        Flow readyForEditFlow = FlowKt.combine(purchasesFlow, productDetailsFlow, includeLockedFlow);

        var filterStartCell = ViewModelKt.getViewModelScope(this);

        // Starts false, so the UI flow has a flag before purchases or products arrive.
        this.levelDataState = FlowKt.stateIn(readyForEditFlow, filterStartCell, SharingStarted.Companion.getEagerly(), Boolean.FALSE);

        // Null courses are dropped, so no rows are built until a real course is pushed; until then
        // uiState holds the empty list.
        Flow stepsCourseFlow = FlowKt.filterNotNull(this.selectedStepsCourse);
        BuildUiStateSuspend flow2 = new BuildUiStateSuspend(this, null);

        var levelDataFlow = this.levelDataState;

        Flow uiStateFlow = FlowKt.combine(stepsCourseFlow, levelDataFlow, flow2);

        var scope = ViewModelKt.getViewModelScope(this);
        var mutableState = new LevelSelectorUiState(EmptyList.INSTANCE);

        this.uiState = FlowKt.stateIn(uiStateFlow, scope, SharingStarted.Companion.getEagerly(), mutableState);

        // No replay and no buffer: an event sent while nothing collects is dropped, and when a
        // collector is present the sender waits until it takes the event.
        this.eventChannel = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        this.eventsFlow = FlowKt.asSharedFlow(this.eventChannel);
    }

    public static final class SelectionCache {
        public CellItem selectedItem;
    }
}
