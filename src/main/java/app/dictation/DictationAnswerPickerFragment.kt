/*
 * Shows a dialog for answering a dictation exercise: a one-column list of choices, two switches,
 * and play, tonic and check buttons. onCreate runs first and rebuilds the key, tonic index and
 * correct notes from saved state or the arguments. It then obtains the view model, which
 * onCreateDialog wires into the list clicks and the flow subscriptions. Switches and buttons share
 * listener classes that receive this fragment and an index. handleUiEvent and handleStateChange
 * pass view model output to DictationFlowCollector.
 */
package app.dictation

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.billing.BillingViewModelFactory
import app.databinding.DictationAnswerPickerBinding
import app.drill.Key
import app.drill.VerticalSpaceDecoration
import app.util.dpToPx
import option.OptionClickCallback
import app.drill.Note
import com.daldavel.android.sightsinging.R
import app.util.AppHelpers
import kotlinx.coroutines.launch
import kotlin.math.min

/**
 * Bundle keys used both for the arguments and for saved state, so onCreate can read either bundle
 * the same way.
 */
const val KEY_KEY = "key"
const val KEY_TONIC_INDEX = "tonicIndex"
const val KEY_CORRECT_NOTES = "correctNotes"

class DictationAnswerPickerFragment() : DialogFragment() {
    /**
     * Required; it is stored in bundles by its value string and rebuilt with Key.from.
     */
    lateinit var key: Key
    /**
     * Stays 0 when the bundle has no entry, because getInt defaults to 0.
     */
    @JvmField var tonicIndex = 0
    private lateinit var correctNotes: List<Note>

    /**
     * Only non-null from onCreateDialog until onDestroyView; every binding!! call depends on
     * running inside that window.
     */
    @JvmField var binding: DictationAnswerPickerBinding? = null
    lateinit var viewModel: DictationViewModel
    lateinit var dictationAnswerPickerAdapter: SelectorListAdapter

    override fun onResume() {
        super.onResume()
        dialog?.window?.apply {
            val screenWidth = resources.displayMetrics.widthPixels
            // Caps the width at 430dp or 95% of the screen, whichever is smaller; e.g. at density
            // 3 on a 1000px screen, 430dp is 1290px and 95% is 950px, so the width is 950.
            val maxWidth = min((430f.dpToPx()).toInt(), (screenWidth * 0.95).toInt())
            attributes = attributes.apply {
                width = maxWidth
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes the same keys that onCreate reads, so a recreated fragment can restore itself
        // from saved state instead of its arguments.
        outState.putString(KEY_KEY, key.value)
        outState.putInt(KEY_TONIC_INDEX, tonicIndex)
        // putParcelableArrayList takes an ArrayList, so the list is copied into one.
        outState.putParcelableArrayList(KEY_CORRECT_NOTES, ArrayList(correctNotes))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = DictationAnswerPickerBinding.inflate(layoutInflater)

        // A tapped row's position goes straight to the view model's selectChoice.
        dictationAnswerPickerAdapter = SelectorListAdapter(OptionClickCallback { position ->
            viewModel.selectChoice(position)
        })

        binding!!.recyclerView.apply {
            addItemDecoration(VerticalSpaceDecoration(2f.dpToPx().toInt()))
            // A span count of 1 gives a single vertical column.
            layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
            adapter = dictationAnswerPickerAdapter
        }

        // The index tells the shared listener class which control fired: 0 for the flag switch, 1
        // for the hint switch; for the buttons 0 is play, 1 tonic, 2 check.
        binding!!.flagSwitch.setOnCheckedChangeListener(DictationCheckedListener(this, 0))

        binding!!.hintSwitch.setOnCheckedChangeListener(DictationCheckedListener(this, 1))

        binding!!.playButton.setOnClickListener(DictationClickListener(this, 0))
        binding!!.tonicButton.setOnClickListener(DictationClickListener(this, 1))
        binding!!.checkButton.setOnClickListener(DictationClickListener(this, 2))

        // Button font size and typeface depend on the app language
        when (AppHelpers.languageCode(requireContext())) {
            "ja" -> {
                binding!!.playButton.textSize = 17f
                binding!!.tonicButton.textSize = 17f
                binding!!.checkButton.textSize = 17f

                binding!!.playButton.typeface = Typeface.create("monospace", Typeface.BOLD)
                binding!!.tonicButton.typeface = Typeface.create("monospace", Typeface.BOLD)
                binding!!.checkButton.typeface = Typeface.create("monospace", Typeface.BOLD)
            }
            "de", "es", "fr", "id", "it", "pt", "ru" -> {
                // Languages not listed here keep the layout's own text size and typeface.
                binding!!.playButton.textSize = 16f
                binding!!.tonicButton.textSize = 16f
                binding!!.checkButton.textSize = 16f

                binding!!.playButton.typeface = Typeface.create("sans-serif-condensed", Typeface.BOLD)
                binding!!.tonicButton.typeface = Typeface.create("sans-serif-condensed", Typeface.BOLD)
                binding!!.checkButton.typeface = Typeface.create("sans-serif-condensed", Typeface.BOLD)
            }
        }

        // Subscriptions: the view model's one-off events and its state drawn on the views
        // (DictationFlowCollector).
        lifecycleScope.launch { collectEventsWhenStarted() }
        lifecycleScope.launch { collectStateWhenStarted() }

        val alertDialogBuilder = AlertDialog.Builder(requireActivity())
        val dialog = alertDialogBuilder
            .setView(binding!!.root)
            .create()

        dialog.window?.setBackgroundDrawableResource(R.drawable.background_with_border)
        // Only taps outside are ignored; the back button can still cancel the dialog.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over the arguments when both exist.
        val b = savedInstanceState ?: requireArguments()
        // A missing key stops creation with an exception rather than leaving the lateinit unset.
        key = b.getString(KEY_KEY)?.let { Key.from(it) }
            ?: throw IllegalArgumentException("[Error] Key must be provided in the arguments bundle.")
        tonicIndex = b.getInt(KEY_TONIC_INDEX)
        correctNotes = if (Build.VERSION.SDK_INT >= 33) {
            b.getParcelableArrayList(KEY_CORRECT_NOTES, Note::class.java) as List<Note>
        } else {
            // Below API 33 the untyped call is used, and a missing list becomes empty.
            b.getParcelableArrayList<Note>(KEY_CORRECT_NOTES) ?: emptyList()
        }

        // ViewModelProvider scoped to this fragment returns the existing instance after
        // recreation, so the factory's key and notes only take effect the first time.
        viewModel = ViewModelProvider(this, BillingViewModelFactory(
            requireActivity().application,
            key,
            correctNotes
        ))[DictationViewModel::class.java]
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the views are destroyed.
        binding = null
    }

    suspend fun handleUiEvent(event: DictationEvent) {
        // A new collector is built on every call; mode 0 handles one-off events and mode 1 handles
        // UI state.
        DictationFlowCollector(this, 0).emit(event)
    }

    suspend fun handleStateChange(state: DictationUiState) {
        DictationFlowCollector(this, 1).emit(state)
    }

}
