/*
 * A list preference whose about alert shows a dialog with the steps-mode title and explanation,
 * both read from string resources.
 */
package com.daldavel.android.sightsinging.widget.preference.ssList

import android.content.Context
import android.util.AttributeSet

import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.displayAlertDialog

class StepsModePreference @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SSListPreference(context, attrs) {
    override fun showAboutAlert() {
        context.apply {
            // Passes the context itself as the dialog's owner, then the title, then the content.
            displayAlertDialog(
                this,
                this.resources.getString(R.string.about_steps_mode_alert_title),
                this.resources.getString(R.string.about_steps_mode_alert_content)
            )
        }
    }
}
