/*
 * A settings entry whose attached button resets custom tempo data and saves it. Binding wires the
 * button's click to a handler. That handler reloads stored settings, resets the level manager's
 * tempo data, saves, then shows a confirmation dialog.
 */
package com.daldavel.android.sightsinging.widget.preference

import android.content.Context
import android.util.AttributeSet

import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder

import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.displayAlertDialog
import com.daldavel.android.sightsinging.setting
import com.daldavel.android.sightsinging.setting.SettingStore
import com.daldavel.android.sightsinging.storeSetting

class ResetTempoPreference @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    Preference(context, attrs) {
    init {
        // Supplies the extra widget view holding the reset button that binding looks up by id.
        widgetLayoutResource = R.layout.preference_reset_tempo
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        holder.findViewById(R.id.reset_tempo_button)?.apply {
            setOnClickListener { resetTempoButtonClicked() }
        }
    }

    private fun resetTempoButtonClicked() {
        // The screen's own changes are in the preferences only; load them before storing.
        SettingStore.get().load(context)
        setting.levelManager.initializeCustomTempoData()
        context.apply {
            // Saving comes after the reset, so the cleared tempo data is what gets written.
            storeSetting(this)
            displayAlertDialog(
                this,
                this.resources.getString(R.string.resetTempo_title),
                this.resources.getString(R.string.reset_tempo_alert_content),
            )
        }
    }
}
