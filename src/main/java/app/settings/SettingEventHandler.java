package app.settings;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.billing.NoEvent;
import app.billing.ShowDialogEvent;
import app.billing.ShowToastEvent;
import app.billing.UiEvent;
import app.binding.ErrorStateBinding;
import app.session.DismissClick;
import app.session.HeaderUiState;
import app.session.LoadSettingFragment;
import app.session.ManageClick;
import app.session.OpenSubscriptionsUrl;
import app.session.PurchaseClick;
import app.session.RestoreClick;
import app.session.SettingEvent;
import app.store.RestoreManageDialogFragment;
import app.store.StoreDialogFragment;
import app.util.CommonUtils;

import b1.s_2;

import app.dispatch.n_2;

import com.daldavel.android.sightsinging.R;
import com.daldavel.android.sightsinging.setting.SettingActivity;
import com.google.android.gms.common.api.Status;

import g1.j0_2;

import app.prefs.t_2;

import java.util.HashMap;
import java.util.Locale;

import kotlin.p_2;

import app.tasks.q_2;

import nd.j;

public final class SettingEventHandler
        implements zd.i {
    public final SettingActivity activity;
    public final int kind;

    public SettingEventHandler(SettingActivity settingActivity, int type) {
        kind = type;
        activity = settingActivity;
    }

    /**
     * kind decides what value is. With 0 it is a SettingEvent, with 1 a HeaderUiState, and with
     * anything else a UiEvent. Every path that does not throw returns unit.
     */
    @Override
    public final Object d(Object value, cd.c_2 continuation) {
        int kind = this.kind;
        // -1 as an ARGB int is opaque white (0xFFFFFFFF); it is the text color of an enabled
        // purchase button.
        int whiteColor = -1;
        p_2 unit = p_2.a;
        SettingActivity activity = this.activity;
        int visible = 0;
        switch (kind) {
            case 0:
                {
                    SettingEvent event = (SettingEvent) value;
                    if (event instanceof DismissClick) {
                        new StoreDialogFragment().T(activity.p(), "StoreUI");
                    } else if (event instanceof RestoreClick) {
                        new RestoreManageDialogFragment().T(activity.p(), "RestoreManage");
                    } else if (event instanceof OpenSubscriptionsUrl) {
                        CommonUtils.openUrl("https://play.google.com/store/account/subscriptions", activity);
                    } else if (event instanceof LoadSettingFragment) {
                        int initialValue = SettingActivity.INITIAL_VALUE;
                        j0_2 fragmentManager = activity.p();
                        g1.a_2 transaction = new g1.a_2(fragmentManager);
                        transaction.i(R.id.settings, new SettingsFragment(), null);
                        transaction.d(false);
                    } else if (event instanceof PurchaseClick) {
                        // Finishing and then starting SettingActivity rebuilds the screen from a
                        // fresh instance.
                        activity.finish();
                        activity.startActivity(new Intent(activity, SettingActivity.class));
                    } else if (!(event instanceof ManageClick)) {
                        throw new n_2(false);
                    }
                    return unit;
                }
            case 1:
                {
                    HeaderUiState state = (HeaderUiState) value;
                    ErrorStateBinding headerBinding = activity.binding;
                    // binding is read again before every view update. If it is null at any step,
                    // the update stops partway and the views already changed keep their new state.
                    if (headerBinding == null) {
                        j.k("binding");
                        throw null;
                    }
                    View header = (LinearLayout) headerBinding.headerLayout;
                    boolean headerVisible = state.isHeaderVisible;
                    boolean purchaseEnabled = state.isPurchaseButtonEnabled;
                    // 0 is View.VISIBLE and 8 is View.GONE, so a hidden header takes no layout
                    // space.
                    header.setVisibility(headerVisible ? 0 : 8);
                    ErrorStateBinding dividerBinding = activity.binding;
                    if (dividerBinding == null) {
                        j.k("binding");
                        throw null;
                    }
                    ((View) dividerBinding.headerDivider).setVisibility(!state.isHeaderVisible ? 8 : visible);
                    ErrorStateBinding textBinding = activity.binding;
                    if (textBinding == null) {
                        j.k("binding");
                        throw null;
                    }
                    ((Button) textBinding.purchaseButton).setText(activity.getResources().getString(state.purchaseButtonTextResId));
                    // An enabled button gets the styled background, and a disabled one gets none.
                    ErrorStateBinding backgroundBinding = activity.binding;
                    if (backgroundBinding == null) {
                        j.k("binding");
                        throw null;
                    }
                    ((Button) backgroundBinding.purchaseButton).setBackground(purchaseEnabled ? activity.getDrawable(R.drawable.purchase_button_background) : null);
                    // Disabled text uses colorPrimaryDark so it stays readable on the missing
                    // background.
                    ErrorStateBinding colorBinding = activity.binding;
                    if (colorBinding == null) {
                        j.k("binding");
                        throw null;
                    }
                    ((Button) colorBinding.purchaseButton).setTextColor(!purchaseEnabled ? activity.getColor(R.color.colorPrimaryDark) : whiteColor);
                    ErrorStateBinding secondaryBinding = activity.binding;
                    if (secondaryBinding == null) {
                        j.k("binding");
                        throw null;
                    }
                    ((Button) secondaryBinding.secondaryButton).setText(activity.getResources().getString(state.secondaryButtonTextResId));
                    return unit;
                }
            default:
                {
                    UiEvent event = (UiEvent) value;
                    if (event instanceof ShowDialogEvent) {
                        CommonUtils.showAlertDialog(activity, null, ((ShowDialogEvent) event).message, null, 24);
                    } else if (event instanceof ShowToastEvent) {
                        // 0 is Toast.LENGTH_SHORT.
                        Toast.makeText(activity, ((ShowToastEvent) event).message, 0).show();
                    } else {
                        // NoEvent is the case that starts the in-app review request; any other
                        // unknown type throws.
                        if (!(event instanceof NoEvent)) {
                            throw new n_2(false);
                        }
                        int initialValue = SettingActivity.INITIAL_VALUE;
                        Context applicationContext = activity.getApplicationContext();
                        Context appContext = applicationContext.getApplicationContext();
                        // Falls back to the activity's application context when it reports none of
                        // its own.
                        Context context = appContext != null ? appContext : applicationContext;
                        Object[] logArgs = new Object[1];
                        t_2 reviewManagerHolder = new t_2(new na.g_2(context));
                        na.g_2 reviewManager = (na.g_2) reviewManagerHolder.v;
                        logArgs[0] = reviewManager.b;
                        s_2 logger = na.g_2.c;
                        logger.h("requestInAppReview (%s)", logArgs);
                        oa.i reviewService = reviewManager.a;
                        q_2 reviewTask;
                        // With no review service there is no service call. The task is built from
                        // an error Status with code -1, and the listener below is still attached.
                        if (reviewService == null) {
                            Object[] noArgs = new Object[0];
                            // Level 6 is Log.ERROR; the message is logged only when that level is
                            // loggable for the PlayCore tag.
                            if (Log.isLoggable("PlayCore", 6)) {
                                Log.e("PlayCore",
                                        s_2.k(logger.v,
                                        "Play Store app is either not installed or not the official version", noArgs));
                            }
                            Locale locale = Locale.getDefault();
                            Integer errorCode = -1;
                            HashMap errorMessages = pa.a_2.a;
                            Integer lookupCode = -1;
                            // Example: with code -1 the text is "Review Error(-1): " plus the
                            // table entry for -1 and its anchor, or just the prefix if -1 is
                            // absent.
                            String errorText = String.format(locale, "Review Error(%d): %s", errorCode,
                                    !errorMessages.containsKey(lookupCode) ? ""
                                    : (String) errorMessages.get(lookupCode)
                                    + " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#"
                                    + (String) pa.a_2.b.get(lookupCode) + ")");
                            Status status = new Status(-1, errorText, null, null);
                            reviewTask = z8.a_2.l(new na.a_2(status));
                        } else {
                            m9.j completionSource = new m9.j();
                            na.e_2 reviewRequest = new na.e_2(reviewManager, completionSource, completionSource);
                            oa.g_2 serviceCall = new oa.g_2(reviewService, completionSource, completionSource, reviewRequest);
                            // The call is posted, not run inline, so reviewTask may still be
                            // pending when the listener is attached.
                            reviewService.a().post(serviceCall);
                            reviewTask = completionSource.a;
                        }
                        j.e(reviewTask, "requestReviewFlow(...)");
                        reviewTask.i(new bb.s_2(reviewManagerHolder, 7, activity));
                    }
                    return unit;
                }
        }
    }
}
