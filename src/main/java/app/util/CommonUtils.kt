/*
 * Thin wrappers that forward to the app's Utils helpers and to AppHelpers, as top-level extensions
 * for Kotlin code and as static methods of CommonUtils for Java code. Most members only delegate.
 * The ones with logic are the rounding and argument checks, the document-name lookup, the alert
 * overloads that turn a null message into empty text, and the badge update, which reads the
 * current settings.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.media.MediaPlayer
import android.net.Uri
import android.provider.OpenableColumns
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import app.drill.DiagnosticReport
import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.convertDipToPx
import com.daldavel.android.sightsinging.convertPxToDip
import com.daldavel.android.sightsinging.displayAlertDialog
import com.daldavel.android.sightsinging.getColorWithAlpha as colorWithAlpha
import com.daldavel.android.sightsinging.getToolbarTextSize
import com.daldavel.android.sightsinging.handleOptionClick
import com.daldavel.android.sightsinging.setting.Setting
import java.util.Collections
import kotlin.math.roundToInt

// The app's common helpers (K's names for the helpers of com.daldavel.android.sightsinging's
// Utils.kt, which they call): top-level for Kotlin callers, CommonUtils for Java callers.

fun Float.dpToPx(): Float = convertDipToPx(this)

/**
 * The helper is imported under another name so that this call reaches it rather than this
 * extension itself.
 */
fun Context.getColorWithAlpha(@ColorRes colorId: Int, alpha: Double): Int = colorWithAlpha(colorId, alpha)

/** Flashes a cell's background and runs action in between. */
fun animateBackgroundColor(context: Context, background: GradientDrawable, action: () -> Unit) =
    handleOptionClick(context, background, action)

object CommonUtils {

    @JvmStatic
    fun getSetting(): Setting = AppHelpers.getSettings()

    @JvmStatic
    fun saveSetting(context: Context) = AppHelpers.storeSettings(context)

    @JvmStatic
    fun getLanguage(context: Context): String = AppHelpers.languageCode(context)

    @JvmStatic
    fun getGson(): com.google.gson.Gson = AppHelpers.defaultGson()

    @JvmStatic
    fun getThemeColor(context: Context): Int = AppHelpers.getThemeColor(context)

    @JvmStatic
    fun getLyricTextSize(context: Context): Float = getToolbarTextSize(context)

    @JvmStatic
    fun dpToPx(dp: Float): Float = convertDipToPx(dp)

    @JvmStatic
    fun toPixels(dp: Float): Float = convertDipToPx(dp)

    @JvmStatic
    fun pxToDp(px: Float): Float = convertPxToDip(px)

    // Math.round on a Float rounds halves up: 2.5 gives 3.0 and -2.5 gives -2.0.
    @JvmStatic
    fun roundPosition(x: Float): Float = Math.round(x).toFloat()

    // roundToInt also rounds halves up, and it throws IllegalArgumentException for NaN.
    @JvmStatic
    fun roundToInt(value: Double): Int = value.roundToInt()

    @JvmStatic
    fun roundToInt(value: Float): Int = value.roundToInt()

    // An Int needs no rounding, so it is returned as is.
    @JvmStatic
    fun roundToInt(value: Int): Int = value

    @JvmStatic
    fun getColorWithAlpha(context: Context, @ColorRes colorId: Int, alpha: Double): Int =
        context.getColorWithAlpha(colorId, alpha)

    @JvmStatic
    fun animateBackgroundColor(context: Context, background: GradientDrawable, action: () -> Unit) =
        handleOptionClick(context, background, action)

    // The list is fixed-size with one element; adding or removing an element throws
    // UnsupportedOperationException.
    @JvmStatic
    fun <T> listOf(element: T): List<T> = Collections.singletonList(element)

    @JvmStatic
    fun checkArgumentNonnegative(value: Int): Int {
        // require throws IllegalArgumentException for a negative value, so the caller gets either
        // the value back or an exception.
        require(value >= 0)
        return value
    }

    @JvmStatic
    fun <T> checkNotNull(reference: T?, message: Any): T {
        // The message is turned into text only when the reference is null.
        if (reference == null) throw NullPointerException(message.toString())
        return reference
    }

    @JvmStatic
    fun toDiagnosticLevel(report: DiagnosticReport): DiagnosticReport = AppHelpers.planReport(report)

    @JvmStatic
    fun openUrl(url: String, activity: Activity) = com.daldavel.android.sightsinging.openUrl(url, activity)

    /** A player for a raw sound, prepared. */
    @JvmStatic
    fun buildPlayer(context: Context, rawResId: Int): MediaPlayer? = MediaPlayer.create(context, rawResId)

    /** Display name of a document the user picked (empty when it has none). */
    @JvmStatic
    fun getFileName(context: Context, uri: Uri): String {
        // When query returns null, the name falls back to the Uri's last path segment. use closes
        // the cursor even on the early return.
        context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            // getColumnIndex gives -1 when the column is missing, and moveToFirst gives false for
            // an empty cursor; in either case the code falls through to the path segment.
            if (index >= 0 && cursor.moveToFirst()) return cursor.getString(index)
        }
        // A Uri without path segments gives the empty string.
        return uri.lastPathSegment ?: ""
    }

    /** Message dialog from string resources; a null title shows none. */
    @JvmStatic
    fun showMessageDialog(context: Context, title: Int?, message: Int, callbackOnOkButton: (() -> Unit)?) =
        displayAlertDialog(context, title, message, callbackOnOkButton)

    // A null message is shown as empty text, and the title is passed on as given.
    @JvmStatic
    fun showAlertDialog(context: Context, title: String?, message: String?) =
        displayAlertDialog(context, title, message ?: "")

    /**
     * Alert dialog from texts. defaults is the mask of the arguments the caller leaves at their
     * defaults: 8 leaves out the OK callback, 16 the OK button's text (always the plain OK here).
     */
    @JvmStatic
    fun showAlertDialog(context: Context, title: String?, message: String?, callbackOnOkButton: (() -> Unit)?, defaults: Int) =
        displayAlertDialog(context, title, message ?: "", if (defaults and 8 != 0) null else callbackOnOkButton)

    // Exported to Java as showAlertDialog$default; it passes the mask unchanged to the
    // five-argument showAlertDialog.
    @JvmStatic
    @JvmName("showAlertDialog\$default")
    fun showAlertDialogWithDefaults(context: Context, title: String?, message: String?, callbackOnOkButton: (() -> Unit)?, defaults: Int) =
        showAlertDialog(context, title, message, callbackOnOkButton, defaults)

    @JvmStatic
    fun showAlert(context: Context, title: String?, message: String?, callbackOnOkButton: (() -> Unit)?) =
        displayAlertDialog(context, title, message ?: "", callbackOnOkButton)

    // Works like showAlertDialog with a mask: bit 8 drops the OK callback.
    @JvmStatic
    fun showAlert(context: Context, title: String?, message: String?, callbackOnOkButton: (() -> Unit)?, defaults: Int) =
        showAlertDialog(context, title, message, callbackOnOkButton, defaults)

    /**
     * Shows today's number of exercises on the badge (hidden at 0, "---" from 1000), on the
     * background of the current mode.
     */
    @JvmStatic
    fun updateTodayCount(view: TextView?, context: Context) {
        val setting = getSetting()
        if (view == null) return
        view.background = context.getDrawable(
            when {
                // Flagged mode is checked first, so it keeps the yellow background even when scale
                // mode is also on.
                setting.inFlaggedMode() -> R.drawable.today_count_background_yellow
                setting.isScaleMode -> R.drawable.today_count_background_green
                else -> R.drawable.today_count_background
            }
        )
        val total = setting.getTodayCount()
        // For example, 0 hides the badge but keeps its space, 999 shows "999", and 1000 or more
        // shows "---".
        when {
            total == 0 -> view.visibility = View.INVISIBLE
            total >= 1000 -> {
                view.visibility = View.VISIBLE
                view.text = "---"
            }
            else -> {
                view.visibility = View.VISIBLE
                view.text = total.toString()
            }
        }
    }
}
