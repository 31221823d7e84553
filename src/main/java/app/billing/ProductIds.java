/*
 * Builds two product id lists once, when the class loads: one holding the setting-functionality id
 * and one holding six subscription ids, each passed through AppHelpers.I.
 */
package app.billing;

import app.util.AppHelpers;

import java.util.List;

import app.drill.SubscriptionSku;
import java.util.Arrays;
import java.util.Collections;

/**
 * Product id lists, each mapped through AppHelpers.I.
 */
public abstract class ProductIds {
    public static final List settingFunctionalityIds = Collections.singletonList(AppHelpers.I(SubscriptionSku.SETTING_FUNCTIONALITY));
    /**
     * Arrays.asList gives a fixed-size list backed by the array, so add or remove throws
     * UnsupportedOperationException.
     */
    public static final List subscriptionIds = Arrays.asList(new String[]{AppHelpers.I(SubscriptionSku.SUBSCRIPTION_ID_ONE_MONTH_A), AppHelpers.I(SubscriptionSku.SUBSCRIPTION_ID_ONE_MONTH_B), AppHelpers.I(SubscriptionSku.SUBSCRIPTION_ID_ONE_MONTH_C), AppHelpers.I(SubscriptionSku.SUBSCRIPTION_ID_ONE_YEAR_A), AppHelpers.I(SubscriptionSku.SUBSCRIPTION_ID_ONE_YEAR_B), AppHelpers.I(SubscriptionSku.SUBSCRIPTION_ID_PREMIUM)});
}
