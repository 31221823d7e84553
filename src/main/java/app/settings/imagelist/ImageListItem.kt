package app.settings.imagelist

/**
 * One row of the image-list dialog: its image and whether it is the current value.
 */
data class ImageListItem(val imageResId: Int, val checked: Boolean)
