package app.menu;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.w0;

import java.util.Map;

import app.billing.BillingViewModel;
import app.database.SheetViewModel;
import app.drill.Course;
import app.flow.CombinedFlow;
import app.pipeline.MultiStepSuspendLambda;

import kotlin.Pair;

import levelselector.ReadyFlagsSuspend;

import zd.b1_2;
import zd.k0_2;
import zd.l0_2;
import zd.p0_2;
import zd.q0_2;
import zd.t0_2;

/**
 * Holds the menu screen state and events. It reads billing data from the given BillingViewModel
 * and course data from the shared SheetViewModel.
 */
public final class MenuViewModel extends AndroidViewModel {
    public final BillingViewModel billingViewModel;
    public final l0_2 combinedState;
    public final k0_2 events;
    public final p0_2 mutableEvents;
    public final b1_2 mutableState;
    public final SheetViewModel repository;
    public final l0_2 readOnlyState;

    public MenuViewModel(Application application, BillingViewModel billingViewModel) {
        super(application);
        this.billingViewModel = billingViewModel;
        SheetViewModel instance = SheetViewModel.instance;
        // SheetViewModel.instance must be set before this view model is built; otherwise
        // construction fails with IllegalStateException.
        if (instance == null) {
            throw new IllegalStateException("SightSingingRepository must be initialized");
        }
        this.repository = instance;
        zd.h_2 purchasesFlow = w0.a(this.billingViewModel.purchasesLiveData);
        zd.h_2 productsFlow = w0.a(this.billingViewModel.productsLiveData);
        // combinedState starts as Boolean.FALSE.
        this.combinedState = q0_2.m(new CombinedFlow(purchasesFlow, productsFlow, new ReadyFlagsSuspend(3, null, 1)), w0.j(this), t0_2.a, Boolean.FALSE);
        // The initial state is a hidden, disabled button with alpha 0 and an empty featured title.
        // It is followed by 0, 0, false, and each course mapped to the same empty list.
        DiagnosticButtonState diagnosticButtonState = new DiagnosticButtonState(false, false, null, null, null, 0.0f);
        Pair[] pairs = new Pair[3];
        yc.q_2 emptyList = yc.q_2.u;
        FeaturedContent featuredContent = new FeaturedContent("", emptyList);
        pairs[0] = new Pair(Course.SIGHT_SINGING, emptyList);
        pairs[1] = new Pair(Course.EAR_TRAINING_DICTATION, emptyList);
        pairs[2] = new Pair(Course.EAR_TRAINING_SINGING, emptyList);
        Map map = yc.u_2.I(pairs);
        this.mutableState = q0_2.b(new MenuUiState(diagnosticButtonState, featuredContent, 0, 0, false, map));
        this.readOnlyState = new l0_2(this.mutableState);
        wd.v_2.u(w0.j(this), null, null, new androidx.lifecycle.k_2(this, null, 7), 3);
        this.mutableEvents = q0_2.a(7);
        this.events = new k0_2(this.mutableEvents);
    }

    public final void selectTraining(Course course) {
        // Returns right after launching; the course is handled asynchronously.
        wd.v_2.u(w0.j(this), null, null, new MultiStepSuspendLambda(this, course, null, 5), 3);
    }
}
