/*
 * Handles a check change in the drill mode dialog, choosing its behaviour from the kind passed at
 * construction. Kind 0 toggles the dialog's ModePreference between "mode-drill" and
 * "mode-standard". Kind 1 writes the boolean "drillIsMajor" to the default shared preferences, and
 * any other kind writes "drillIsOrdered". Each branch acts only when the new state differs from
 * what is stored, and then asks the fragment to refresh its UI.
 */
package app.settings.drill

import android.widget.CompoundButton
import androidx.preference.PreferenceManager
import app.util.CommonUtils
import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.widget.preference.ModePreference

/**
 * ドリル設定のチェック変更リスナー.
 * kind: 0 = モード, 1 = 長調/短調, それ以外 = 出題順
 */
class DrillSettingListener(private val fragment: DrillModeDialogFragment, private val kind: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(checkBox: CompoundButton, checked: Boolean) {
        when (kind) {
            0 -> {
                val preference = fragment.preference as ModePreference
                // Acts only on a real change. With "mode-standard" stored and the box checked,
                // false != true, so the switch goes ahead; a repeated event with "mode-drill"
                // already stored does nothing.
                if ((preference.value == "mode-drill") != checked) {
                    run {
                        if (checked) {
                            if (!fragment.isSettingEnabled) {
                                // アラート
                                val title = fragment.getString(R.string.setting_required_alert_title)
                                val message = fragment.getString(R.string.setting_required_alert_content)
                                CommonUtils.showAlertDialog(fragment.requireContext(), title, message)
                                // This leaves only the run block, so the value stays unchanged but
                                // updateUi below still runs.
                                return@run
                            }
                        }
                        (fragment.preference as ModePreference).setValue(if (checked) "mode-drill" else "mode-standard")
                        fragment.modeUpdated = true
                    }
                    fragment.updateUi()
                }
            }
            1 -> {
                // Checked means minor, so isMajor is the inverse; an absent key reads as major
                // (true).
                val isMajor = !checked
                val preferences = PreferenceManager.getDefaultSharedPreferences(fragment.requireContext())
                if (preferences.getBoolean("drillIsMajor", true) != isMajor) {
                    val editor = preferences.edit()
                    editor.putBoolean("drillIsMajor", isMajor)
                    editor.apply()
                    fragment.updateUi()
                }
            }
            else -> {
                val preferences = PreferenceManager.getDefaultSharedPreferences(fragment.requireContext())
                if (preferences.getBoolean("drillIsOrdered", true) != checked) {
                    val editor = preferences.edit()
                    editor.putBoolean("drillIsOrdered", checked)
                    editor.apply()
                    fragment.updateUi()
                }
            }
        }
    }
}
