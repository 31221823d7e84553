/*
 * Lists billing broadcast actions, each carrying a byte code from 0 to 3 that toString returns as
 * text instead of the constant name.
 */
package unnamed;

public enum BillingBroadcastAction implements BillingEnum {
  BROADCAST_ACTION_UNSPECIFIED(0),
  PURCHASES_UPDATED_ACTION(1),
  LOCAL_PURCHASES_UPDATED_ACTION(2),
  ALTERNATIVE_BILLING_ACTION(3),
  ;

  public final byte code;

  BillingBroadcastAction(int code) {
    this.code = (byte) code;
  }

  @Override
  public String toString() {
    return Integer.toString(code);
  }
}
