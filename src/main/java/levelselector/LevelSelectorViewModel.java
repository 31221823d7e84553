package levelselector;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.w0;

import app.billing.BillingViewModel;
import constraints.FlowWrapper;
import app.database.SheetViewModel;

import kotlin.collections.EmptyList;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

import zd.k0_2;
import zd.q0_2;
import zd.y0_2;

public final class LevelSelectorViewModel extends AndroidViewModel {
    public final SheetViewModel repository;
    public final MutableStateFlow selectedLevel;
    public final StateFlow levelDataState;
    public final StateFlow uiState;
    public final MutableSharedFlow eventChannel;
    public final k0_2 eventsFlow;

    public LevelSelectorViewModel(Application application, BillingViewModel billingViewModel) {
        super(application);

        // Fails at construction if the repository singleton was not set up first.
        var instance = SheetViewModel.instance;
        if (instance == null) {
            throw new IllegalStateException("SightSingingRepository must be initialized");
        }
        this.repository = instance;
        // selectedLevel starts null until something selects a course.
        this.selectedLevel = q0_2.b(null);

        Flow purchasesFlow = w0.a(billingViewModel.purchasesLiveData);
        Flow productDetailsFlow = w0.a(billingViewModel.productsLiveData);

        // Variant 0 ORs two values, so both upstream flows must deliver Booleans.
        ReadyFlagsSuspend includeLockedFlow = new ReadyFlagsSuspend(3, null, 0);

        i4.k_2 readyForEditFlow = new i4.k_2(purchasesFlow, productDetailsFlow, includeLockedFlow);

        var filterStartCell = w0.j(this);

        this.levelDataState = q0_2.m(readyForEditFlow, filterStartCell, new y0_2(), Boolean.FALSE);

        FlowWrapper stepsCourseFlow = new FlowWrapper(3, this.selectedLevel);
        BuildUiStateSuspend flow2 = new BuildUiStateSuspend(this, null);

        var levelDataFlow = this.levelDataState;

        // levelDataState holds the Boolean include-locked flag that BuildUiStateSuspend receives
        // as its second argument, despite its name.
        i4.k_2 uiStateFlow = new i4.k_2(stepsCourseFlow, levelDataFlow, flow2);

        var scope = w0.j(this);
        // LevelSelectorUiState rejects null, so the first state is given an empty row list.
        var mutableState = new LevelSelectorUiState(EmptyList.INSTANCE);

        this.uiState = q0_2.m(uiStateFlow, scope, new y0_2(), mutableState);

        this.eventChannel = q0_2.a(7);
        this.eventsFlow = new k0_2(this.eventChannel);
    }
}
