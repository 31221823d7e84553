/*
 * Shows today's training progress as a dialog. It reads the stored training data once when the
 * dialog is built and fills a five-cell step row, a line of plan, stage and remaining days, and a
 * progress percentage. It then offers start, later and info actions, or a completed message
 * instead of the buttons. The host learns of a start through callbacks, after the dialog is
 * dismissed. onResume refreshes the step row, which relies on onCreateDialog having already set
 * the lateinit recycler field.
 */
package com.daldavel.android.sightsinging.diagnostic.todaystraining

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.databinding.TodaysTrainingFragmentBinding
import com.daldavel.android.sightsinging.diagnostic.trainingstatus.TrainingStatusFragment
import com.daldavel.android.sightsinging.getLanguage
import com.daldavel.android.sightsinging.getSetting
import java.util.Locale

class TodaysTrainingFragment: DialogFragment() {

    interface Callbacks {
        fun onTodaysTrainingStarted()
    }

    /**
     * Set by the host; while this is null, the challenge button only dismisses the dialog.
     */
    var callbacks: Callbacks? = null

    private var _binding: TodaysTrainingFragmentBinding? = null
    /**
     * Valid only from onCreateDialog until onDestroyView clears it.
     */
    private val binding get() = _binding!!

    private lateinit var todaysTrainingRecyclerView: RecyclerView

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity)
        _binding = TodaysTrainingFragmentBinding.inflate(layoutInflater)
        val view = binding.root

        // Initialize data
        val trainingData = getSetting().trainingData

        // Setup todays training recycler view
        todaysTrainingRecyclerView = binding.todaysTrainingRecyclerView
        // A single-row horizontal staggered grid places the five step cells side by side.
        todaysTrainingRecyclerView.layoutManager = StaggeredGridLayoutManager(1, RecyclerView.HORIZONTAL)
        todaysTrainingRecyclerView.adapter = TodaysTrainingAdapter(trainingData)

        // Setup remaining dataView
        val remainingDays = 8 - trainingData.day
        val dataFormat = if (remainingDays == 1) {
            getString(R.string.todays_training_data_single)
        } else {
            getString(R.string.todays_training_data)
        }
        val dataView = binding.dataView
        // The argument order must match the placeholders: plan name, 1-based stage number (stored
        // stage 0 is shown as 1), total stage count, then remaining days.
        val dataString = String.format(
            dataFormat,
            trainingData.planName,
            trainingData.stage + 1,
            trainingData.totalStageCount,
            remainingDays
        )
        dataView.text = dataString

        // Setup percentView
        val percentView = binding.percentView
        // Exactly 100 is shown without a decimal. Any other value gets one decimal, and
        // Locale.ROOT forces a '.' separator, so 42.857 becomes "42.9%".
        val percentString = if (trainingData.getProgressPercentage() == 100.0) {
            "100%"
        } else {
            String.format(Locale.ROOT, "%.1f%%", trainingData.getProgressPercentage())
        }
        percentView.text = percentString

        // Setup percentMessageView
        val percentMessageView = binding.percentMessageView

        // Set custom font size
        when (getLanguage(requireContext())) {
            "ja" -> {
                dataView.textSize = 13f
                percentMessageView.textSize = 12f
            }
            else -> {
                dataView.textSize = 15f
                percentMessageView.textSize = 14f
            }
        }

        // InfoButton
        val infoButton = binding.infoButton
        infoButton.setOnClickListener {
            // If the context is null, the safe call yields null and no status dialog is shown.
            val fragmentManager = (context as FragmentActivity?)?.supportFragmentManager
            val mDialogFragment = TrainingStatusFragment()
            if (fragmentManager != null) {
                mDialogFragment.show(fragmentManager, "DialogTrainingStatus")
            }
        }

        // ChallengeButton
        val challengeButton = binding.challengeButton
        challengeButton.setOnClickListener {
            // The dialog is dismissed first, so it is already closing when the host starts the
            // training.
            dialog?.dismiss()
            callbacks?.onTodaysTrainingStarted()
        }

        // LaterButton
        val laterButton = binding.laterButton
        laterButton.setOnClickListener {
            dialog?.dismiss()
        }

        // Setup buttonsLayout
        val buttonsLayout = binding.buttonsLayout

        // Setup completedView
        val completedView = binding.completedView

        // Toggle visibility of buttonsLayout and completedView
        val isTodayCompleted = trainingData.isTodayCompleted
        // Once today is completed, the start and later buttons are hidden and only the completed
        // message is shown.
        when (isTodayCompleted) {
            true -> {
                buttonsLayout.visibility = View.GONE
                completedView.visibility = View.VISIBLE
            }
            false -> {
                buttonsLayout.visibility = View.VISIBLE
                completedView.visibility = View.GONE
            }
        }

        builder.setView(view)
        val dialog: AlertDialog = builder.create()

        // Set dialog's background
        dialog.window?.setBackgroundDrawableResource(R.drawable.background_with_border)

        // Allow tap to dismiss dialog
        dialog.setCanceledOnTouchOutside(true)

        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Rebinding every cell on resume makes the stars and borders reflect the current state of the
     * TrainingData object the adapter holds.
     */
    override fun onResume() {
        super.onResume()

        // Notify todays training recycler view adapter data set has changed
        todaysTrainingRecyclerView.adapter?.notifyDataSetChanged()
    }

}
