/*
 * Pairs each product constant with its string id; the names do not follow the ids, for example
 * SUBSCRIPTION_ID_ONE_MONTH_C has id subscription_one_month_2_5.
 */
package app.drill;

public enum SubscriptionSku {
    SETTING_FUNCTIONALITY("setting_functionality"),
    SUBSCRIPTION_ID_ONE_MONTH_A("subscription_one_month_1"),
    SUBSCRIPTION_ID_ONE_MONTH_B("subscription_one_month_2"),
    SUBSCRIPTION_ID_ONE_MONTH_C("subscription_one_month_2_5"),
    SUBSCRIPTION_ID_ONE_YEAR_A("subscription_one_year_20"),
    SUBSCRIPTION_ID_ONE_YEAR_B("subscription_one_year_25"),
    SUBSCRIPTION_ID_PREMIUM("prem");

    public final String id;

    SubscriptionSku(String id) {
        this.id = id;
    }
}
