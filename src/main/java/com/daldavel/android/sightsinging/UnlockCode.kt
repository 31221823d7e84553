/*
 * Pairs unlock codes with strings; there is no reverse lookup.
 */
package com.daldavel.android.sightsinging

enum class UnlockCode(val value: String) {
    NONE("unlock-code-none"),
    BY_ALL_ITEM_AVERAGE("unlock-code-by-all-item-average"),
    BY_LAST_ITEM("unlock-code-by-last-item")
}
