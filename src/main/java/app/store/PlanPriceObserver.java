package app.store;

import android.text.SpannableString;
import android.text.style.BulletSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.daldavel.android.sightsinging.R;

import g1.n_2;

import hb.HashUtils;

import java.util.ArrayList;

import kotlin.p_2;

import md.l_2;

import nb.ErrorStateBinding;

/**
 * Observes subscription product details for two dialogs. kind is fixed by the constructor and
 * decides how owner and the two button views are cast.
 */
public final class PlanPriceObserver implements l_2 {
	// 0: all-plans dialog, 1: store dialog
	public final int kind;
	public final n_2 owner;
	public final View firstButton;
	public final TextView firstPrice;
	public final View secondButton;
	public final TextView secondPrice;

	public PlanPriceObserver(StoreAllPlansDialogFragment storeAllPlansDialogFragment, ConstraintLayout constraintLayout, TextView textView, ConstraintLayout constraintLayout2, TextView textView2) {
		this.kind = 0;
		this.owner = storeAllPlansDialogFragment;
		this.firstButton = constraintLayout;
		this.firstPrice = textView;
		this.secondButton = constraintLayout2;
		this.secondPrice = textView2;
	}

	/**
	 * In the store dialog, firstPrice is the description text and secondPrice is the note that
	 * lists both prices.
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
	public final Object a(Object obj) {
		switch (kind) {
			case 0:
				StoreAllPlansDialogFragment storeAllPlansUIFragment = (StoreAllPlansDialogFragment) owner;
				ConstraintLayout monthlyButton = (ConstraintLayout) firstButton;
				ConstraintLayout yearlyButton = (ConstraintLayout) secondButton;
				r5.j subs = (r5.j) obj;
				// Non-null details enable both plan buttons and store the details where
				// PlanClickListener reads them.
				if (subs != null) {
					ArrayList mprices = subs.h;
					storeAllPlansUIFragment.subscriptionDetails = subs;
					monthlyButton.setEnabled(true);
					monthlyButton.setAlpha(1.0f);
					String monthlyPriceString = "";
					if (mprices != null) {
						r5.i monthlyPriceObject = null;
						int size = mprices.size();
						for (int index = 0; index < size; index++) {
							Object next = mprices.get(index);
							// Offers are matched by base plan id. The first match wins and any
							// later duplicate is ignored.
							if (nd.j.b(((r5.i) next).a, "p1m")) {
								monthlyPriceObject = (r5.i) next;
								break;
							}
						}
						// A missing level (no matching offer, no pricing, no phase, or a null
						// price) leaves the price text as "".
						if (monthlyPriceObject != null) {
							h2.d_2 monthlyPricing = monthlyPriceObject.d;
							if (monthlyPricing != null) {
								ArrayList arrayList = monthlyPricing.a_3;
								if (arrayList != null) {
									r5.h_2 monthlyPrice = (r5.h_2) yc.i.z0(arrayList);
									if (monthlyPrice != null && (monthlyPriceString = monthlyPrice.a) == null) {
										monthlyPriceString = "";
									}
								}
							}
						}
					}
					// The label is set even when the price is empty, so the format string still
					// gets an argument.
					String monthlyLabel = storeAllPlansUIFragment.n(R.string.one_month_price, monthlyPriceString);
					firstPrice.setText(monthlyLabel);
					yearlyButton.setEnabled(true);
					yearlyButton.setAlpha(1.0f);
					String yearlyLabel = "";
					if (mprices != null) {
						r5.i yearlyObj = null;
						int size = mprices.size();
						for (int index = 0; index < size; index++) {
							Object next2 = mprices.get(index);
							if (nd.j.b(((r5.i) next2).a, "p1y")) {
								yearlyObj = (r5.i) next2;
								break;
							}
						}
						if (yearlyObj != null) {
							h2.d_2 yearlyPricing = yearlyObj.d;
							if (yearlyPricing != null) {
								ArrayList yearlyPhase = yearlyPricing.a_3;
								if (yearlyPhase != null) {
									r5.h_2 pricingPhase = (r5.h_2) yc.i.z0(yearlyPhase);
									if (pricingPhase != null && (yearlyLabel = pricingPhase.a) == null) {
										yearlyLabel = "";
									}
								}
							}
						}
					}
					String twelveLabel = storeAllPlansUIFragment.n(R.string.twelve_months_price, yearlyLabel);
					secondPrice.setText(twelveLabel);
				} else {
					Log.e("StoreUIAllPlansFragment", "Subscription details LiveData was null");
					storeAllPlansUIFragment.subscriptionDetails = null;
					monthlyButton.setEnabled(false);
					monthlyButton.setAlpha(0.5f);
					yearlyButton.setEnabled(false);
					yearlyButton.setAlpha(0.5f);
				}
				return p_2.a;
			default:
				StoreDialogFragment storeUIFragment = (StoreDialogFragment) owner;
				Button monthlyButtonView = (Button) firstButton;
				Button yearlyButtonView = (Button) secondButton;
				r5.j subsDetails = (r5.j) obj;
				if (subsDetails != null) {
					ArrayList offers = subsDetails.h;
					storeUIFragment.productDetails = subsDetails;
					String bullet1 = storeUIFragment.m(R.string.store_ui_description_bullet_1);
					nd.j.e(bullet1, "getString(...)");
					String bullet2 = storeUIFragment.m(R.string.store_ui_description_bullet_2);
					nd.j.e(bullet2, "getString(...)");
					CharSequence combined = HashUtils.concat(bullet1, "\n", bullet2);
					SpannableString spannable = new SpannableString(combined);
					// 33 is SPAN_EXCLUSIVE_EXCLUSIVE and 20 is the bullet gap width. The second
					// span starts after the "\n". With lengths 10 and 8, the first span is 0–10
					// and the second starts at 11.
					spannable.setSpan(new BulletSpan(20), 0, bullet1.length(), 33);
					spannable.setSpan(new BulletSpan(20), bullet1.length() + 1, bullet2.length() + bullet1.length(), 33);
					TextView descriptionView = firstPrice;
					descriptionView.setText(spannable);
					descriptionView.setTextColor(storeUIFragment.M().getColor(R.color.colorPrimaryDark));
					// The offer search runs even when nothing is found. Buttons are then enabled
					// with an empty price in their text.
					r5.i monthlySubscriptionObj = null;
					if (offers != null) {
						int size = offers.size();
						for (int index = 0; index < size; index++) {
							Object next3 = offers.get(index);
							if (nd.j.b(((r5.i) next3).a, "p1m")) {
								monthlySubscriptionObj = (r5.i) next3;
								break;
							}
						}
					}
					r5.i monthlySubscriptionObj2 = monthlySubscriptionObj;
					r5.i yearlySubscriptionObj = null;
					if (offers != null) {
						int size = offers.size();
						for (int index = 0; index < size; index++) {
							Object next4 = offers.get(index);
							if (nd.j.b(((r5.i) next4).a, "p1y")) {
								yearlySubscriptionObj = (r5.i) next4;
								break;
							}
						}
					}
					r5.i yearlySubscriptionObj2 = yearlySubscriptionObj;
					String monthlyPrice = "";
					if (monthlySubscriptionObj2 != null) {
						h2.d_2 mPriceTimeline = monthlySubscriptionObj2.d;
						if (mPriceTimeline != null) {
							ArrayList arrayList2 = mPriceTimeline.a_3;
							if (arrayList2 != null) {
								r5.h_2 mPricePhase = (r5.h_2) yc.i.z0(arrayList2);
								if (mPricePhase != null && (monthlyPrice = mPricePhase.a) == null) {
									monthlyPrice = "";
								}
							}
						}
					}
					String yearlyPrice = "";
					if (yearlySubscriptionObj2 != null) {
						h2.d_2 yPriceTimeline = yearlySubscriptionObj2.d;
						if (yPriceTimeline != null) {
							ArrayList arrayList3 = yPriceTimeline.a_3;
							if (arrayList3 != null) {
								r5.h_2 yPricePhase = (r5.h_2) yc.i.z0(arrayList3);
								if (yPricePhase != null && (yearlyPrice = yPricePhase.a) == null) {
									yearlyPrice = "";
								}
							}
						}
					}
					// Both prices go into one note, and either one may be an empty string.
					String foundPrices = storeUIFragment.n(R.string.store_ui_note, monthlyPrice, yearlyPrice);
					secondPrice.setText(foundPrices);
					monthlyButtonView.setEnabled(true);
					monthlyButtonView.setAlpha(1.0f);
					monthlyButtonView.setText(storeUIFragment.n(R.string.store_ui_monthly_button, monthlyPrice));
					yearlyButtonView.setEnabled(true);
					yearlyButtonView.setAlpha(1.0f);
					yearlyButtonView.setText(storeUIFragment.n(R.string.store_ui_yearly_button, yearlyPrice));
				} else {
					// On failure the description text is replaced with the connection error in
					// orange, and both buttons are dimmed and disabled.
					Log.e("StoreUIFragment", "Subscription details LiveData emitted null.");
					storeUIFragment.productDetails = null;
					ErrorStateBinding errorBinding = storeUIFragment.binding;
					nd.j.c(errorBinding);
					((TextView) errorBinding.descriptionText).setText(storeUIFragment.m(R.string.failed_to_connect_google_play_store));
					ErrorStateBinding errorBinding2 = storeUIFragment.binding;
					nd.j.c(errorBinding2);
					((TextView) errorBinding2.descriptionText).setTextColor(storeUIFragment.M().getColor(R.color.darkOrangeColor));
					monthlyButtonView.setEnabled(false);
					monthlyButtonView.setAlpha(0.5f);
					yearlyButtonView.setEnabled(false);
					yearlyButtonView.setAlpha(0.5f);
				}
				return p_2.a;
		}
	}
}
