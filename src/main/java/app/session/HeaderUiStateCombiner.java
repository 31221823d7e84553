/*
 * Combining step that maps the two billing booleans to a HeaderUiState. invoke copies the two
 * values into a fresh instance bound to the given continuation and runs invokeSuspend at once.
 * That builds the state without ever suspending.
 */
package app.session;

import com.daldavel.android.sightsinging.R;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class HeaderUiStateCombiner extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public boolean isPurchased;
    public boolean isSubscribed;
    public final SettingsViewModel viewModel;

    public HeaderUiStateCombiner(SettingsViewModel settingsViewModel, Continuation continuation) {
        super(3, continuation);
        this.viewModel = settingsViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        boolean booleanValue2 = ((Boolean) obj2).booleanValue();
        HeaderUiStateCombiner headerUiStateCombiner = new HeaderUiStateCombiner(this.viewModel, (Continuation) obj3);
        headerUiStateCombiner.isPurchased = booleanValue;
        headerUiStateCombiner.isSubscribed = booleanValue2;
        return headerUiStateCombiner.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        boolean z = this.isPurchased;
        boolean z2 = this.isSubscribed;
        // A purchase wins: HeaderUiState(14) hides the header and enables settings. Otherwise the
        // header shows. A subscription switches to the subscribed and manage texts, disables
        // purchase and enables settings; with neither flag, purchase stays enabled and settings
        // disabled.
        return z ? new HeaderUiState(14) : new HeaderUiState(true, z2 ? R.string.subscribed_label_text : R.string.purchase_button_text, z2 ? R.string.manage_button_text : R.string.restore_manage_button_text, !z2, z2);
    }
}
