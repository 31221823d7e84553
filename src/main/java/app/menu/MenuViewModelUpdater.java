/*
 * Feeds two upstream flows into MenuViewModel, chosen by variant. Variant 0 receives a count of
 * corrupted flagged sheets and emits an alert event when that count is positive. Other variants
 * receive per-course flagged-sheet data and write the lists into the menu state atomically.
 */
package app.menu;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class MenuViewModelUpdater implements FlowCollector<Object> {
  public final int variant;
  public final MenuViewModel viewModel;

  public MenuViewModelUpdater(MenuViewModel menuViewModel, int variant) {
    this.variant = variant;
    this.viewModel = menuViewModel;
  }

  @Override
  public final Object emit(Object obj, Continuation<? super Unit> continuation) {
    switch (this.variant) {
      case 0:
        int intValue = ((Number) obj).intValue();
        // Zero or negative counts emit nothing; if the event emit suspends, the suspended marker
        // is returned so the caller resumes later.
        if (intValue > 0) {
          Object result = this.viewModel.mutableEvents.emit(new ShowFlaggedSheetCorruptedAlert(intValue), continuation);
          if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
          }
        }
        return Unit.INSTANCE;
      default:
        Map map = (Map) obj;
        // Keeps only the first element of each pair, e.g. {A -> (list, x)} becomes {A -> list}, in
        // the source map's iteration order.
        LinkedHashMap linkedHashMap = new LinkedHashMap(map.size());
        Iterator it = map.entrySet().iterator();
        while (it.hasNext()) {
          Map.Entry entry = (Map.Entry) it.next();
          linkedHashMap.put(entry.getKey(), (List) ((Pair) entry.getValue()).getFirst());
        }
        MutableStateFlow stateFlow = this.viewModel.mutableState;
        Object value;
        // Retries if another writer changed the state between read and set; mask 31 keeps the
        // other five fields from the latest value.
        do {
          value = stateFlow.getValue();
        } while (!stateFlow.compareAndSet(value, MenuUiState.copy$default((MenuUiState) value, null, null, 0, 0, false, linkedHashMap, 31)));
        return Unit.INSTANCE;
    }
  }
}
