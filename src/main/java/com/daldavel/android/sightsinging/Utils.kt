/*
 * Shared helpers for the app's screens: merging two LiveData sources, opening a URL through an
 * intent, showing alert dialogs, picking the toolbar text size, flashing a cell's background and
 * converting between dip and pixels. The flash path runs on the main looper: showFlashEffect
 * schedules handleOptionClick twice, and each call starts an animation toward translucent light
 * yellow, runs its callback, then starts an animation back to the background color. Both
 * animations change the "color" property of the same GradientDrawable, which must therefore be the
 * drawable actually shown by the cell.
 */
package com.daldavel.android.sightsinging

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.TypedValue
import androidx.annotation.ColorRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

private const val TAG = "Utils"

/**
 * Each emission from either source calls block with the current values of both, so a source that
 * has not emitted yet is passed as null. The result has no value until one source emits.
 */
fun <T, K, R> LiveData<T>.combineWith(
    liveData: LiveData<K>,
    block: (T?, K?) -> R
): LiveData<R> {
    val result = MediatorLiveData<R>()
    result.addSource(this) {
        result.value = block(this.value, liveData.value)
    }
    result.addSource(liveData) {
        result.value = block(this.value, liveData.value)
    }
    return result
}

/** Functions about open a link */

fun openUrl(url: String, activity: Activity) {
    val intent = Intent(Intent.ACTION_VIEW).apply {
        data = Uri.parse(url)
    }
    // If no installed app can handle the URL, the failure is only logged and nothing is shown to
    // the user.
    try {
        activity.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        Log.e(TAG, "Failed to open an url: $url")
    }
}

/** Functions about alert dialogue */

fun displayAlertDialog(
    context: Context,
    title: Int?,
    message: Int,
    callbackOnOkButton: (() -> Unit)? = null
) {
    // A null title id leaves the dialog without a title. Both ids are resolved to strings and
    // passed to the String overload, which uses its default OK button text.
    val titleString =  if (title != null) context.resources.getString(title) else null
    val messageString = context.resources.getString(message)
    displayAlertDialog(context, titleString, messageString, callbackOnOkButton)
}

/**
 * The callback runs only when the positive button is pressed. Touching outside the dialog does not
 * dismiss it.
 */
fun displayAlertDialog(
    context: Context,
    title: String?,
    message: String,
    callbackOnOkButton: (() -> Unit)? = null,
    okButtonText: Int = R.string.ok,
) {
    val alertDialog = AlertDialog.Builder(context)
    if (title != null) alertDialog.setTitle(title)
    alertDialog.setMessage(message)
    alertDialog.setPositiveButton(okButtonText) { _, _ ->
        callbackOnOkButton?.invoke()
    }
    val dialog = alertDialog.create()
    dialog.window?.setBackgroundDrawableResource(R.drawable.background_with_border)
    dialog.setCanceledOnTouchOutside(false)
    dialog.show()
}

/** Text Size */

fun getToolbarTextSize(context: Context): Float {
    // Returns 18 when getLanguage gives "ja", and 20 for every other value.
    return if (getLanguage(context) == "ja") 18f else 20f
}

/** Flash Effect (for Session Fragments) */

fun showFlashEffect(context: Context, background: GradientDrawable) {
    // The first flash starts 300 ms after the call. The second is posted from the first flash's
    // callback, so it starts about 900 ms after the call.
    val delayMillis = 300L
    Handler(Looper.getMainLooper()).postDelayed({
        handleOptionClick(context, background) {
            // Flash once more after 600 ms.
            Handler(Looper.getMainLooper()).postDelayed({
                handleOptionClick(context, background) {}
            }, 600L)
        }
    }, delayMillis)
}

/**
 * The two animators are started back to back in the same call, and funcToExecute runs
 * synchronously between their start calls.
 */
fun handleOptionClick(context: Context, background: GradientDrawable, funcToExecute: () -> Unit) {
    animateCellBackgroundOnClick(context, background)
    funcToExecute.invoke()
    animateCellBackgroundAfterClick(context, background)
}

private fun animateCellBackgroundOnClick(context: Context, background: GradientDrawable) {
    val colorFrom = ContextCompat.getColor(context, R.color.backgroundColor)
    val colorTo = context.getColorWithAlpha(R.color.lightYellowColor, 0.7)
    ObjectAnimator.ofObject(background, "color", ArgbEvaluator(), colorFrom, colorTo)
        .setDuration(100).start()
}

private fun animateCellBackgroundAfterClick(context: Context, background: GradientDrawable) {
    val colorFrom = context.getColorWithAlpha(R.color.lightYellowColor, 0.7)
    val colorTo = ContextCompat.getColor(context, R.color.backgroundColor)
    ObjectAnimator.ofObject(background, "color", ArgbEvaluator(), colorFrom, colorTo)
        .setDuration(500).start()
}

/**
 * Alpha is a fraction of 255 truncated to an integer: 0.7 gives 255 × 0.7 = 178.5, which becomes
 * 178.
 */
fun Context.getColorWithAlpha(@ColorRes colorId: Int, alpha: Double): Int {
    val alphaInt = (255 * alpha).toInt()
    return ColorUtils.setAlphaComponent(ContextCompat.getColor(this, colorId), alphaInt)
}

/** Translate dip unit to pixel unit. */
fun convertDipToPx(dip: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, Resources.getSystem().displayMetrics)

/** Translate pixel unit to dip unit. */
fun convertPxToDip(px: Float): Float = px / convertDipToPx(1f)
