/*
 * Builds the list preference dialog from image rows: one ImageListItem per entry value, marked
 * checked when that value equals the preference's current value. The rows are shown through
 * ImageListAdapter, with clicks sent to a DialogButtonListener.
 */
package app.settings.imagelist

import androidx.appcompat.app.AlertDialog
import androidx.preference.ListPreferenceDialogFragmentCompat
import app.diagnostic.DialogButtonListener
import com.daldavel.android.sightsinging.widget.preference.imageList.ImageListPreference

/**
 * Preference ダイアログ.
 */
class ImageListPreferenceFragment : ListPreferenceDialogFragmentCompat() {

    override fun onPrepareDialogBuilder(builder: AlertDialog.Builder) {
        val items = ArrayList<ImageListItem>()
        for (i in 0 until preference.entryValues.size) {
            // Images pair with entries by index; with four entry values and three image ids, the
            // fourth row gets 0.
            val imageResId = if (preference.imageResIds.size > i) preference.imageResIds[i] else 0
            items.add(ImageListItem(imageResId, preference.entryValues[i] == preference.value))
        }
        val adapter = ImageListAdapter(context, items)
        val onClickListener = DialogButtonListener(3, this)
        builder.setAdapter(adapter, onClickListener)
        super.onPrepareDialogBuilder(builder)
    }

    /**
     * Narrows the type so imageResIds is reachable; a preference of any other type throws
     * ClassCastException here.
     */
    override fun getPreference(): ImageListPreference {
        return super.getPreference() as ImageListPreference
    }
}
