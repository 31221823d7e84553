/*
 * Collects three flows for SettingActivity, with kind choosing which. Kind 0 turns SettingsEvent
 * values into dialogs, navigation or a restart. Kind 1 applies a HeaderUiState to the purchase
 * header views. Any other kind shows UiEvent messages or starts an in-app review. Every branch
 * returns Unit without suspending, and an event of an unhandled subclass throws
 * NoWhenBranchMatchedException. The activity's binding must be set before a header state arrives.
 */
package app.settings;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.billing.NoEvent;
import app.billing.ShowDialogEvent;
import app.billing.ShowToastEvent;
import app.billing.UiEvent;
import app.session.DismissClick;
import app.session.HeaderUiState;
import app.session.LoadSettingFragment;
import app.session.ManageClick;
import app.session.OpenUrl;
import app.session.PurchaseClick;
import app.session.RestoreClick;
import app.session.SettingsEvent;
import app.store.RestoreManageDialogFragment;
import app.store.StoreDialogFragment;
import app.util.CommonUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.daldavel.android.sightsinging.R;
import com.daldavel.android.sightsinging.databinding.ActivitySettingsBinding;
import com.daldavel.android.sightsinging.setting.SettingActivity;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.FlowCollector;

public final class SettingEventHandler
        implements FlowCollector<Object> {
    public final SettingActivity activity;
    public final int kind;

    public SettingEventHandler(SettingActivity settingActivity, int type) {
        kind = type;
        activity = settingActivity;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        int kind = this.kind;
        // -1 is 0xFFFFFFFF, opaque white as an Android ARGB color int. It is used as the enabled
        // purchase button's text color.
        int whiteColor = -1;
        Unit unit = Unit.INSTANCE;
        SettingActivity activity = this.activity;
        // 0 is View.VISIBLE. The 8 used below is View.GONE.
        int visible = 0;
        switch (kind) {
            case 0:
                {
                    SettingsEvent event = (SettingsEvent) value;
                    // DismissClick opens the store dialog and RestoreClick opens the
                    // restore/manage dialog. Each dialog is shown under its own tag in the
                    // activity's fragment manager.
                    if (event instanceof DismissClick) {
                        new StoreDialogFragment().show(activity.getSupportFragmentManager(), "StoreUI");
                    } else if (event instanceof RestoreClick) {
                        new RestoreManageDialogFragment().show(activity.getSupportFragmentManager(), "RestoreManage");
                    } else if (event instanceof OpenUrl) {
                        // OpenUrl opens a fixed subscriptions address, and no field of the event
                        // is read.
                        CommonUtils.openUrl("https://play.google.com/store/account/subscriptions", activity);
                    } else if (event instanceof LoadSettingFragment) {
                        int initialValue = SettingActivity.INITIAL_VALUE;
                        FragmentManager fragmentManager = activity.getSupportFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        // replace, rather than add, keeps a single SettingsFragment in the
                        // settings container however often this event arrives.
                        transaction.replace(R.id.settings, new SettingsFragment(), null);
                        transaction.commit();
                    } else if (event instanceof PurchaseClick) {
                        // PurchaseClick restarts the screen. The current activity finishes and a
                        // fresh SettingActivity starts, so the whole screen is rebuilt.
                        activity.finish();
                        activity.startActivity(new Intent(activity, SettingActivity.class));
                    } else if (!(event instanceof ManageClick)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    return unit;
                }
            case 1:
                {
                    HeaderUiState state = (HeaderUiState) value;
                    ActivitySettingsBinding headerBinding = activity.binding;
                    // binding is checked again before each view update. If it is unset, the first
                    // check throws before any view changes.
                    if (headerBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    View header = (LinearLayout) headerBinding.purchaseButtonContainer;
                    boolean headerVisible = state.isHeaderVisible;
                    boolean purchaseEnabled = state.isPurchaseButtonEnabled;
                    // A hidden header is GONE (8), so it takes no layout space. The divider
                    // follows the same isHeaderVisible flag.
                    header.setVisibility(headerVisible ? 0 : 8);
                    ActivitySettingsBinding dividerBinding = activity.binding;
                    if (dividerBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((View) dividerBinding.purchaseButtonContainerDivider).setVisibility(!state.isHeaderVisible ? 8 : visible);
                    ActivitySettingsBinding textBinding = activity.binding;
                    if (textBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((Button) textBinding.purchaseButton).setText(activity.getResources().getString(state.purchaseButtonTextResId));
                    ActivitySettingsBinding backgroundBinding = activity.binding;
                    if (backgroundBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((Button) backgroundBinding.purchaseButton).setBackground(purchaseEnabled ? activity.getDrawable(R.drawable.purchase_button_background) : null);
                    ActivitySettingsBinding colorBinding = activity.binding;
                    if (colorBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((Button) colorBinding.purchaseButton).setTextColor(!purchaseEnabled ? activity.getColor(R.color.colorPrimaryDark) : whiteColor);
                    ActivitySettingsBinding secondaryBinding = activity.binding;
                    if (secondaryBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((Button) secondaryBinding.restoreManageButton).setText(activity.getResources().getString(state.manageButtonTextResId));
                    return unit;
                }
            default:
                {
                    UiEvent event = (UiEvent) value;
                    if (event instanceof ShowDialogEvent) {
                        // ShowDialogEvent passes its message to showAlertDialog. ShowToastEvent
                        // shows its message as a toast with duration 0, which is
                        // Toast.LENGTH_SHORT.
                        CommonUtils.showAlertDialog(activity, null, ((ShowDialogEvent) event).message, null, 24);
                    } else if (event instanceof ShowToastEvent) {
                        Toast.makeText(activity, ((ShowToastEvent) event).message, 0).show();
                    } else {
                        // NoEvent is the last accepted type and starts the in-app review request.
                        // Any other UiEvent subclass throws.
                        if (!(event instanceof NoEvent)) {
                            throw new NoWhenBranchMatchedException();
                        }
                        int initialValue = SettingActivity.INITIAL_VALUE;
                        Context applicationContext = activity.getApplicationContext();
                        Context appContext = applicationContext.getApplicationContext();
                        // Uses the application context's own getApplicationContext when it is not
                        // null, and otherwise falls back to the first context.
                        Context context = appContext != null ? appContext : applicationContext;
                        ReviewManager reviewManager = ReviewManagerFactory.create(context);
                        Task<ReviewInfo> reviewTask = reviewManager.requestReviewFlow();
                        // Once the request answers, the review flow runs; when it ends, the version
                        // is recorded as prompted (SettingReviewCallbacks).
                        reviewTask.addOnCompleteListener(task -> {
                            // If the request fails, it is dropped: no review flow is launched and
                            // the completion callback never runs.
                            if (task.isSuccessful()) {
                                reviewManager.launchReviewFlow(activity, task.getResult())
                                        .addOnCompleteListener(new SettingReviewCallbacks(activity));
                            }
                        });
                    }
                    return unit;
                }
        }
    }
}
