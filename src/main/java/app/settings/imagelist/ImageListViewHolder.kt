package app.settings.imagelist

import android.widget.ImageView
import android.widget.RadioButton

/**
 * The views of one image-list row, kept as the row's tag.
 */
class ImageListViewHolder {
    var imageView: ImageView? = null
    var radioButton: RadioButton? = null
}
