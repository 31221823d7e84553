package app.billing;

import com.google.android.gms.internal.measurement.h5_2;

import java.util.List;

import app.drill.SubscriptionSku;
import java.util.Arrays;
import java.util.Collections;

/**
 * Product id lists, each mapped through h5_2.I.
 */
public abstract class ProductIds {
    public static final List settingFunctionalityIds = Collections.singletonList(h5_2.I(SubscriptionSku.SETTING_FUNCTIONALITY));
    /**
     * Six ids in a fixed order: one-month A to C, one-year A and B, then premium.
     */
    public static final List subscriptionIds = Arrays.asList(new String[]{h5_2.I(SubscriptionSku.SUBSCRIPTION_ID_ONE_MONTH_A), h5_2.I(SubscriptionSku.SUBSCRIPTION_ID_ONE_MONTH_B), h5_2.I(SubscriptionSku.SUBSCRIPTION_ID_ONE_MONTH_C), h5_2.I(SubscriptionSku.SUBSCRIPTION_ID_ONE_YEAR_A), h5_2.I(SubscriptionSku.SUBSCRIPTION_ID_ONE_YEAR_B), h5_2.I(SubscriptionSku.SUBSCRIPTION_ID_PREMIUM)});
}
