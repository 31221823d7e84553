/*
 * Backs a RecyclerView that shows one of three lists (dictation answer options, courses or
 * levels), chosen once by the constructor and kept in mode for the adapter's lifetime. Each
 * constructor gives ListAdapter its own ItemDiffCallback and stores its click callback in a single
 * untyped field, which onBindViewHolder casts back to the type that mode implies. For a position,
 * getItemViewType maps the item's class to 0 or 1, onCreateViewHolder inflates the matching
 * binding for that mode and type, and onBindViewHolder fills it from the item. Answer options also
 * read the current clef, time signature and bar count from AppHelpers settings at bind time.
 */
package app.dictation

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.drill.NotesHiddenMode
import app.practice.ActionClickListener
import app.score.CellClickListener
import app.score.Orientation
import app.util.CommonUtils
import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.databinding.CourseSelectorCellBinding
import com.daldavel.android.sightsinging.databinding.DictationAnswerOptionCellBinding
import com.daldavel.android.sightsinging.databinding.LevelSelectorCellBinding
import com.daldavel.android.sightsinging.databinding.LevelSelectorTitleBinding
import app.util.AppHelpers
import courseselector.CourseItem
import courseselector.CourseListItem
import courseselector.CourseViewHolder
import courseselector.DividerItem
import courseselector.DividerViewHolder
import levelselector.CellItem
import levelselector.ConstraintLayoutHolder
import levelselector.LinearLayoutHolder
import levelselector.MeasureSettings
import levelselector.TitleItem
import option.OptionClickCallback
import selection.SelectionCallback
import training.ItemDiffCallback
import java.util.Locale

// Lists the dictation answer options, the courses or the levels, depending on the constructor used.
class SelectorListAdapter : ListAdapter<Any, RecyclerView.ViewHolder> {

    // 0: dictation answer options, 1: course selector, 2: level selector
    private val mode: Int
    /**
     * Holds an OptionClickCallback in mode 0 and a SelectionCallback in modes 1 and 2. The casts
     * in onBindViewHolder are only valid because each constructor sets this field and mode
     * together.
     */
    private val cellClickListener: Function<*>

    /**
     * Answer-option mode. Items are expected to be AnswerItem, and mode 0 has only one view type.
     */
    constructor(onOptionClick: OptionClickCallback) : super(ItemDiffCallback(1)) {
        mode = 0
        this.cellClickListener = onOptionClick
    }

    /**
     * Course mode. Kotlin picks this constructor for a SelectionCallback with no second argument,
     * so level mode needs the extra Byte to have a distinct signature.
     */
    constructor(onCourseClick: SelectionCallback) : super(
        ItemDiffCallback(2)
    ) {
        mode = 1
        this.cellClickListener = onCourseClick
    }

    // The extra parameter only tells this constructor apart from the course selector one.
    @Suppress("UNUSED_PARAMETER")
    constructor(onLevelClick: SelectionCallback, marker: Byte) : super(
        ItemDiffCallback(3)
    ) {
        mode = 2
        this.cellClickListener = onLevelClick
    }

    /**
     * The returned type must match what onCreateViewHolder expects for the same mode. For example,
     * in course mode a DividerItem gives 1, which inflates the divider layout. Mode 0 falls back
     * to the superclass, so every option cell shares one type.
     */
    override fun getItemViewType(position: Int): Int {
        return when (mode) {
            1 -> when (getItem(position) as CourseListItem?) {
                is CourseItem -> 0
                is DividerItem -> 1
                // A null entry in the course list fails here, before any holder is created for it.
                null -> throw IllegalStateException("[Error] Null item at position $position")
            }

            2 -> when (getItem(position) as MeasureSettings?) {
                is TitleItem -> 0
                is CellItem -> 1
                else -> throw IllegalStateException("[Error] Null item at position $position")
            }

            else -> super.getItemViewType(position)
        }
    }

    /**
     * Mode 0 ignores viewType. In modes 1 and 2, type 0 and type 1 map to different holder
     * classes, and onBindViewHolder casts to those classes.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (mode) {
            0 -> {
                val inflater = LayoutInflater.from(parent.context)
                val binding = DictationAnswerOptionCellBinding.inflate(inflater, parent, false)
                DictationViewHolder(binding)
            }

            1 -> {
                val inflater = LayoutInflater.from(parent.context)
                if (viewType == 0) { // CourseItem
                    val binding = CourseSelectorCellBinding.inflate(inflater, parent, false)
                    CourseViewHolder(binding)
                } else { // DividerItem
                    val view = inflater.inflate(R.layout.course_selector_divider, parent, false)
                    DividerViewHolder(view)
                }
            }

            else -> {
                val inflater = LayoutInflater.from(parent.context)
                if (viewType == 0) { // LevelSelectorItem
                    val binding = LevelSelectorTitleBinding.inflate(inflater, parent, false)
                    LinearLayoutHolder(binding)
                } else { // CellItem
                    val binding = LevelSelectorCellBinding.inflate(inflater, parent, false)
                    ConstraintLayoutHolder(binding)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            // Every bind sets all visible fields, the background and the listener again, because a
            // recycled holder still shows whatever the previous item left on it.
            0 -> {
                val dictationHolder = holder as DictationViewHolder
                val item = getItem(position) as AnswerItem
                val onOptionClick = cellClickListener as OptionClickCallback
                val root = dictationHolder.itemView
                val context = root.context
                val binding = dictationHolder.binding
                binding.titleLabel.text = item.title
                val setting = AppHelpers.getSettings()
                val clef = setting.actualClef()
                val timeSignature = setting.actualTimeSignature()
                val barsCount = setting.actualBarsCount()
                val scoreBeginningView = binding.scoreBeginningView
                // The start of the stave (clef, key and time signature) is drawn in a separate
                // view inside scoreContainer. The scoreView after it draws only the notes, in
                // compact vertical form.
                scoreBeginningView.setOnFirstStave(true)
                scoreBeginningView.drawStartOfStave(clef, item.keySignature, timeSignature, binding.scoreContainer)
                val scoreView = binding.scoreView
                scoreView.orientation = Orientation.VERTICAL
                scoreView.clef = clef
                scoreView.barCount = barsCount
                scoreView.isCompactMode = true
                // Highlights are passed only while the item enables them. Otherwise an empty set
                // is passed, so stale highlighted indices are not drawn.
                val highlighted = if (item.highlightEnabled) item.highlightedIndices else emptySet()
                scoreView.drawNotes(
                    item.notes, item.keySignature, setting.actualIsMajor(), timeSignature,
                    setting.syllableInfo, true, NotesHiddenMode.SHOW_ALL, emptyMap(),
                    null, highlighted, false
                )
                scoreView.requestLayout()
                val background = when (item.isSelected) {
                    true -> context.getDrawable(R.drawable.dictation_cell_background_selected)
                    false -> context.getDrawable(R.drawable.dictation_cell_background_default)
                }
                root.background = background
                if (item.isCorrect) {
                    binding.feedbackImageView.setImageResource(R.drawable.checkmark)
                    root.background = context.getDrawable(R.drawable.dictation_cell_background_correct)
                } else if (item.isWrong) {
                    binding.feedbackImageView.setImageResource(R.drawable.crossmark)
                } else {
                    // Clearing the image removes a check or cross left by a recycled cell when the
                    // option is neither correct nor wrong.
                    binding.feedbackImageView.setImageDrawable(null)
                }
                // The whole cell is clickable, and the click reaches onOptionClick through
                // ActionClickListener together with this item.
                root.setOnClickListener(ActionClickListener(onOptionClick, 1, item))
            }

            1 -> {
                // DividerItem rows fall through without binding anything. A course row binds only
                // when the item and the holder types agree.
                val item = getItem(position) as CourseListItem?
                if (item is CourseItem && holder is CourseViewHolder) {
                    val onCourseClick = cellClickListener as SelectionCallback
                    val binding = holder.binding
                    val courseTitle = binding.courseTitle
                    val background = binding.courseCell.background
                    (background as GradientDrawable).setColor(binding.root.context.getColor(R.color.backgroundColor))
                    courseTitle.text = item.title
                    courseTitle.textSize = 14.0f
                    // The counts are formatted with the default locale, so the digits follow the
                    // user's language settings. For example, greenCount 3 and totalCount 10 show
                    // "3" and "/ 10".
                    binding.greenItemCountLabel.text = String.format(Locale.getDefault(), "%d", item.greenCount)
                    binding.totalScoreCountLabel.text = String.format(Locale.getDefault(), "/ %d", item.totalCount)
                    binding.trophyView.visibility = if (item.hasTrophy) View.VISIBLE else View.INVISIBLE
                    // The new marker is hidden for every course row in this adapter.
                    binding.newMarker.visibility = View.INVISIBLE
                    // The listener goes on courseCell rather than on the root, together with the
                    // item and its holder.
                    binding.courseCell.setOnClickListener(CellClickListener(onCourseClick, item, holder, 1))
                }
                // Note: DividerViewHolder has no data to bind.
            }

            else -> {
                val item = getItem(position) as MeasureSettings?
                when (item) {
                    is TitleItem -> {
                        // Relies on getItemViewType mapping TitleItem to 0, so the holder
                        // is a LinearLayoutHolder.
                        val linearHolder = holder as LinearLayoutHolder
                        val binding = linearHolder.binding
                        val levelTitle = binding.levelTitle
                        val averageScoreLabel = binding.levelAverageScoreLabel
                        val context = binding.root.context
                        // Smaller title sizes for languages with longer level titles
                        val titleSize = when (AppHelpers.languageCode(context)) {
                            "fr" -> 14.0f
                            "id" -> 13.0f
                            "ja" -> 14.0f
                            "ru" -> 11.5f
                            else -> 16.0f
                        }
                        levelTitle.textSize = titleSize
                        // The title is a formatted string resource filled with the level's id,
                        // shown at the language-specific text size chosen above.
                        levelTitle.text = context.getString(R.string.level_title_with_id, item.levelId)
                        binding.levelDescription.text = item.description
                        binding.levelAverageScoreTitleLabel.text =
                            context.getString(R.string.level_average_score_title_label)
                        averageScoreLabel.text = item.averageScore
                        averageScoreLabel.setTextColor(item.scoreColor)
                        binding.levelPassMarkScoreTitleLabel.text = item.passMark
                    }

                    is CellItem -> {
                        val cellHolder = holder as ConstraintLayoutHolder
                        val onLevelClick = cellClickListener as SelectionCallback
                        val binding = cellHolder.binding
                        val itemIdLabel = binding.itemIdLabel
                        val primaryColor = binding.root.context.getColor(R.color.colorPrimary)
                        itemIdLabel.text = item.itemId.toString()
                        itemIdLabel.alpha = 0.4f
                        itemIdLabel.contentDescription = "Level ${item.levelId} Item ${item.itemId}"
                        binding.stampView.setImageResource(item.stampResourceId)
                        binding.medalView.visibility = if (item.showsMedal) View.VISIBLE else View.INVISIBLE
                        // Calling mutate() gives this view its own drawable state, so the per-item
                        // stroke color does not spread to other cells that inflate the same
                        // background resource.
                        val background = binding.levelCellBackgroundView.background.mutate()
                        (background as GradientDrawable).setStroke(CommonUtils.dpToPx(2.0f).toInt(), item.strokeColor)
                        // An available item shows a filled label in the primary color with a
                        // transparent outline (color 0). An unavailable item swaps these: a
                        // primary-color outline with no fill.
                        if (item.isAvailable) {
                            itemIdLabel.setStrokeColor(0)
                            itemIdLabel.setFillColor(primaryColor)
                        } else {
                            itemIdLabel.alpha = 0.3f
                            itemIdLabel.setStrokeColor(primaryColor)
                            itemIdLabel.setFillColor(0)
                        }
                        // The click listener is attached to the whole cell and carries the item
                        // and its holder.
                        cellHolder.itemView.setOnClickListener(CellClickListener(onLevelClick, item, cellHolder, 2))
                    }

                    null -> throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}
