/*
 * Shows a preference dialog for drill-mode settings: the mode comes from the ModePreference value,
 * while major or minor, ordered, max leap and the letter-notation note set are read from the
 * default SharedPreferences. onCreateDialog restores two flags. onBindDialogView then binds every
 * view, registers listeners, draws a shrunken stave with one hidden note image for each note the
 * current clef allows, labels the note buttons by octave, and finally calls updateUi. updateUi
 * rereads the preferences on every call and sets alpha, enabled state, switch checks and note
 * visibility; changeDrillMaxLeap and saveLetterNotation each write one preference and then call
 * it. The drawn-note lists built at bind time and the visibility pass in updateUi must walk Note
 * entries in the same order and skip the same notes. onDestroyView removes the tree-observer
 * listeners and clears the binding.
 */
package app.settings.drill

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.preference.PreferenceDialogFragmentCompat
import androidx.preference.PreferenceManager
import app.databinding.DrillModeBinding
import app.drill.Clef
import app.drill.Key
import app.drill.DrillLetterNotation as Note
import app.drill.TimeSignature
import app.util.HashUtils
import app.practice.ActionClickListener
import app.util.CommonUtils
import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.widget.preference.ModePreference
import androidx.viewbinding.ViewBindings
import app.util.AppHelpers
import app.drill.DrillNotes
import kotlin.jvm.internal.Ref

/**
 * A dialog with settings related to the drill mode type.
 */
public class DrillModeDialogFragment : PreferenceDialogFragmentCompat() {

  /**
   * Non-null only from onBindDialogView until onDestroyView; updateUi dereferences it with !!, so
   * calling updateUi outside that window throws.
   */
  @JvmField
  var binding: DrillModeBinding? = null

  /**
   * Kept so that onDestroyView can remove the same instance from the scroll view's tree observer.
   */
  var layoutListener: CenterScrollListener? = null

  /**
   * Kept for removal in onDestroyView, like layoutListener.
   */
  var scrollListener: ScrollSyncListener? = null

  /**
   * Assigned inside onBindDialogView before updateUi runs; reading it earlier throws
   * UninitializedPropertyAccessException. Its iteration order follows the order written in mapOf.
   */
  lateinit var noteButtonViewMap: Map<Note, Button>

  /**
   * Comes from the fragment arguments on first creation and from the saved state after recreation.
   */
  var isSettingEnabled: Boolean = false

  /**
   * Restored from the saved state; a positive click posts the refresh result only while this is
   * true.
   */
  var modeUpdated: Boolean = false

  /**
   * Both flags are written here so that onCreateDialog can read them back when the dialog is
   * recreated.
   */
  override fun onSaveInstanceState(bundle: Bundle) {
    super.onSaveInstanceState(bundle)
    bundle.putBoolean(KEY_IS_SETTING_ENABLED, isSettingEnabled)
    bundle.putBoolean(KEY_MODE_UPDATED, modeUpdated)
  }

  public override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog: Dialog = super.onCreateDialog(savedInstanceState)

    // First creation: when arguments are missing, the flag is false, and modeUpdated keeps its
    // default of false.
    if (savedInstanceState == null) {
      isSettingEnabled = arguments?.let {
        it.getBoolean(KEY_IS_SETTING_ENABLED)
      } ?: false
    } else {
      // On recreation the saved values take precedence and the arguments are not read.
      isSettingEnabled = savedInstanceState.getBoolean(KEY_IS_SETTING_ENABLED)
      modeUpdated = savedInstanceState.getBoolean(KEY_MODE_UPDATED)
    }

    // A touch outside the dialog does not dismiss it; the dialog closes only through its buttons
    // or a cancel action.
    dialog.setCanceledOnTouchOutside(/* cancel= */ false)

    return dialog
  }

  public override fun onBindDialogView(view: View) {
    super.onBindDialogView(view)

    // Each lookup goes through requireChildView, which throws a NullPointerException naming the
    // missing id, so the layout must contain every id listed here.
    binding = DrillModeBinding(
      aButton = view.requireChildView(R.id.a_button),
      aFlatButton = view.requireChildView(R.id.a_flat_button),
      aSharpButton = view.requireChildView(R.id.a_sharp_button),
      bButton = view.requireChildView(R.id.b_button),
      bFlatButton = view.requireChildView(R.id.b_flat_button),
      bSharpButton = view.requireChildView(R.id.b_sharp_button),
      cButton = view.requireChildView(R.id.c_button),
      cFlatButton = view.requireChildView(R.id.c_flat_button),
      cSharpButton = view.requireChildView(R.id.c_sharp_button),
      dButton = view.requireChildView(R.id.d_button),
      dFlatButton = view.requireChildView(R.id.d_flat_button),
      dSharpButton = view.requireChildView(R.id.d_sharp_button),
      decrementButton = view.requireChildView(R.id.decrement_button),
      drillMaxLeapFaqButton = view.requireChildView(R.id.drill_max_leap_faq_button),
      drillMaxLeapLabel = view.requireChildView(R.id.drill_max_leap_label),
      drillModeFaqButton = view.requireChildView(R.id.drill_mode_faq_button),
      eButton = view.requireChildView(R.id.e_button),
      eFlatButton = view.requireChildView(R.id.e_flat_button),
      eSharpButton = view.requireChildView(R.id.e_sharp_button),
      fButton = view.requireChildView(R.id.f_button),
      fFlatButton = view.requireChildView(R.id.f_flat_button),
      fSharpButton = view.requireChildView(R.id.f_sharp_button),
      gButton = run {
        // The first row is required by the layout even though it is not kept.
        view.requireChildView<LinearLayout>(R.id.first_row)
        // The first_row lookup above only checks that the view exists; its result is discarded and
        // the block yields the G button.
        view.requireChildView<Button>(R.id.g_button)
      },
      gFlatButton = view.requireChildView(R.id.g_flat_button),
      gSharpButton = view.requireChildView(R.id.g_sharp_button),
      incrementButton = view.requireChildView(R.id.increment_button),
      isMajorSwitch = view.requireChildView(R.id.is_major_switch),
      lowerAButton = view.requireChildView(R.id.lower_a_button),
      lowerAFlatButton = view.requireChildView(R.id.lower_a_flat_button),
      lowerASharpButton = view.requireChildView(R.id.lower_a_sharp_button),
      lowerBButton = view.requireChildView(R.id.lower_b_button),
      lowerBFlatButton = view.requireChildView(R.id.lower_b_flat_button),
      lowerBSharpButton = view.requireChildView(R.id.lower_b_sharp_button),
      lowerGButton = view.requireChildView(R.id.lower_g_button),
      lowerGSharpButton = view.requireChildView(R.id.lower_g_sharp_button),
      majorLabel = view.requireChildView(R.id.major_label),
      minorLabel = view.requireChildView(R.id.minor_label),
      offLabel = view.requireChildView(R.id.off_label),
      onLabel = view.requireChildView(R.id.on_label),
      orderedFaqButton = view.requireChildView(R.id.ordered_faq_button),
      orderedLabel = view.requireChildView(R.id.ordered_label),
      orderedSwitch = view.requireChildView(R.id.ordered_switch),
      sampleChordsButton = view.requireChildView(R.id.sample_chords_button),
      sampleIntervalsButton = view.requireChildView(R.id.sample_intervals_button),
      scoreBeginningView = view.requireChildView(R.id.score_beginning_view),
      scoreContainer = view.requireChildView(R.id.score_container),
      scoreScrollView = view.requireChildView(R.id.score_scroll_view),
      scoreView = view.requireChildView(R.id.score_view),
      secondRow = view.requireChildView(R.id.second_row),
      twoOptionsSwitch = run {
        // The third row is required by the layout even though it is not kept.
        view.requireChildView<LinearLayout>(R.id.third_row)
        // As with first_row, the third_row lookup only checks that the view exists, and the switch
        // is the value kept.
        view.requireChildView<SwitchCompat>(R.id.two_options_switch)
      },
      upperCButton = view.requireChildView(R.id.upper_c_button),
      upperCFlatButton = view.requireChildView(R.id.upper_c_flat_button),
      upperCSharpButton = view.requireChildView(R.id.upper_c_sharp_button),
      upperDButton = view.requireChildView(R.id.upper_d_button),
      upperDFlatButton = view.requireChildView(R.id.upper_d_flat_button),
      upperDSharpButton = view.requireChildView(R.id.upper_d_sharp_button),
      upperEButton = view.requireChildView(R.id.upper_e_button),
      upperEFlatButton = view.requireChildView(R.id.upper_e_flat_button),
      upperESharpButton = view.requireChildView(R.id.upper_e_sharp_button),
      upperFButton = view.requireChildView(R.id.upper_f_button),
      upperFFlatButton = view.requireChildView(R.id.upper_f_flat_button),
    ).also {
      // Each switch gets DrillSettingListener with its own code: 0 here, 1 for isMajorSwitch and 2
      // for orderedSwitch.
      it.twoOptionsSwitch.setOnCheckedChangeListener(DrillSettingListener(this, 0))
      it.onLabel.setText(resources.getString(R.string.mode_drill))
      it.offLabel.setText(resources.getString(R.string.mode_standard))
      // AboutClickListener receives a distinct code for each button, 0 through 6; this one uses 6.
      it.drillModeFaqButton.setOnClickListener(AboutClickListener(this, 6))

      // State shared between the layout listener and the scroll listener.
      val counterHolder = Ref.IntRef()
      it.scoreScrollView.viewTreeObserver
      // Both listeners share the same IntRef, so a count written by one is visible to the other.
      val scrollChangedListener = CenterScrollListener(this, counterHolder)
      layoutListener = scrollChangedListener
      // The scroll listener is also given secondRow in addition to the shared counter.
      val scrollListener = ScrollSyncListener(this, it.secondRow, counterHolder)
      this@DrillModeDialogFragment.scrollListener = scrollListener
      // Registered on the scroll view's tree observer with the stored references, which
      // onDestroyView uses to remove them.
      it.scoreScrollView.viewTreeObserver.addOnGlobalLayoutListener(scrollChangedListener)
      it.scoreScrollView.viewTreeObserver.addOnScrollChangedListener(scrollListener)

      // Set up the beginning of the stave with the current clef.
      it.scoreBeginningView.setOnFirstStave(/* onFirstStave= */ false)
      // The clef read here also decides the vertical offset, the octaves and which notes are
      // skipped below.
      val clef = getClef()
      it.scoreBeginningView.drawStartOfStave(
        clef,
        /* key= */ Key.NATURAL,
        /* timeSignature= */ TimeSignature.TIME_SIGNATURE_4_4,
        it.scoreContainer
      )
      // Scaling the container also shrinks every note image added to it later, because their x and
      // y are in container coordinates; a 28 dp note is drawn at about 16 dp.
      it.scoreContainer.scaleX = 0.58f
      it.scoreContainer.scaleY = 0.58f

      val scoreView = it.scoreView
      val scoreContainer = it.scoreContainer
      // Every note's y is shifted by this offset. An unknown clef is logged and falls back to 0,
      // the same as treble.
      val clefOffset: Float = when (clef) {
        Clef.TREBLE -> {
          0f
        }
        Clef.ALTO -> {
          ALTO_OFFSET_DP
        }
        Clef.BASS -> {
          BASS_OFFSET_DP
        }
        Clef.BASS_UP_FIFTEENTH -> {
          BASS_UP_FIFTEENTH_OFFSET_DP
        }
        else -> {
          Log.e("DrillModeScoreView", "[Error] The clef, '$clef', is not supported here.")
          0f
        }
      }
      // This octave is appended to each note letter to build the name passed to AppHelpers; BASS
      // falls into the else branch and uses 4.
      val baseOctave: Int = when (clef) {
        Clef.ALTO, Clef.BASS_UP_FIFTEENTH -> {
          3
        }
        else -> {
          4
        }
      }
      // Notes in this set are skipped here and in updateUi, and they get no image and no entry in
      // either list.
      val clefNotes: Set<Note?> = DrillNotes.unavailableNotes(clef)
      // Membership in lowerNotes shifts the octave down by one, and membership in upperNotes
      // shifts it up by one.
      val lowerNotes: List<Note?> = listOf(
        Note.LOWER_G,
        Note.LOWER_G_SHARP,
        Note.LOWER_A_FLAT,
        Note.LOWER_A,
        Note.LOWER_A_SHARP,
        Note.LOWER_B_FLAT,
        Note.LOWER_B,
        Note.LOWER_B_SHARP
      )
      val upperNotes: List<Note?> = listOf(
        Note.UPPER_C_FLAT,
        Note.UPPER_C,
        Note.UPPER_C_SHARP,
        Note.UPPER_D_FLAT,
        Note.UPPER_D,
        Note.UPPER_D_SHARP,
        Note.UPPER_E_FLAT,
        Note.UPPER_E,
        Note.UPPER_E_SHARP,
        Note.UPPER_F_FLAT,
        Note.UPPER_F,
      )
      // index counts every Note entry, skipped ones included, so x positions and staffPositions
      // keep gaps. drawnNotes and hitNotes receive entries only for notes that are not skipped,
      // which is the same count updateUi tracks with drawnIndex. staffPositions needs at least as
      // many entries as Note has.
      for ((index, curNote) in Note.entries.withIndex()) {
        if (clefNotes.contains(curNote)) {
          continue
        }
        val labelPrefix: String
        val octaveAdjust: Int
        when (curNote) {
          in lowerNotes -> {
            // Takes the single character at index 5 of the value as the letter; a value shorter
            // than six characters would make substring throw.
            labelPrefix = curNote.value.substring(5, 6)
            octaveAdjust = -1
          }
          in upperNotes -> {
            labelPrefix = curNote.value.substring(5, 6)
            octaveAdjust = 1
          }
          else -> {
            // Other notes use the text before the first "-", or the whole value when it has no
            // "-".
            labelPrefix = curNote.value.splitToSequence("-").first()
            octaveAdjust = 0
          }
        }
        // For example, a labelPrefix of "G" in lowerNotes with treble's baseOctave 4 gives "G3".
        val staffNoteName: String = labelPrefix + (baseOctave + octaveAdjust)
        // The text after the last "-"; when the value has no "-", this is the whole value, which
        // matches neither SHARP nor FLAT, so the note is drawn as a natural.
        val accidental = curNote.value.splitToSequence("-").last()

        // The negated ledger-line shift becomes a horizontal offset in dp, and notes with an
        // accidental move 3 dp further right.
        var scoreViewPosition: Int = AppHelpers.ledgerLineShift(staffNoteName, clef) * -1
        val sharpOrFlat: Boolean = accidental == "SHARP" || accidental == "FLAT"
        if (sharpOrFlat) {
          scoreViewPosition += 3
        }
        // Worked example: index 2 with a shift of 0 and a flat gives 2*25 + 48 + 3 = 53 dp.
        val scoreViewX: Float = index * 25f + 48f + scoreViewPosition
        // For example, under alto a staff position of 40 gives 40 + 8 - 30 = 18 dp.
        val scoreViewY: Float =
          scoreView.staffPositions[index].toFloat() + 8f + clefOffset

        // Find the appropriate image drawable for the note, which requires determining
        // if it needs ledger lines.

        var drawable: Drawable? = scoreView.context.getDrawable(R.drawable.slim_note_whole)

        // When no note name below matches, lines stays 0 and the plain note is kept.
        if (AppHelpers.needsLedgerLines(staffNoteName, clef)) {
          var lines = 0
          var topMarginDp = 6
          var noteOffsetDp = 0

          // Per clef and note name, lines picks the ledger drawable, noteOffsetDp shifts the note
          // layer sideways and topMarginDp (default 6) shifts the line layer vertically. These
          // values go to setLayerInset unconverted.
          when (clef) {
            Clef.TREBLE -> {
              when (staffNoteName) {
                "C4" -> {
                  lines = R.drawable.note_line_low_1
                  noteOffsetDp = 5
                }
                "B3" -> {
                  lines = R.drawable.note_line_low_2
                  noteOffsetDp = 5
                }
                "A3" -> {
                  lines = R.drawable.note_line_low_3
                  noteOffsetDp = 5
                }
                "G3" -> {
                  lines = R.drawable.note_line_low_4
                  noteOffsetDp = 5
                }
              }
            }
            Clef.ALTO -> {
              when (staffNoteName) {
                "C4" -> {
                  lines = R.drawable.note_line_low_1
                  noteOffsetDp = 5
                }
                "D4" -> {
                  lines = R.drawable.note_line_low_1
                  // Same single line as C4, but with a margin of -46 the line layer moves down 46
                  // instead of up 6.
                  topMarginDp = -46
                  noteOffsetDp = 5
                }
              }
            }
            Clef.BASS -> {
              when (staffNoteName) {
                "B2" -> {
                  lines = R.drawable.note_line_low_1
                  noteOffsetDp = 25
                }
                "A2" -> {
                  lines = R.drawable.note_line_low_2
                  noteOffsetDp = 25
                }
                "G2" -> {
                  lines = R.drawable.note_line_low_3
                  noteOffsetDp = 25
                }
              }
            }
            Clef.BASS_UP_FIFTEENTH -> {
              when (staffNoteName) {
                "C5" -> {
                  lines = R.drawable.note_line_low_1
                  // Uses the same -46 margin as alto D4, moving the single line down.
                  topMarginDp = -46
                  noteOffsetDp = 5
                }
                "B4" -> {
                  lines = R.drawable.note_line_low_1
                  noteOffsetDp = 5
                }
              }
            }
            else -> {
              Log.e("DrillModeScoreView", "[Error] Unsupported clef for ledger lines: '$clef'")
              lines = 0
              noteOffsetDp = 0
            }
          }

          // The layered drawable is built only when a ledger drawable was chosen.
          if (lines != 0) {
            val layers: Array<Drawable?> = arrayOf(drawable, scoreView.context.getDrawable(lines))
            drawable = LayerDrawable(layers).also {
              // Layer 0 gets a left inset of +offset and a right inset of -offset, which shifts
              // the note right without changing its width; 5 gives insets of 5 and -5.
              it.setLayerInset(
                0,
                noteOffsetDp,
                0,
                noteOffsetDp * -1,
                0
              )
              // Layer 1 gets a top inset of -topMarginDp and a bottom inset of +topMarginDp; 6
              // moves the lines up 6, and -46 moves them down 46.
              it.setLayerInset(1, 0, topMarginDp * -1, 0, topMarginDp)
            }
          }
        }

        val noteImage = ImageView(scoreView.context)

        noteImage.setImageDrawable(drawable)

        // Every note image is 28 by 48 dp, converted to pixels before it is used as layout params.
        val width = CommonUtils.dpToPx(28f).toInt()
        val height = CommonUtils.dpToPx(48f).toInt()
        noteImage.layoutParams = ViewGroup.LayoutParams(width, height)

        // x and y are computed in dp and converted here, so the 0.58 container scale applies after
        // conversion.
        noteImage.x = CommonUtils.dpToPx(scoreViewX)

        noteImage.y = CommonUtils.dpToPx(scoreViewY)

        noteImage.setColorFilter(noteImage.context.getColor(R.color.noteColor))
        // The description uses index, which counts over all Note entries rather than only the
        // drawn notes.
        noteImage.contentDescription =
          noteImage.context.getString(R.string.note_description_with_index, index)

        // Starts hidden; updateUi shows only the notes selected in letterNotation.
        noteImage.visibility = View.INVISIBLE

        scoreContainer.addView(noteImage)
        // Appended in iteration order, which is the order updateUi walks with drawnIndex.
        scoreView.drawnNotes.add(noteImage)

        // Stays null for naturals, so hitNotes still gets exactly one entry per drawn note.
        var accNoteImage: ImageView? = null

        if (sharpOrFlat) {
          // A sharp sits 24 dp below the note's y and a flat 21 dp below it, both 4 dp left of the
          // note.
          var accidentalOffsetDp = 24f
          val accidentalDrawable: Int
          when (accidental) {
            "SHARP" -> {
              accidentalDrawable = R.drawable.sharp
            }
            "FLAT" -> {
              accidentalOffsetDp = 21f
              accidentalDrawable = R.drawable.flat
            }
            else -> accidentalDrawable = 0
          }

          // When no drawable was chosen, a warning is logged and the null placeholder is added
          // instead.
          if (accidentalDrawable != 0) {
            accNoteImage = ImageView(scoreView.context)

            accNoteImage.setImageResource(accidentalDrawable)

            val width = CommonUtils.dpToPx(8f)
              .toInt()
            val height = CommonUtils.dpToPx(31f)
              .toInt()
            accNoteImage.layoutParams = ViewGroup.LayoutParams(width, height)

            accNoteImage.x = CommonUtils.dpToPx(scoreViewX + -4f)

            accNoteImage.y = CommonUtils.dpToPx(scoreViewY + accidentalOffsetDp)

            accNoteImage.setColorFilter(accNoteImage.context.getColor(R.color.noteColor))

            accNoteImage.visibility = View.INVISIBLE

            scoreContainer.addView(accNoteImage)
          } else {
            Log.w("DrillModeScoreView", "Invalid accidental type: $accidental")
          }
        }
        // Adding one entry for every drawn note, including null, keeps hitNotes index-aligned with
        // drawnNotes.
        scoreView.hitNotes.add(accNoteImage)
      }

      // Pairs each note with its button; updateUi uses these keys for highlighting and enabling.
      noteButtonViewMap = mapOf(
        Pair(Note.LOWER_G, it.lowerGButton),
        Pair(Note.LOWER_G_SHARP, it.lowerGSharpButton),
        Pair(Note.LOWER_A_FLAT, it.lowerAFlatButton),
        Pair(Note.LOWER_A, it.lowerAButton),
        Pair(Note.LOWER_A_SHARP, it.lowerASharpButton),
        Pair(Note.LOWER_B_FLAT, it.lowerBFlatButton),
        Pair(Note.LOWER_B, it.lowerBButton),
        Pair(Note.LOWER_B_SHARP, it.lowerBSharpButton),
        Pair(Note.C_FLAT, it.cFlatButton),
        Pair(Note.C, it.cButton),
        Pair(Note.C_SHARP, it.cSharpButton),
        Pair(Note.D_FLAT, it.dFlatButton),
        Pair(Note.D, it.dButton),
        Pair(Note.D_SHARP, it.dSharpButton),
        Pair(Note.E_FLAT, it.eFlatButton),
        Pair(Note.E, it.eButton),
        Pair(Note.E_SHARP, it.eSharpButton),
        Pair(Note.F_FLAT, it.fFlatButton),
        Pair(Note.F, it.fButton),
        Pair(Note.F_SHARP, it.fSharpButton),
        Pair(Note.G_FLAT, it.gFlatButton),
        Pair(Note.G, it.gButton),
        Pair(Note.G_SHARP, it.gSharpButton),
        Pair(Note.A_FLAT, it.aFlatButton),
        Pair(Note.A, it.aButton),
        Pair(Note.A_SHARP, it.aSharpButton),
        Pair(Note.B_FLAT, it.bFlatButton),
        Pair(Note.B, it.bButton),
        Pair(Note.B_SHARP, it.bSharpButton),
        Pair(Note.UPPER_C_FLAT, it.upperCFlatButton),
        Pair(Note.UPPER_C, it.upperCButton),
        Pair(Note.UPPER_C_SHARP, it.upperCSharpButton),
        Pair(Note.UPPER_D_FLAT, it.upperDFlatButton),
        Pair(Note.UPPER_D, it.upperDButton),
        Pair(Note.UPPER_D_SHARP, it.upperDSharpButton),
        Pair(Note.UPPER_E_FLAT, it.upperEFlatButton),
        Pair(Note.UPPER_E, it.upperEButton),
        Pair(Note.UPPER_E_SHARP, it.upperESharpButton),
        Pair(Note.UPPER_F_FLAT, it.upperFFlatButton),
        Pair(Note.UPPER_F, it.upperFButton),
      )

      // Same rule as baseOctave. For example, treble gives octaves 3, 4 and 5 for the lower,
      // middle and upper notes.
      val labelOctave = when (getClef()) {
        Clef.ALTO, Clef.BASS_UP_FIFTEENTH -> {
          3
        }
        else -> {
          4
        }
      }

      val octaveUp = labelOctave + 1
      val centerOctave = labelOctave
      val octaveDown = labelOctave - 1
      for (entry in noteButtonViewMap) {
        // This when has no else branch, so it compiles only if it names every Note constant;
        // adding a constant requires a new label here.
        entry.value.text = when (entry.key) {
          Note.LOWER_G -> HashUtils.noteName(octaveDown, "G")
          Note.LOWER_G_SHARP -> HashUtils.noteName(octaveDown, "G♯")
          Note.LOWER_A_FLAT -> HashUtils.noteName(octaveDown, "A♭")
          Note.LOWER_A -> HashUtils.noteName(octaveDown, "A")
          Note.LOWER_A_SHARP -> HashUtils.noteName(octaveDown, "A♯")
          Note.LOWER_B_FLAT -> HashUtils.noteName(octaveDown, "B♭")
          Note.LOWER_B -> HashUtils.noteName(octaveDown, "B")
          Note.LOWER_B_SHARP -> HashUtils.noteName(octaveDown, "B♯")
          Note.C_FLAT -> HashUtils.noteName(centerOctave, "C♭")
          Note.C -> HashUtils.noteName(centerOctave, "C")
          Note.C_SHARP -> HashUtils.noteName(centerOctave, "C♯")
          Note.D_FLAT -> HashUtils.noteName(centerOctave, "D♭")
          Note.D -> HashUtils.noteName(centerOctave, "D")
          Note.D_SHARP -> HashUtils.noteName(centerOctave, "D♯")
          Note.E_FLAT -> HashUtils.noteName(centerOctave, "E♭")
          Note.E -> HashUtils.noteName(centerOctave, "E")
          Note.E_SHARP -> HashUtils.noteName(centerOctave, "E♯")
          Note.F_FLAT -> HashUtils.noteName(centerOctave, "F♭")
          Note.F -> HashUtils.noteName(centerOctave, "F")
          Note.F_SHARP -> HashUtils.noteName(centerOctave, "F♯")
          Note.G_FLAT -> HashUtils.noteName(centerOctave, "G♭")
          Note.G -> HashUtils.noteName(centerOctave, "G")
          Note.G_SHARP -> HashUtils.noteName(centerOctave, "G♯")
          Note.A_FLAT -> HashUtils.noteName(centerOctave, "A♭")
          Note.A -> HashUtils.noteName(centerOctave, "A")
          Note.A_SHARP -> HashUtils.noteName(centerOctave, "A♯")
          Note.B_FLAT -> HashUtils.noteName(centerOctave, "B♭")
          Note.B -> HashUtils.noteName(centerOctave, "B")
          Note.B_SHARP -> HashUtils.noteName(centerOctave, "B♯")
          Note.UPPER_C_FLAT -> HashUtils.noteName(octaveUp, "C♭")
          Note.UPPER_C -> HashUtils.noteName(octaveUp, "C")
          Note.UPPER_C_SHARP -> HashUtils.noteName(octaveUp, "C♯")
          Note.UPPER_D_FLAT -> HashUtils.noteName(octaveUp, "D♭")
          Note.UPPER_D -> HashUtils.noteName(octaveUp, "D")
          Note.UPPER_D_SHARP -> HashUtils.noteName(octaveUp, "D♯")
          Note.UPPER_E_FLAT -> HashUtils.noteName(octaveUp, "E♭")
          Note.UPPER_E -> HashUtils.noteName(octaveUp, "E")
          Note.UPPER_E_SHARP -> HashUtils.noteName(octaveUp, "E♯")
          Note.UPPER_F_FLAT -> HashUtils.noteName(octaveUp, "F♭")
          Note.UPPER_F -> HashUtils.noteName(octaveUp, "F")
        }
        // Each note button gets ActionClickListener with code 3 and its own note.
        entry.value.setOnClickListener(ActionClickListener(this, 3, entry.key))
      }

      // updateUi later sets this switch to !isMajor, so a checked switch shows minor.
      it.isMajorSwitch.setOnCheckedChangeListener(DrillSettingListener(this, 1))
      it.orderedSwitch.setOnCheckedChangeListener(DrillSettingListener(this, 2))

      it.orderedFaqButton.setOnClickListener(AboutClickListener(this, 0))
      it.incrementButton.setOnClickListener(AboutClickListener(this, 1))
      it.decrementButton.setOnClickListener(AboutClickListener(this, 2))
      it.drillMaxLeapFaqButton.setOnClickListener(AboutClickListener(this, 3))

      // Registered with this fragment as the lifecycle owner; type 0 handles the chords result and
      // type 1 the intervals result.
      parentFragmentManager.setFragmentResultListener(
        "requestKeySampleChords",
        this, SampleResultListener(this,
        /* type= */ 0)
      )
      parentFragmentManager.setFragmentResultListener(
        "requestKeySampleIntervals",
        this, SampleResultListener(this,
        /* type= */ 1)
      )

      // The sample buttons use AboutClickListener codes 4 and 5.
      it.sampleChordsButton.setOnClickListener(AboutClickListener(this, 4))
      it.sampleIntervalsButton.setOnClickListener(
        AboutClickListener(
          this@DrillModeDialogFragment,
          5
        )
      )
    }
    // After the assignment above: updateUi reads the binding.
    updateUi()
  }

  override fun onStart() {
    super.onStart()

    // Widens the window to the full parent width, with height fitting the content.
    dialog?.window?.attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
    dialog?.window?.attributes?.height = ViewGroup.LayoutParams.WRAP_CONTENT

    // Reassigning the changed attributes makes the window apply them.
    dialog?.window?.setAttributes(dialog?.window?.attributes)
  }

  /**
   * Empty: each setting is written to preferences when it changes, so closing saves nothing more.
   */
  override fun onDialogClosed(positiveResult: Boolean) {
  }

  /**
   * Defaults to "clef-treble" when unset; the !! throws if Clef.parse returns null for the stored
   * string.
   */
  fun getClef(): Clef {
    val context = requireContext()
    val prefs = PreferenceManager.getDefaultSharedPreferences(context)
    val clefString = prefs.getString("clef", "clef-treble")
    return Clef.parse(clefString)!!
  }

  /**
   * Defaults to 7 when unset.
   */
  fun getDrillMaxLeap(): Int {
    val context = requireContext()
    return PreferenceManager.getDefaultSharedPreferences(context)
      .getInt("drillMaxLeap", 7)
  }

  /**
   * Changes the drill max leap value by [delta].
   */
  fun changeDrillMaxLeap(delta: Int) {
    // No bounds are checked here. updateUi disables increment at 22 or more and decrement at 1 or
    // less, so with the buttons alone the value stays between 1 and 22; from 21, one increment
    // stores 22 and disables increment.
    val context = requireContext()
    val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context)
    val edits = sharedPrefs.edit()
    edits.putInt("drillMaxLeap", getDrillMaxLeap() + delta)
    // apply updates the in-memory preferences at once, so the updateUi call below already reads
    // the new value.
    edits.apply()
    updateUi()
  }

  /**
   * Controls the Ui of the settings flow based on the settings.
   */
  fun updateUi() {
    // Throws ClassCastException if the bound preference is not a ModePreference.
    val mode = (preference as ModePreference).value
    val isDrillMode = mode == "mode-drill"
    // Setting isChecked in code can fire the switch's change listener when the value changes.
    binding!!.twoOptionsSwitch.isChecked = isDrillMode
    val isMajor = PreferenceManager.getDefaultSharedPreferences(requireContext())
      .getBoolean("drillIsMajor", true)
    val isOrdered = PreferenceManager.getDefaultSharedPreferences(requireContext())
      .getBoolean("drillIsOrdered", true)
    with(binding!!) {
      val enabledAlpha = 1f
      twoOptionsSwitch.alpha = enabledAlpha
      drillModeFaqButton.alpha = enabledAlpha
      // Drill mode on: the mode controls are fully opaque and the major, ordered and sample
      // controls are enabled.
      if (isDrillMode) {
        onLabel.alpha = enabledAlpha
        offLabel.alpha = 0.4f
        scoreContainer.alpha = enabledAlpha
        isMajorSwitch.alpha = enabledAlpha
        isMajorSwitch.isEnabled = true
        if (isMajor) {
          majorLabel.alpha = enabledAlpha
          minorLabel.alpha = 0.4f
        } else {
          majorLabel.alpha = 0.4f
          minorLabel.alpha = enabledAlpha
        }
        orderedSwitch.alpha = enabledAlpha
        orderedSwitch.isEnabled = true
        // The ordered label dims when ordering is off.
        orderedLabel.alpha = if (isOrdered) enabledAlpha else 0.4f
        orderedFaqButton.alpha = enabledAlpha
        // The max-leap controls are active only while ordering is off, with the bounds checked
        // against the current preference value.
        when (isOrdered) {
          false -> {
            drillMaxLeapLabel.alpha = enabledAlpha
            if (getDrillMaxLeap() < 22) {
              incrementButton.isEnabled = true
              incrementButton.alpha = enabledAlpha
            } else {
              incrementButton.isEnabled = false
              incrementButton.alpha = 0.3f
            }
            if (getDrillMaxLeap() > 1) {
              decrementButton.isEnabled = true
              decrementButton.alpha = enabledAlpha
            } else {
              decrementButton.isEnabled = false
              decrementButton.alpha = 0.3f
            }
          }
          true -> {
            drillMaxLeapLabel.alpha = 0.4f
            incrementButton.isEnabled = false
            incrementButton.alpha = 0.4f
            decrementButton.isEnabled = false
            decrementButton.alpha = 0.4f
          }
        }
        drillMaxLeapFaqButton.alpha = enabledAlpha
        sampleChordsButton.isEnabled = true
        sampleChordsButton.alpha = enabledAlpha
        sampleIntervalsButton.isEnabled = true
        sampleIntervalsButton.alpha = enabledAlpha
      } else {
        // Drill mode off: the drill controls are dimmed to 0.3 and disabled, and the sample
        // buttons dim to 0.5.
        val disabledAlpha = 0.3f
        onLabel.alpha = 0.4f
        offLabel.alpha = enabledAlpha
        scoreContainer.alpha = disabledAlpha
        isMajorSwitch.alpha = disabledAlpha
        isMajorSwitch.isEnabled = false
        majorLabel.alpha = disabledAlpha
        minorLabel.alpha = disabledAlpha
        orderedSwitch.alpha = disabledAlpha
        orderedSwitch.isEnabled = false
        orderedLabel.alpha = disabledAlpha
        orderedFaqButton.alpha = disabledAlpha
        drillMaxLeapLabel.alpha = disabledAlpha
        incrementButton.isEnabled = false
        incrementButton.alpha = disabledAlpha
        decrementButton.isEnabled = false
        decrementButton.alpha = disabledAlpha
        drillMaxLeapFaqButton.alpha = disabledAlpha
        sampleChordsButton.isEnabled = false
        sampleChordsButton.alpha = 0.5f
        sampleIntervalsButton.isEnabled = false
        sampleIntervalsButton.alpha = 0.5f
      }

      // An empty default means no notes are shown and no buttons are highlighted.
      val letterNotation = PreferenceManager.getDefaultSharedPreferences(requireContext())
        .getStringSet("letterNotation", emptySet())!!

      // Show only the notes (and their accidentals) selected in the letter notation.
      scoreView.apply {
        // Walks Note entries in the same order as the bind loop, advancing drawnIndex only for
        // notes that are not skipped. This keeps indices aligned with drawnNotes and hitNotes,
        // provided the clef has not changed since binding.
        val clef = getClef()
        val alphaSet = hitNotes
        val clefSet: Set<Note?> = DrillNotes.unavailableNotes(clef)
        var drawnIndex = 0
        for (s in Note.entries) {
          val isInSet = clefSet.contains(s)
          if (isInSet == false) {
            // A note is shown when its value string is in the stored set, and its accidental image
            // follows it.
            val isOn = letterNotation.contains(s.value)
            drawnNotes
              .get(drawnIndex)
              .visibility = if (!isOn) View.INVISIBLE else View.VISIBLE
            val accidentalView = alphaSet.get(drawnIndex)
            if (accidentalView != null) {
              accidentalView.visibility = if (!isOn) View.INVISIBLE else View.VISIBLE
            }
            drawnIndex++
          }
        }
      }

      // Holds the notes the clef cannot use, the same set that was skipped during drawing.
      val isOnSet: Set<Note?> = DrillNotes.unavailableNotes(getClef())
      // Each button is highlighted when selected, then stays enabled only in drill mode for a note
      // the clef allows; otherwise it dims to 0.3 and is disabled. With drill mode off, every
      // button is disabled.
      noteButtonViewMap.forEach { noteButton ->
        val background: Drawable? =
          requireContext().getDrawable(R.drawable.button_selected)
        noteButton.value.background =
          if (letterNotation.contains(noteButton.key.value)) background else null
        noteButton.value.alpha = enabledAlpha
        noteButton.value.isEnabled = true
        if (isDrillMode && !isOnSet.contains(noteButton.key)) {
          return@forEach
        }
        val disabledAlpha = 0.3f
        noteButton.value.alpha = disabledAlpha
        noteButton.value.isEnabled = false
      }
      // May fire the switch listeners if the value changes, as with twoOptionsSwitch.
      isMajorSwitch.isChecked = !isMajor
      orderedSwitch.isChecked = isOrdered
      drillMaxLeapLabel.text =
        resources.getString(R.string.drill_max_leap_text, getDrillMaxLeap())
    }
  }

  /**
   * Save [newLetterNotation] to preferences and refresh the UI.
   */
  fun saveLetterNotation(newLetterNotation: ArrayList<Note>) {
    // Replaces the whole stored set. Duplicates collapse through toSet, and an empty list stores
    // an empty set.
    val context = requireContext()
    val prefs = PreferenceManager.getDefaultSharedPreferences(context)
    val edits = prefs.edit()
    edits.putStringSet(
      "letterNotation",
      newLetterNotation.map { it.value }.toSet()
    )
    edits.apply()
    updateUi()
  }

  override fun onClick(dialog: DialogInterface, which: Int) {
    // The refresh result is posted only for the positive button and only while modeUpdated is
    // true; the superclass then handles the click as usual.
    if (which == DialogInterface.BUTTON_POSITIVE && modeUpdated) {
      parentFragmentManager.setFragmentResult(
        REQUEST_KEY_DRILL_MODE_REFRESH,
        Bundle.EMPTY
      )
    }
    super.onClick(dialog, which)
  }

  override fun onDestroyView() {
    // The listeners are removed with the references stored at bind time, and the binding is
    // cleared afterwards.
    super.onDestroyView()

    binding?.let {
      val scoreScrollView = it.scoreScrollView
      layoutListener?.let { listener ->
        scoreScrollView.viewTreeObserver.removeOnGlobalLayoutListener(listener)
      }
      scrollListener?.let { listener ->
        scoreScrollView.viewTreeObserver.removeOnScrollChangedListener(listener)
      }
    }
    binding = null
  }

  /**
   * Finds the child view with [id], failing when the layout lacks it.
   */
  private inline fun <reified T : View> View.requireChildView(id: Int): T =
    ViewBindings.findChildViewById<T>(this, id)
      ?: throw NullPointerException(
        "Missing required view with ID: ".plus(this.resources.getResourceName(id))
      )

  private companion object {
    // Added in dp to every note's y for alto, bass and bass-up-fifteenth clefs; treble adds 0.
    private const val ALTO_OFFSET_DP: Float = -30f
    private const val BASS_OFFSET_DP: Float = -36f
    private const val BASS_UP_FIFTEENTH_OFFSET_DP: Float = -6f

    // The result key posted by onClick after a positive click with modeUpdated set.
    const val REQUEST_KEY_DRILL_MODE_REFRESH: String = "requestKeyDrillModeRefresh"

    // Bundle keys shared by onSaveInstanceState and onCreateDialog, and also read from the
    // arguments.
    private const val KEY_IS_SETTING_ENABLED: String = "isSettingEnabled"
    private const val KEY_MODE_UPDATED: String = "modeUpdated"
  }
}
