/*
 * Handles clicks on the store dialog's buttons, with kind choosing the action. Kinds 0 and 1 start
 * a purchase of the monthly or yearly product and then dismiss the dialog. Kind 2 opens the
 * all-plans dialog on the fragment stack, and any other kind only dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import com.adapty.models.AdaptyPaywallProduct;

/**
 * Click handler for the store dialog buttons; {@code kind} selects the button.
 */
public final class StoreButtonClickListener implements View.OnClickListener
{
public final byte kind;
public final StoreUiFragment fragment;
public StoreButtonClickListener
(final StoreUiFragment fragment, final byte kind) {
super();
this.kind = kind;
this.fragment = fragment;
}
@Override 
public final void onClick(final View view) {
final byte kind = this.kind;
final StoreUiFragment fragment = this.fragment;
switch (kind) {
case 2: {
final FragmentStackManager manager = fragment.requireActivity().getFragmentStackManager();
final StackTransaction transaction = new StackTransaction(manager);
final DialogFragmentBase allPlans = new StoreAllPlansFragment();
// Flags are set before and after the all-plans dialog is added under the tag StoreUIAllPlans, and
// the id returned by commit is kept as its back stack id.
allPlans.dismissed = false;
allPlans.shownByMe = true;
transaction.addOperation(0, allPlans, "StoreUIAllPlans", 1);
allPlans.viewDestroyed = false;
allPlans.backStackId = transaction.commit(false, true);
return;
}
case 1: {
final AdaptyPaywallProduct yearlyProduct = fragment.getYearlyProduct();
// The error below is logged both when the product is missing and when no dialog exists to dismiss
// after the purchase starts, because only a successful dismiss returns early.
if (yearlyProduct != null) {
Log.d("StoreUIFragment", "Starting Adapty purchase flow for yearly product");
fragment.getViewModel().startPurchase(fragment.requireActivity(), yearlyProduct);
final Dialog dialog = fragment.getDialog();
Object dismissed;
if (dialog != null) {
dialog.dismiss();
dismissed = cw3.a;
}
else {
dismissed = null;
}
if (dismissed != null) {
return;
}
}
Log.e("StoreUIFragment", "Yearly button clicked but yearlyProduct was null.");
return;
}
case 0: {
final AdaptyPaywallProduct monthlyProduct = fragment.getMonthlyProduct();
// The monthly branch follows the yearly one: a missing product or a missing dialog both fall
// through to the error log.
if (monthlyProduct != null) {
Log.d("StoreUIFragment", "Starting Adapty purchase flow for monthly product");
fragment.getViewModel().startPurchase(fragment.requireActivity(), monthlyProduct);
final Dialog dialog2 = fragment.getDialog();
Object dismissed;
if (dialog2 != null) {
dialog2.dismiss();
dismissed = cw3.a;
}
else {
dismissed = null;
}
if (dismissed != null) {
return;
}
}
Log.e("StoreUIFragment", "Monthly button clicked but monthlyProduct was null.");
return;
}
default: {
final Dialog dialog3 = fragment.getDialog();
if (dialog3 != null) {
dialog3.dismiss();
}
return;
}
}
}
}
