/*
 * Shows a list preference dialog in which each choice is a row with an image and a radio button.
 * The factory stores the key the base fragment uses to find its preference, and
 * onPrepareDialogBuilder builds one item per entry value and hands the list to the adapter.
 */
package com.daldavel.android.sightsinging.widget.preference.imageList

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.preference.ListPreferenceDialogFragmentCompat
import com.daldavel.android.sightsinging.R
import java.util.ArrayList

class ImageListDialog: ListPreferenceDialogFragmentCompat() {
    companion object {

        @JvmStatic
        @Suppress("DEPRECATION")
        fun newInstance(key: String): ImageListDialog {
            val dialogFragment = ImageListDialog()
            val bundle = Bundle(1)
            bundle.putString(ARG_KEY, key)
            dialogFragment.arguments = bundle
            return dialogFragment

        }
    }

    /**
     * The cast throws if this dialog is opened for any other preference type.
     */
    override fun getPreference(): ImageListPreference {
        return super.getPreference() as ImageListPreference
    }

    override fun onPrepareDialogBuilder(builder: AlertDialog.Builder) {
        val list = ArrayList<ImageListItem>()
        // Row count follows entryValues, not imageResIds, so 3 values with 2 images still give 3
        // rows.
        val length = preference.entryValues.size
        for (i in 0 until length) {
            // Entries without a matching image get resource id 0
            list.add(ImageListItem(
                if (preference.imageResIds.size > i) preference.imageResIds[i] else 0,
                preference.entryValues[i] == preference.value
            ))
        }

        // The clicked row index matches the entryValues index, because rows were added in that
        // order.
        builder.setAdapter(
                ImageListPreferenceAdapter(context, R.layout.preference_image_list_item, list)
        ) { dialogInterface, i -> super.onClick(dialogInterface, i) }
        super.onPrepareDialogBuilder(builder)
    }
}
