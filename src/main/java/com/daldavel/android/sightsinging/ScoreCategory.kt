/*
 * Pairs red, yellow and green score categories with strings; there is no reverse lookup.
 */
package com.daldavel.android.sightsinging

enum class ScoreCategory(val value: String) {
    RED("score-category-red"),
    YELLOW("score-category-yellow"),
    GREEN("score-category-green")
}
