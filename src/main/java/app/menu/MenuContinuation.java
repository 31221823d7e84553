/*
 * p stores the value it receives in result, sets the top bit of label, and re-enters source.d with
 * null and this object, so d can read both fields.
 */
package app.menu;

import app.billing.PurchaseFlowMapper;

public final class MenuContinuation extends ed.c_2 {
  public Object result;
  public int label;
  public final PurchaseFlowMapper source;

  public MenuContinuation(PurchaseFlowMapper purchaseFlowMapper, cd.c_2 continuation) {
    super(continuation);
    this.source = purchaseFlowMapper;
  }

  @Override
  public final Object p(Object obj) {
    this.result = obj;
    this.label |= Integer.MIN_VALUE;
    return this.source.d(null, this);
  }
}
