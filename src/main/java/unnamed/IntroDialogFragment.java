/*
 * Shows a dialog that pages through intro contents in a ViewPager2, with one dot indicator per
 * page and an OK button; touching outside the dialog does not cancel it. The current page and the
 * button's visibility are saved in the state bundle and restored when the dialog is recreated.
 * onCreateDialog inflates the layout, builds the binding, registers a PageChangeCallback built
 * with this fragment, adds the indicators and calls updateIndicators. updateIndicators marks the
 * selected dot and reveals the button once the last page is reached. onDestroyView drops the
 * indicators and the binding.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.daldavel.android.sightsinging.R;

import java.util.ArrayList;
import java.util.List;

public final class IntroDialogFragment extends DialogFragmentBase
{
public IntroDialogListener listener;
/**
 * Index of the selected page; it is restored before the pager is moved to it and is updated by
 * updateIndicators.
 */
public int currentPosition;
/**
 * Whether the OK button is shown; it is set by a false hideButtonUntilLastPage argument or by
 * reaching the last page, and is saved across recreation.
 */
public boolean isOkButtonVisible;
public TempoPickerBinding binding;
public final ArrayList indicators = new ArrayList();
@Override
public final void onSaveInstanceState(final Bundle outState) {
super.onSaveInstanceState(outState);
outState.putInt("currentPosition", this.currentPosition);
outState.putBoolean("isOkButtonVisible", this.isOkButtonVisible);
}
@Override
public final Dialog onCreateDialog(final Bundle savedInstanceState) {
// Saved values are read first, so a false hideButtonUntilLastPage argument below can still force
// the button visible.
if (savedInstanceState != null) {
this.currentPosition = savedInstanceState.getInt("currentPosition");
this.isOkButtonVisible = savedInstanceState.getBoolean("isOkButtonVisible");
}
List introContents = null;
final Bundle arguments = this.arguments;
if (arguments != null) {
introContents = arguments.getParcelableArrayList("introContents");
}
if (introContents == null) {
introContents = EmptyStaveList.EMPTY;
}
final Bundle arguments2 = this.arguments;
// Defaults to true when the key is missing; with no arguments at all the value is null, and the
// button keeps its saved or default state.
final Boolean hideButtonUntilLastPage = (arguments2 != null) ? Boolean.valueOf(((BaseBundle)arguments2).getBoolean("hideButtonUntilLastPage", true)) : null;
if (hideButtonUntilLastPage != null && !hideButtonUntilLastPage.booleanValue()) {
this.isOkButtonVisible = true;
}
final View view = this.getLayoutInflater().inflate(R.layout.intro_fragment, (ViewGroup)null, false);
// missingId tracks the view being looked up, so the error at the end names the first required
// child that is absent.
int missingId = R.id.indicator_container;
final LinearLayout indicatorLayout = (LinearLayout)ViewLookup.findChildViewById(view, R.id.indicator_container);
if (indicatorLayout != null) {
missingId = R.id.ok_button;
final Button button = (Button)ViewLookup.findChildViewById(view, R.id.ok_button);
if (button != null) {
missingId = R.id.view_pager;
final ViewPager2 pager = (ViewPager2)ViewLookup.findChildViewById(view, R.id.view_pager);
if (pager != null) {
final LinearLayout root = (LinearLayout)view;
this.binding = new TempoPickerBinding(root, indicatorLayout, button, pager);
final ViewPager2 vp = (ViewPager2)this.binding.viewPager;
vp.setAdapter(new IntroPagerAdapter(this, introContents));
vp.setCurrentItem(this.currentPosition);
final PageChangeCallback callback = new PageChangeCallback(this, (byte) 3);
((ArrayList)vp.t.b).add(callback);
final ViewGroup indicatorContainer = (LinearLayout)this.binding.indicatorContainer;
final int count = introContents.size();
// Indicators are inserted in page order, so index i matches page i, which updateIndicators relies
// on when it selects by position.
for (int index = 0; index < count; index++) {
final View indicatorView = this.getLayoutInflater().inflate(R.layout.page_indicator, indicatorContainer, false);
final ImageView indicator = (ImageView)indicatorView;
this.indicators.add(index, indicator);
indicatorContainer.addView(indicatorView);
}
((Button)this.binding.okButton).setOnClickListener(new ViewClickListener(this, (byte) 5));
final View okBtn = (Button)this.binding.okButton;
final boolean okVisible = this.isOkButtonVisible;
int visibility;
if (okVisible) {
// 0 is View.VISIBLE and 4 is View.INVISIBLE; an invisible button still keeps its space in the
// layout.
visibility = 0;
}
else {
if (okVisible) {
Launcher.noWhenBranchMatched();
return null;
}
visibility = 4;
}
okBtn.setVisibility(visibility);
// Called after the indicators exist, because updateIndicators does nothing while the list is
// empty.
this.updateIndicators(this.currentPosition);
final Dialog introDialog = new Dialog(this.requireContext());
final Window window = introDialog.getWindow();
if (window != null) {
window.setBackgroundDrawableResource(R.drawable.background_with_border);
}
introDialog.setCanceledOnTouchOutside(false);
introDialog.setContentView(root);
return introDialog;
}
}
}
Launcher.throwWithMessage("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
return null;
}
public final void updateIndicators(final int position) {
// With no pages nothing happens; otherwise all dots are reset and the one at position is selected,
// so position must lie in 0..size-1. Example: with 3 pages, position 2 is the last page and makes
// the OK button visible.
if (!this.indicators.isEmpty()) {
for (final Object next : this.indicators) {
((ImageView)next).setImageResource(R.drawable.page_indicator_unselected);
}
((ImageView)this.indicators.get(position)).setImageResource(R.drawable.page_indicator_selected);
this.currentPosition = position;
if (position == this.indicators.size() - 1) {
this.isOkButtonVisible = true;
final View okBtn = (Button)this.binding.okButton;
final boolean okVisible = this.isOkButtonVisible;
int visibility = 0;
if (!okVisible) {
if (okVisible) {
Launcher.noWhenBranchMatched();
return;
}
visibility = 4;
}
okBtn.setVisibility(visibility);
}
}
}
@Override
public final void onDismiss(final DialogInterface dialogInterface) {
super.onDismiss(dialogInterface);
}
@Override
public final void onDestroyView() {
super.onDestroyView();
// The indicator views belonged to the destroyed view, so the list is emptied and the binding
// dropped; the next onCreateDialog fills both again.
this.indicators.clear();
this.binding = null;
}
}
