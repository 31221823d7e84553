/*
 * Returns one of two values from the held MenuActivity on each call to c: variant 0 returns the
 * activity's c() result, and any other variant returns its b() result.
 */
package app.menu;

import com.daldavel.android.sightsinging.menu.MenuActivity;

public final class MenuAccessor extends nd.k_2 implements md.a_2 {
  public final int variant;
  public final MenuActivity activity;

  public MenuAccessor(MenuActivity menuActivity, int variant) {
    super(0);
    this.variant = variant;
    this.activity = menuActivity;
  }

  @Override // md.a_2
  public final Object c() {
    switch (this.variant) {
      case 0:
        MenuActivity menuActivity = this.activity;
        return menuActivity.c();
      default:
        MenuActivity otherActivity = this.activity;
        return otherActivity.b();
    }
  }
}
