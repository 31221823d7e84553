/*
 * Shows a list of notes in a given key as a static picture inside a dialog. The arguments or saved
 * state supply the notes and key to onCreateDialog, which inflates the layout and has the
 * container view render them. After 100 ms the container is drawn onto a bitmap, and that bitmap
 * is shown in an ImageView. The OK button stays invisible until this snapshot succeeds. If the
 * snapshot fails, the dialog is dismissed.
 */
package com.daldavel.android.sightsinging.dynamicscoreimage

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import com.daldavel.android.sightsinging.Key
import com.daldavel.android.sightsinging.Note
import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.databinding.DynamicScoreImageFragmentBinding

class DynamicScoreImageFragment: DialogFragment() {
    private var _binding: DynamicScoreImageFragmentBinding? = null
    private val binding get() = _binding!!

    private lateinit var customView: View
    private lateinit var dynamicScoreImageContainerView: DynamicScoreImageContainerView
    private lateinit var dynamicScoreImageView: ImageView
    private lateinit var okButton: Button
    private lateinit var notes: List<Note>
    private lateinit var key: Key

    companion object {
        fun newInstance(notes: List<Note>, key: Key): DynamicScoreImageFragment {
            // Arguments use the keys "notes" and "key", while onSaveInstanceState writes
            // "bundleKeyNotes" and "bundleKeyKey". onCreateDialog reads whichever pair matches how
            // it was created.
            val args =  Bundle().apply {
                putParcelableArrayList("notes", notes as ArrayList<Note>)
                putString("key", key.value)
            }
            val fragment = DynamicScoreImageFragment()
            fragment.arguments = args

            return fragment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A fresh dialog reads the factory arguments, and a recreated one reads the state saved in
        // onSaveInstanceState. A missing value in either source throws on the `!!`.
        if (savedInstanceState == null) {
            notes = arguments?.getParcelableArrayList<Note>("notes")!!.toList()
            key = Key.fromString(arguments?.getString("key"))!!
        }
        else {
            notes = savedInstanceState.getParcelableArrayList<Note>("bundleKeyNotes")!!.toList()
            key = Key.fromString(savedInstanceState.getString("bundleKeyKey"))!!
        }

        // The layout is inflated here, not in onCreateView, so onCreateView only returns
        // customView and depends on this method having run first.
        _binding = DynamicScoreImageFragmentBinding.inflate(layoutInflater)
        customView = binding.root
        dynamicScoreImageContainerView = binding.dynamicScoreContainerView
        // The container draws the score with child fragments. Its pixels are only copied later,
        // once the delayed task runs.
        dynamicScoreImageContainerView.render(childFragmentManager, this.notes, this.key)
        dynamicScoreImageView = binding.dynamicScoreImageView
        okButton = binding.okButton
        okButton.setOnClickListener {
            dialog?.dismiss()
        }
        // INVISIBLE keeps the button's space in the layout, so the dialog does not resize when the
        // image is ready and the button appears.
        okButton.visibility = View.INVISIBLE

        // Draw the rendered container into a bitmap after a short delay.
        Handler(Looper.getMainLooper()).postDelayed({
            // If the container has not been laid out, its width or height is 0, createBitmap
            // throws, and the catch dismisses the dialog instead of showing an empty image.
            try {
                val width = dynamicScoreImageContainerView.width
                val height = dynamicScoreImageContainerView.height
                // For example, a 1080×600 container gives a 1080×600 ARGB_8888 bitmap of 4 bytes
                // per pixel, about 2.6 MB.
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

                val canvas = Canvas(bitmap)
                dynamicScoreImageContainerView.draw(canvas)

                dynamicScoreImageView.setImageBitmap(bitmap)
                dynamicScoreImageView.adjustViewBounds = true

                okButton.visibility = View.VISIBLE
            } catch (e: Exception) {
                Log.e("DynamicScoreImage", "[Error] Failed to render a bitmap image for dynamic score image.")
                e.printStackTrace()
                dialog?.dismiss()
            }
        }, 100)

        val dialog = Dialog(requireContext())
        dialog.window?.setBackgroundDrawableResource(R.drawable.background_with_border)
        // Touches outside the dialog are ignored, so the OK button is the dialog's own way to
        // close it.
        dialog.setCanceledOnTouchOutside(false)

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return customView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelableArrayList("bundleKeyNotes", ArrayList(notes))
        outState.putString("bundleKeyKey", key.value)
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            // This runs in onStart because the dialog window exists by then. It widens the window
            // to the full screen width and fits its height to the content.
            it.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT, // Full width
                ViewGroup.LayoutParams.WRAP_CONTENT  // Wrap content height
            )
        }
    }
}
