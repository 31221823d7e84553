/*
 * Draws each ImageListItem as a row with an image and a radio button. Inflated rows are reused
 * through a ViewHolder kept in the view's tag.
 */
package com.daldavel.android.sightsinging.widget.preference.imageList

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.RadioButton
import com.daldavel.android.sightsinging.R

class ImageListPreferenceAdapter(context: Context?, private val mLayoutResource: Int, private val mItems: List<ImageListItem>)
    : ArrayAdapter<ImageListItem>(context!!, mLayoutResource, mItems) {
    /**
     * Holds the looked-up child views so a recycled row skips findViewById; a field stays null if
     * the layout lacks that id.
     */
    class ViewHolder {
        var imageView: ImageView? = null
        var radioButton: RadioButton? = null
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        var viewHolder: ViewHolder
        // A null convertView means there is no row to reuse, so one is inflated and given a new
        // holder.
        if (convertView == null) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            try {
                view = inflater.inflate(mLayoutResource, parent, false)
                viewHolder = ViewHolder()
                viewHolder.imageView = view.findViewById(R.id.item_image_view)
                viewHolder.radioButton = view.findViewById(R.id.item_radio_button)
                view.tag = viewHolder
            } catch (e: Exception) {
                e.printStackTrace()
                // On failure it uses ArrayAdapter's default row, which gets no image or check
                // state.
                return super.getView(position, null, parent)
            }
        }
        else {
            viewHolder = convertView.tag as ViewHolder
        }
        val item: ImageListItem = mItems[position]
        // Both values are set on every call, so a reused row never keeps the previous item's image
        // or check.
        viewHolder.imageView?.setImageResource(item.resourceId)
        viewHolder.radioButton?.isChecked = item.isChecked
        // The view is non-null here, because it is either convertView or the row just inflated.
        return view!!
    }
}
