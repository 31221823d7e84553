/*
 * Declares only a private key string for the intro dialog.
 */
package com.daldavel.android.sightsinging.appinfo

private const val DIALOG_INTRO = "DialogIntro"
