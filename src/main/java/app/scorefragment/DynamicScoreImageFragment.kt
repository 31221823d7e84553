/*
 * Shows a dialog that lays a drill's notes out as a series of stave fragments, one per score
 * image. The notes, key and slur map come from the arguments bundle, or from saved state, through
 * restoreState in onCreate. onSaveInstanceState writes them back under the same keys. In
 * onViewCreated, stale "staveN" children are removed, the notes are split into groups by position,
 * and slur x coordinates are shifted into each group's section. Then one StaveContainerFragment
 * per group is added with its own bundle. The binding exists only between onCreateView and
 * onDestroyView, so every binding!! must fall inside that window.
 */
package app.scorefragment

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import app.binding.FragmentIntroBinding
import app.dialog.ActionClickListener
import app.drill.Key
import app.drill.Note
import app.score.SlurData
import app.score.SlurDataEntry
import app.util.CommonUtils
import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.dynamicscoreimage.DynamicScoreImageContainerView
import androidx.viewbinding.ViewBindings
import app.util.AppHelpers
import kotlin.math.floor

@Suppress("unused")
class DynamicScoreImageFragment() : DialogFragment() {
    // Instance fields
    lateinit var notes: List<Note>
    lateinit var key: Key
    /**
     * Rebuilt in restoreState from slurDataMapKeys and slurDataMapValues, which are zipped
     * pairwise. The key is the note's index in notes.
     */
    lateinit var slurDataMap: Map<Int, SlurData>
    lateinit var slurDataMapKeys: List<Int>
    lateinit var slurDataMapValues: List<SlurData>
    
    private var _binding: FragmentIntroBinding? = null
    private val binding get() = _binding
    
    /**
     * The bundle keys here must match the ones restoreState reads, because onCreate passes the
     * saved bundle to restoreState in place of the arguments.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelableArrayList("notes", ArrayList(notes))
        outState.putString("key", key.value)
        outState.putIntegerArrayList("slurDataMapKeys", ArrayList(slurDataMapKeys))
        outState.putParcelableArrayList("slurDataMapValues", ArrayList(slurDataMapValues))
    }

    override fun onStart() {
        super.onStart()
        // The size is set here rather than in onCreateDialog so that the dialog fills the screen
        // width and wraps its height. The !! throws if the dialog has no window.
        dialog?.let {
            it.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }
    
    /**
     * The ok button starts invisible and is shown only after the container has been laid out. This
     * keeps it from being pressed before the staves have been added.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (binding!!.tertiaryView as Button).visibility = View.INVISIBLE
        
        (binding!!.tertiaryView as Button).setOnClickListener(ActionClickListener(10, this))
        
        val containerView = binding!!.primaryView as DynamicScoreImageContainerView
        val mImageHeight = containerView.imageHeight
        val mScoreImageCount = containerView.scoreImageCount
        
        val fragmentManager = childFragmentManager
        
        val mNotes = notes
        val mKey = key
        val mSlurDataMap = slurDataMap
        
        val actualBarsCount = AppHelpers.getSettings().actualBarsCount()
        
        val fragmentTransaction = fragmentManager.beginTransaction()
        // This is the number of "staveN" tags that could be left from an earlier pass. For
        // example, 10 bars gives (10 + 3) / 4 = 3, so stave0 to stave2 are removed, and 4 or fewer
        // bars gives 1.
        val staveTotal = if (actualBarsCount <= 4) 1 else (actualBarsCount + 3) / 4
        
        // Remove any preexisting stave fragments
        for (i in 0 until staveTotal) {
            val fragment = fragmentManager.findFragmentByTag(
                "stave${i}"
            )
            if (fragment != null) {
                fragmentTransaction.remove(fragment)
            }
        }
        // The removals are committed in a transaction of their own, before the transaction that
        // adds staves, so new fragments under the same tags do not sit beside stale ones.
        fragmentTransaction.commit()
        
        // group notes by stave
        
        val setting = AppHelpers.getSettings()
        
        val totalBars = setting.actualBarsCount()
        val keysToGroupToNotesMap = LinkedHashMap<Int, java.util.ArrayList<Note>>()
        val groupToSlurDataMap:LinkedHashMap<Int /*key: group */, LinkedHashMap<Int /*key: index in group */, SlurData>> = LinkedHashMap()
        
        // indexInGroup restarts at 0 whenever a note falls into a new group. This makes slur keys
        // relative to each stave's own note list.
        var prevGroup = 0
        var indexInGroup = 0
        for ((index, note) in mNotes.withIndex()) {
            // A group spans barLengthInQuarters × 4 position units. For example, with a bar length
            // of 4 this is 16, so position 20 gives floor(20 / 16) = 1.
            val group = floor(note.position / (AppHelpers.barLengthInQuarters(AppHelpers.getSettings().actualTimeSignature()) * 4.0)).toInt()
            
            if (group != prevGroup) {
                indexInGroup = 0
            }
            
            if (!keysToGroupToNotesMap.containsKey(group)) {
                keysToGroupToNotesMap[group] = arrayListOf()
            }
            if (!groupToSlurDataMap.containsKey(group)) {
                groupToSlurDataMap[group] = LinkedHashMap()
            }
            
            // adjust the note position, so each group has the position within their context
            val groupNotes = keysToGroupToNotesMap[group]!!
            val groupLength = AppHelpers.barLengthInQuarters(AppHelpers.getSettings().actualTimeSignature()) * 4.0
            val noteCopy = Note.copyOf(note)
            // Each note is copied before its position is shifted, so the caller's notes list keeps
            // absolute positions. With the numbers above, position 20 in group 1 becomes 20 − 16 =
            // 4.
            noteCopy.position -= group * groupLength
            groupNotes.add(noteCopy)
            
            // register slur data, if any
            val slurData = mSlurDataMap[index]
            if (slurData != null) {
                
                val slurStart = slurData.start
                val slurEnd = slurData.end
                // A section is dpToPx(imageHeight × scoreImageCount) pixels wide, and floor(x /
                // section) is the section an x coordinate falls in. assignStart means the slur
                // starts one section before this group, and assignEnd means it ends one section
                // after.
                val assignStart = floor(slurStart.x / CommonUtils.dpToPx(mImageHeight.toFloat() * mScoreImageCount)).toInt() == group - 1
                val assignEnd = floor(slurEnd.x / CommonUtils.dpToPx(mImageHeight.toFloat() * mScoreImageCount)).toInt() == group + 1
                
                // Does the slur start in this image?
                val newSlurStart = if (assignStart) {
                    val sectionLength = CommonUtils.dpToPx(mScoreImageCount.toFloat() * mImageHeight.toFloat())
                    slurStart.x % sectionLength - sectionLength.toDouble()
                }
                else if (floor(slurStart.x / CommonUtils.dpToPx(mImageHeight.toFloat() * mScoreImageCount)).toInt() == group) {
                    val sectionLength = CommonUtils.dpToPx(mScoreImageCount.toFloat() * mImageHeight.toFloat())
                    slurStart.x % sectionLength
                }
                else {
                    println("[Warning] Invalid 'slurData.start.x' in $slurData")
                    0.0
                }
                
                // Does the slur end in this image?
                val newSlurEnd = if (floor(slurEnd.x / CommonUtils.dpToPx(mImageHeight.toFloat() * mScoreImageCount)).toInt() == group) {
                    val sectionLength = CommonUtils.dpToPx(mScoreImageCount.toFloat() * mImageHeight.toFloat())
                    slurEnd.x % sectionLength
                }
                else if (assignEnd) {
                    val sectionLength = CommonUtils.dpToPx(mScoreImageCount.toFloat() * mImageHeight.toFloat())
                    slurEnd.x % sectionLength + sectionLength.toDouble()
                }
                else {
                    println("[Warning] Invalid 'slurData.end.x' in $slurData")
                    0.0
                }
                
                // put into map
                groupToSlurDataMap
                    .getOrPut(group) {
                        LinkedHashMap()
                    }[indexInGroup] = SlurData(
                    SlurDataEntry.withX(slurStart, newSlurStart),
                    SlurDataEntry.withX(slurEnd, newSlurEnd),
                    slurData.middleNoteY,
                )
            }
            
            // Increase Indexes
            
            indexInGroup++
            prevGroup = group
        }
        
        val fragmentTransaction2 = fragmentManager.beginTransaction()
        
        // This is the number of staves to add. For example, 10 bars with 4 bars per image gives
        // ceil(2.5) = 3 staves. The last stave gets 10 − 2 × 4 = 2 bars, and the others get 4
        // each.
        val keys = Math.ceil(totalBars / mScoreImageCount.toDouble()).toInt()
        for (i in 0 until keys) {
            val isFirst = i == 0
            val isLast = i == keys - 1
            val barsCount = if (isLast) totalBars - (keys - 1) * mScoreImageCount else mScoreImageCount
            
            // Add a Stave fragment
            val notes = keysToGroupToNotesMap.getValue(i)
            val timeSignature = setting.actualTimeSignature()
            val group = groupToSlurDataMap.getValue(i)
            val staveArguments = Bundle()
            staveArguments.putBoolean("asFirst", isFirst)
            staveArguments.putBoolean("asLast", isLast)
            staveArguments.putInt("barsCount", barsCount)
            staveArguments.putParcelableArrayList("notes", ArrayList(notes))
            staveArguments.putString("key", mKey.value)
            staveArguments.putString("timeSignature", timeSignature.value)
            // Each stave is built read-only with every note shown. Its slur map is sent as two
            // parallel lists, because StaveContainerFragment rebuilds it by zipping them.
            staveArguments.putBoolean("viewOnlyMode", true)
            staveArguments.putString("notesHiddenMode", "notes-hidden-mode-show-all")
            staveArguments.putIntegerArrayList("slurDataMapKeys", ArrayList(group.keys))
            staveArguments.putParcelableArrayList("slurDataMapValues", ArrayList(group.values))
            val f = StaveContainerFragment()
            f.arguments = staveArguments
            fragmentTransaction2.add(
                R.id.fragment_container,
                f,
                "stave$i",
            )
        }
        
        fragmentTransaction2.commit()
        
        // Size
        val params = containerView.layoutParams
        // Height grows by a fixed 144 dp per stave. Width is based on at most 4 bars, plus fixed
        // extra dp.
        params.height = CommonUtils.dpToPx(
            keys * 144f
        ).toInt()
        params.width = CommonUtils.dpToPx(
            kotlin.math.min(totalBars, 4) * 240f + 150f + 16f
        ).toInt()
        
        (binding!!.primaryView as DynamicScoreImageContainerView).post {
            (binding!!.tertiaryView as Button).visibility = View.VISIBLE
        }
    }
    
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.setBackgroundDrawableResource(R.drawable.background_with_border)
        
        // Touches outside the dialog do not dismiss it, so it can only be closed through its own
        // controls.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }
    
    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    fun restoreState(tempArguments: Bundle) {
        val sdkInt = Build.VERSION.SDK_INT
        // API 33 added the typed getParcelableArrayList, and older versions use the deprecated
        // untyped form. On those older versions a missing list becomes empty.
        notes = if (sdkInt >= 33) {
            tempArguments.getParcelableArrayList("notes", Note::class.java) as List<Note>
        } else {
            tempArguments.getParcelableArrayList<Note>("notes") ?: listOf()
        }
        val tempKeyName = tempArguments.getString("key")
        // A missing key name, or one that Key.resolve cannot match, throws
        // IllegalArgumentException, so the fragment cannot be created without a valid key.
        if (tempKeyName == null) {
            // key must always be set
            throw IllegalArgumentException("[Error] Key must be provided in the arguments bundle.")
        }
        key = Key.resolve(tempKeyName) ?: throw IllegalArgumentException("[Error] Key must be provided in the arguments bundle.")
        slurDataMapKeys = if (sdkInt >= 33) {
            tempArguments.getParcelableArrayList("slurDataMapKeys", Int::class.javaObjectType) as List<Int>
        } else {
            tempArguments.getParcelableArrayList<Parcelable>("slurDataMapKeys") as List<Int>? ?: listOf()
        }
        slurDataMapValues = if (sdkInt >= 33) {
            tempArguments.getParcelableArrayList("slurDataMapValues", SlurData::class.java) as List<SlurData>
        } else {
            tempArguments.getParcelableArrayList<SlurData>("slurDataMapValues") ?: listOf()
        }
        
        // Remake the SlurData map, if needed
        if (slurDataMapKeys.size == slurDataMapValues.size) {
            slurDataMap = slurDataMapKeys.zip(slurDataMapValues).toMap()
        }
        else {
            slurDataMap = mapOf()
        }
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Restore from the saved state, else from the arguments
        restoreState(
            savedInstanceState ?: requireArguments()
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = layoutInflater
            .inflate(R.layout.dynamic_score_image_fragment, null, false)
        // missingId follows each lookup in turn, so the exception names the first required view
        // that was not found.
        var missingId = R.id.dynamic_score_container_view
        val v = ViewBindings.findChildViewById<DynamicScoreImageContainerView>(view, R.id.dynamic_score_container_view)
        if (v != null) {
            missingId = R.id.dynamic_score_image_view
            val x = ViewBindings.findChildViewById<ImageView>(view, R.id.dynamic_score_image_view)
            if (x != null) {
                missingId = R.id.fragment_container
                if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.fragment_container) != null) {
                    missingId = R.id.ok_button
                    val x1 = ViewBindings.findChildViewById<Button>(view, R.id.ok_button)
                    if (x1 != null) {
                        val layout = view as ConstraintLayout
                        // onViewCreated reads primaryView as the score container and tertiaryView
                        // as the ok button. The fragment_container is checked to exist but is
                        // looked up by ID later, when staves are added.
                        _binding = FragmentIntroBinding(layout, v, x, x1, 16)
                        return layout
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is cleared so the destroyed view hierarchy is not kept. Any binding!! after
        // this point throws.
        _binding = null
    }
}
