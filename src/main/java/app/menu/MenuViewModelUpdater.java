package app.menu;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import zd.b1_2;

/**
 * Variant 0 takes a corrupted-sheet count, and any other variant takes the flagged-sheet map.
 */
public final class MenuViewModelUpdater implements zd.i {
  public final int variant;
  public final MenuViewModel viewModel;

  public MenuViewModelUpdater(MenuViewModel menuViewModel, int variant) {
    this.variant = variant;
    this.viewModel = menuViewModel;
  }

  @Override // zd.i
  public final Object d(Object obj, cd.c_2 continuation) {
    switch (this.variant) {
      case 0:
        int intValue = ((Number) obj).intValue();
        // A count of zero or less emits nothing.
        if (intValue > 0) {
          Object result = this.viewModel.mutableEvents.d(new ShowFlaggedSheetCorruptedAlert(intValue), continuation);
          // COROUTINE_SUSPENDED is passed back unchanged so the caller suspends too.
          if (result == dd.a_2.COROUTINE_SUSPENDED) {
            return result;
          }
        }
        return kotlin.p_2.a;
      default:
        Map map = (Map) obj;
        LinkedHashMap linkedHashMap = new LinkedHashMap(yc.u_2.G(map.size()));
        Iterator it = map.entrySet().iterator();
        while (it.hasNext()) {
          Map.Entry entry = (Map.Entry) it.next();
          // Only field u of each value is kept per key.
          linkedHashMap.put(entry.getKey(), (List) ((kotlin.f_2) entry.getValue()).u);
        }
        b1_2 stateFlow = this.viewModel.mutableState;
        Object value;
        // The loop rereads and retries until stateFlow.i accepts a copy of the value just read.
        // With mask 31, only allFlaggedSheets changes.
        do {
          value = stateFlow.getValue();
        } while (!stateFlow.i(value, MenuUiState.copy$default((MenuUiState) value, null, null, 0, 0, false, linkedHashMap, 31)));
        return kotlin.p_2.a;
    }
  }
}
