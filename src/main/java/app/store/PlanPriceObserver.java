/*
 * Observes product-details emissions for two dialogs, with the dialog chosen by kind at
 * construction. It stores the received ProductDetails on the owning fragment and finds the offers
 * whose base plan ids are p1m and p1y. For each, it takes the formatted price of the offer's first
 * pricing phase, falling back to an empty string whenever a link in that chain is missing. Kind 0
 * fills the all-plans dialog's monthly and twelve-month tiles, and kind 1 fills the store dialog's
 * bullet description, price note and button labels. A null emission clears the stored details and
 * disables both buttons at half opacity.
 */
package app.store;

import android.text.SpannableString;
import android.text.style.BulletSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.daldavel.android.sightsinging.R;

import androidx.fragment.app.DialogFragment;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PlanPriceObserver implements Function1 {
	// 0: all-plans dialog, 1: store dialog
	public final int kind;
	/**
	 * Owner and views are held as DialogFragment and View so either constructor fits; invoke casts
	 * them back by kind, so kind must match the constructor used.
	 */
	public final DialogFragment owner;
	public final View firstButton;
	/**
	 * In kind 1 this holds the description text rather than a price.
	 */
	public final TextView firstPrice;
	public final View secondButton;
	public final TextView secondPrice;

	/**
	 * Kind 0: the buttons are the monthly and twelve-month tiles, and the texts are their price
	 * labels.
	 */
	public PlanPriceObserver(StoreAllPlansDialogFragment storeAllPlansDialogFragment, ConstraintLayout constraintLayout, TextView textView, ConstraintLayout constraintLayout2, TextView textView2) {
		this.kind = 0;
		this.owner = storeAllPlansDialogFragment;
		this.firstButton = constraintLayout;
		this.firstPrice = textView;
		this.secondButton = constraintLayout2;
		this.secondPrice = textView2;
	}

	/**
	 * Kind 1 takes its arguments in a different order, texts first and buttons second.
	 */
	public PlanPriceObserver(StoreDialogFragment storeDialogFragment, TextView textView, TextView textView2, Button button, Button button2) {
		this.kind = 1;
		this.owner = storeDialogFragment;
		this.firstPrice = textView;
		this.secondPrice = textView2;
		this.firstButton = button;
		this.secondButton = button2;
	}

	@Override
	public final Object invoke(Object obj) {
		switch (kind) {
			case 0:
				StoreAllPlansDialogFragment storeAllPlansUIFragment = (StoreAllPlansDialogFragment) owner;
				ConstraintLayout monthlyButton = (ConstraintLayout) firstButton;
				ConstraintLayout yearlyButton = (ConstraintLayout) secondButton;
				ProductDetails subs = (ProductDetails) obj;
				if (subs != null) {
					List mprices = subs.getSubscriptionOfferDetails();
					// Stored before any UI update so PlanClickListener finds the details on the
					// next click.
					storeAllPlansUIFragment.subscriptionDetails = subs;
					monthlyButton.setEnabled(true);
					monthlyButton.setAlpha(1.0f);
					String monthlyPriceString = "";
					if (mprices != null) {
						ProductDetails.SubscriptionOfferDetails monthlyPriceObject = null;
						int size = mprices.size();
						// Linear scan that keeps the first offer with base plan p1m; with offers
						// [p1y, p1m] it stops at index 1, and any later duplicate is ignored.
						for (int index = 0; index < size; index++) {
							Object next = mprices.get(index);
							if (Intrinsics.areEqual(((ProductDetails.SubscriptionOfferDetails) next).getBasePlanId(), "p1m")) {
								monthlyPriceObject = (ProductDetails.SubscriptionOfferDetails) next;
								break;
							}
						}
						if (monthlyPriceObject != null) {
							ProductDetails.PricingPhases monthlyPricing = monthlyPriceObject.getPricingPhases();
							if (monthlyPricing != null) {
								List arrayList = monthlyPricing.getPricingPhaseList();
								if (arrayList != null) {
									// Only the first pricing phase is shown; an offer's later
									// phases are not read.
									ProductDetails.PricingPhase monthlyPrice = (ProductDetails.PricingPhase) CollectionsKt.firstOrNull(arrayList);
									// The assignment inside the condition keeps "" when there is
									// no phase and resets the value to "" if getFormattedPrice
									// returns null.
									if (monthlyPrice != null && (monthlyPriceString = monthlyPrice.getFormattedPrice()) == null) {
										monthlyPriceString = "";
									}
								}
							}
						}
					}
					// Even an empty price is formatted into the resource string, so the tile still
					// gets its label with a blank price.
					String monthlyLabel = storeAllPlansUIFragment.getString(R.string.one_month_price, monthlyPriceString);
					firstPrice.setText(monthlyLabel);
					yearlyButton.setEnabled(true);
					yearlyButton.setAlpha(1.0f);
					String yearlyLabel = "";
					if (mprices != null) {
						ProductDetails.SubscriptionOfferDetails yearlyObj = null;
						int size = mprices.size();
						for (int index = 0; index < size; index++) {
							Object next2 = mprices.get(index);
							if (Intrinsics.areEqual(((ProductDetails.SubscriptionOfferDetails) next2).getBasePlanId(), "p1y")) {
								yearlyObj = (ProductDetails.SubscriptionOfferDetails) next2;
								break;
							}
						}
						if (yearlyObj != null) {
							ProductDetails.PricingPhases yearlyPricing = yearlyObj.getPricingPhases();
							if (yearlyPricing != null) {
								List yearlyPhase = yearlyPricing.getPricingPhaseList();
								if (yearlyPhase != null) {
									ProductDetails.PricingPhase pricingPhase = (ProductDetails.PricingPhase) CollectionsKt.firstOrNull(yearlyPhase);
									if (pricingPhase != null && (yearlyLabel = pricingPhase.getFormattedPrice()) == null) {
										yearlyLabel = "";
									}
								}
							}
						}
					}
					String twelveLabel = storeAllPlansUIFragment.getString(R.string.twelve_months_price, yearlyLabel);
					secondPrice.setText(twelveLabel);
				} else {
					// Clearing the stored details makes later monthly or yearly clicks log instead
					// of purchasing.
					Log.e("StoreUIAllPlansFragment", "Subscription details LiveData was null");
					storeAllPlansUIFragment.subscriptionDetails = null;
					monthlyButton.setEnabled(false);
					monthlyButton.setAlpha(0.5f);
					yearlyButton.setEnabled(false);
					yearlyButton.setAlpha(0.5f);
				}
				return Unit.INSTANCE;
			default:
				StoreDialogFragment storeUIFragment = (StoreDialogFragment) owner;
				Button monthlyButtonView = (Button) firstButton;
				Button yearlyButtonView = (Button) secondButton;
				ProductDetails subsDetails = (ProductDetails) obj;
				if (subsDetails != null) {
					List offers = subsDetails.getSubscriptionOfferDetails();
					storeUIFragment.productDetails = subsDetails;
					String bullet1 = storeUIFragment.getString(R.string.store_ui_description_bullet_1);
					Intrinsics.checkNotNullExpressionValue(bullet1, "getString(...)");
					String bullet2 = storeUIFragment.getString(R.string.store_ui_description_bullet_2);
					Intrinsics.checkNotNullExpressionValue(bullet2, "getString(...)");
					// Each line gets its own bullet span: with bullet1 "Abc" and bullet2 "De",
					// combined is "Abc\nDe", and the spans cover 0–3 and 4–6, skipping the newline
					// at index 3.
					CharSequence combined = bullet1 + "\n" + bullet2;
					SpannableString spannable = new SpannableString(combined);
					spannable.setSpan(new BulletSpan(20), 0, bullet1.length(), 33);
					spannable.setSpan(new BulletSpan(20), bullet1.length() + 1, bullet2.length() + bullet1.length() + 1, 33);
					TextView descriptionView = firstPrice;
					descriptionView.setText(spannable);
					descriptionView.setTextColor(storeUIFragment.requireContext().getColor(R.color.colorPrimaryDark));
					// The offer lookups and price extraction below follow the same rules as kind
					// 0: first match wins, the first phase only, "" as the default.
					ProductDetails.SubscriptionOfferDetails monthlySubscriptionObj = null;
					if (offers != null) {
						int size = offers.size();
						for (int index = 0; index < size; index++) {
							Object next3 = offers.get(index);
							if (Intrinsics.areEqual(((ProductDetails.SubscriptionOfferDetails) next3).getBasePlanId(), "p1m")) {
								monthlySubscriptionObj = (ProductDetails.SubscriptionOfferDetails) next3;
								break;
							}
						}
					}
					ProductDetails.SubscriptionOfferDetails monthlySubscriptionObj2 = monthlySubscriptionObj;
					ProductDetails.SubscriptionOfferDetails yearlySubscriptionObj = null;
					if (offers != null) {
						int size = offers.size();
						for (int index = 0; index < size; index++) {
							Object next4 = offers.get(index);
							if (Intrinsics.areEqual(((ProductDetails.SubscriptionOfferDetails) next4).getBasePlanId(), "p1y")) {
								yearlySubscriptionObj = (ProductDetails.SubscriptionOfferDetails) next4;
								break;
							}
						}
					}
					ProductDetails.SubscriptionOfferDetails yearlySubscriptionObj2 = yearlySubscriptionObj;
					String monthlyPrice = "";
					if (monthlySubscriptionObj2 != null) {
						ProductDetails.PricingPhases mPriceTimeline = monthlySubscriptionObj2.getPricingPhases();
						if (mPriceTimeline != null) {
							List arrayList2 = mPriceTimeline.getPricingPhaseList();
							if (arrayList2 != null) {
								ProductDetails.PricingPhase mPricePhase = (ProductDetails.PricingPhase) CollectionsKt.firstOrNull(arrayList2);
								if (mPricePhase != null && (monthlyPrice = mPricePhase.getFormattedPrice()) == null) {
									monthlyPrice = "";
								}
							}
						}
					}
					String yearlyPrice = "";
					if (yearlySubscriptionObj2 != null) {
						ProductDetails.PricingPhases yPriceTimeline = yearlySubscriptionObj2.getPricingPhases();
						if (yPriceTimeline != null) {
							List arrayList3 = yPriceTimeline.getPricingPhaseList();
							if (arrayList3 != null) {
								ProductDetails.PricingPhase yPricePhase = (ProductDetails.PricingPhase) CollectionsKt.firstOrNull(arrayList3);
								if (yPricePhase != null && (yearlyPrice = yPricePhase.getFormattedPrice()) == null) {
									yearlyPrice = "";
								}
							}
						}
					}
					// Both prices go into one note string and then separately into each button
					// label.
					String foundPrices = storeUIFragment.getString(R.string.store_ui_note, monthlyPrice, yearlyPrice);
					secondPrice.setText(foundPrices);
					monthlyButtonView.setEnabled(true);
					monthlyButtonView.setAlpha(1.0f);
					monthlyButtonView.setText(storeUIFragment.getString(R.string.store_ui_monthly_button, monthlyPrice));
					yearlyButtonView.setEnabled(true);
					yearlyButtonView.setAlpha(1.0f);
					yearlyButtonView.setText(storeUIFragment.getString(R.string.store_ui_yearly_button, yearlyPrice));
				} else {
					Log.e("StoreUIFragment", "Subscription details LiveData emitted null.");
					storeUIFragment.productDetails = null;
					// Unlike kind 0, this branch reads the fragment's binding; checkNotNull throws
					// if the binding has already been cleared.
					StoreUiBinding errorBinding = storeUIFragment.binding;
					Intrinsics.checkNotNull(errorBinding);
					((TextView) errorBinding.description).setText(storeUIFragment.getString(R.string.failed_to_connect_google_play_store));
					StoreUiBinding errorBinding2 = storeUIFragment.binding;
					Intrinsics.checkNotNull(errorBinding2);
					((TextView) errorBinding2.description).setTextColor(storeUIFragment.requireContext().getColor(R.color.darkOrangeColor));
					monthlyButtonView.setEnabled(false);
					monthlyButtonView.setAlpha(0.5f);
					yearlyButtonView.setEnabled(false);
					yearlyButtonView.setAlpha(0.5f);
				}
				return Unit.INSTANCE;
		}
	}
}
