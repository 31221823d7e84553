/*
 * Pairs a drawable resource ID with a string resource ID for one intro page.
 */
package com.daldavel.android.sightsinging.popups.introduction

data class IntroContent (
    val drawableId: Int,
    val descriptionStringId: Int
)
