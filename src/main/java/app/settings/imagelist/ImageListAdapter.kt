/*
 * Supplies rows for a list of ImageListItem, each showing an image and a radio button. getView
 * inflates the row layout only when no view is offered for reuse. It keeps the two child views in
 * an ImageListViewHolder stored as the view's tag, and on reuse reads that holder back instead of
 * searching again. If inflation throws, the row falls back to ArrayAdapter's default view.
 */
package app.settings.imagelist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.annotation.LayoutRes
import com.daldavel.android.sightsinging.R

/**
 * ListView アダプター.
 */
class ImageListAdapter private constructor(context: Context?, @field:LayoutRes private val layoutResId: Int, private val objects: ArrayList<ImageListItem>) : ArrayAdapter<ImageListItem>(context!!, layoutResId, objects) {

    /**
     * Public entry point that fixes the row layout; a null context fails at the !! in the primary
     * constructor.
     */
    constructor(context: Context?, objects: ArrayList<ImageListItem>) : this(context, R.layout.preference_image_list_item, objects)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // 表示する行のデータ
        val item = objects[position]
        val view: View
        val holder: ImageListViewHolder
        if (convertView == null) {
            // レイアウト XML から View を生成
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            try {
                view = inflater.inflate(layoutResId, parent, false)
                // ViewHolder を生成
                holder = ImageListViewHolder()
                holder.imageView = view.findViewById(R.id.item_image_view)
                holder.radioButton = view.findViewById(R.id.item_radio_button)
                // タグに ViewHolder インスタンスを設定
                view.tag = holder
            } catch (e: Exception) {
                // エラー
                e.printStackTrace()
                // デフォルト状態維持
                return super.getView(position, null, parent)
            }
        } else {
            view = convertView
            // タグから ViewHolder 取り出し
            holder = convertView.tag as ImageListViewHolder
        }

        // 値をセット
        holder.imageView?.setImageResource(item.imageResId)
        // The ?. calls skip any child that the layout did not contain.
        holder.radioButton?.isChecked = item.checked
        return view
    }
}
