/*
 * Lists product id suffixes, each constant carrying its string in value; unlike the drill enums it
 * has no reverse lookup from that string.
 */
package com.daldavel.android.sightsinging

enum class ProductIdSuffix(val value: String) {
    SETTING_FUNCTIONALITY("setting_functionality"),
    SUBSCRIPTION_ID_ONE_MONTH_A("subscription_one_month_1"),
    SUBSCRIPTION_ID_ONE_MONTH_B("subscription_one_month_2"),
    SUBSCRIPTION_ID_ONE_MONTH_C("subscription_one_month_2_5"),
    SUBSCRIPTION_ID_ONE_YEAR_A("subscription_one_year_20"),
    SUBSCRIPTION_ID_ONE_YEAR_B("subscription_one_year_25"),
    SUBSCRIPTION_ID_PREMIUM("prem");
}
