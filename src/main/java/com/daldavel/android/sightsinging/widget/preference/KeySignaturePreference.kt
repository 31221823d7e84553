package com.daldavel.android.sightsinging.widget.preference

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.preference.MultiSelectListPreference
import androidx.preference.PreferenceManager
import androidx.preference.PreferenceViewHolder
import app.coach.ToggleListener
import com.daldavel.android.sightsinging.R
import app.drill.Key
import app.settings.drill.KeySignatureClickListener

/**
 * A custom Preference that provides an editor for choosing which keys the user should practice,
 * with a switch between major and minor key names.
 */
class KeySignaturePreference @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : MultiSelectListPreference(context, attrs) {

  /**
   * Holds the item view's minimum height from the first bind; later binds reuse it so the tripled
   * height is not tripled again when the same view is rebound.
   */
  private var originalMinHeight: Int? = null
  /**
   * These lateinit views are assigned only in onBindViewHolder, so calling updateButtons or
   * toggleKey before the first bind throws UninitializedPropertyAccessException.
   */
  private lateinit var naturalButton: Button
  private lateinit var sharp1Button: Button
  private lateinit var sharp2Button: Button
  private lateinit var sharp3Button: Button
  private lateinit var sharp4Button: Button
  private lateinit var sharp5Button: Button
  private lateinit var flat1Button: Button
  private lateinit var flat2Button: Button
  private lateinit var flat3Button: Button
  private lateinit var flat4Button: Button
  private lateinit var flat5Button: Button
  private lateinit var flat6Button: Button
  private lateinit var isMajorSwitch: SwitchCompat
  private lateinit var majorLabel: TextView
  private lateinit var minorLabel: TextView

  init {
    // Swaps in a custom row layout; onBindViewHolder relies on it containing the twelve key
    // buttons, the switch and both labels.
    layoutResource = R.layout.preference_key_signature
  }

  /**
   * Runs on every bind: it enlarges the row, looks up the views again, attaches fresh listeners
   * and repaints the buttons from the stored key set.
   */
  override fun onBindViewHolder(holder: PreferenceViewHolder) {
    val view = holder.itemView
    super.onBindViewHolder(holder)
    holder.findViewById(android.R.id.title)?.apply {
      // A disabled preference shows its title at 0.4 alpha.
      alpha = if (isEnabled) 1.0f else 0.4f
    }
    if (originalMinHeight == null) {
      originalMinHeight = view.minimumHeight
    }
    // For example, a cached minimum height of 48 gives 48 * 3 + 8 = 152.
    view.minimumHeight = originalMinHeight!! * 3 + 8

    naturalButton = holder.findViewById(R.id.natural) as Button
    sharp1Button = holder.findViewById(R.id.sharp1) as Button
    sharp2Button = holder.findViewById(R.id.sharp2) as Button
    sharp3Button = holder.findViewById(R.id.sharp3) as Button
    sharp4Button = holder.findViewById(R.id.sharp4) as Button
    sharp5Button = holder.findViewById(R.id.sharp5) as Button
    flat1Button = holder.findViewById(R.id.flat1) as Button
    flat2Button = holder.findViewById(R.id.flat2) as Button
    flat3Button = holder.findViewById(R.id.flat3) as Button
    flat4Button = holder.findViewById(R.id.flat4) as Button
    flat5Button = holder.findViewById(R.id.flat5) as Button
    flat6Button = holder.findViewById(R.id.flat6) as Button
    // Each listener is built with this preference and its own number from 0 to 11: natural gets 0,
    // flats two to six get 1 to 5, sharps one to five get 6 to 10, and the single flat gets 11.
    naturalButton.setOnClickListener(KeySignatureClickListener(this, 0))
    sharp1Button.setOnClickListener(KeySignatureClickListener(this, 6))
    sharp2Button.setOnClickListener(KeySignatureClickListener(this, 7))
    sharp3Button.setOnClickListener(KeySignatureClickListener(this, 8))
    sharp4Button.setOnClickListener(KeySignatureClickListener(this, 9))
    sharp5Button.setOnClickListener(KeySignatureClickListener(this, 10))
    flat1Button.setOnClickListener(KeySignatureClickListener(this, 11))
    flat2Button.setOnClickListener(KeySignatureClickListener(this, 1))
    flat3Button.setOnClickListener(KeySignatureClickListener(this, 2))
    flat4Button.setOnClickListener(KeySignatureClickListener(this, 3))
    flat5Button.setOnClickListener(KeySignatureClickListener(this, 4))
    flat6Button.setOnClickListener(KeySignatureClickListener(this, 5))

    isMajorSwitch = holder.findViewById(R.id.is_major_switch) as SwitchCompat
    // The switch's checked-change listener is built with this preference and the number 2.
    isMajorSwitch.setOnCheckedChangeListener(ToggleListener(2, this))
    majorLabel = holder.findViewById(R.id.major_label) as TextView
    minorLabel = holder.findViewById(R.id.minor_label) as TextView

    updateButtons()
  }

  /**
   * Flips one key's value in the stored set, adding it when absent and removing it when present;
   * if the set holds only that key it stays unchanged.
   */
  fun toggleKey(key: Key) {
    val name = key.value
    // A copy: setValues clears the preference's own set before it adds the given one.
    val values = HashSet(values)
    if (values.contains(name)) {
      // at least one key always stays selected
      if (values.size > 1) {
        values.remove(name)
      }
    } else {
      values.add(name)
    }
    // This repaint runs while the preference still holds the old set; notifyChanged then makes the
    // list rebind, and that bind repaints from the newly stored set.
    updateButtons()
    this.values = values
    notifyChanged()
  }

  fun updateButtons() {
    // The mode comes from the "isMajor" entry in the default shared preferences, not from this
    // preference's own value, and it counts as major when the entry is missing.
    val isMajor = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("isMajor", true)
    // A checked switch means minor, so the check state is the inverse of isMajor.
    isMajorSwitch.isChecked = !isMajor
    if (isMajor) {
      updateButton(naturalButton, Key.NATURAL, "C")
      updateButton(sharp1Button, Key.SHARP_1, "G")
      updateButton(sharp2Button, Key.SHARP_2, "D")
      updateButton(sharp3Button, Key.SHARP_3, "A")
      updateButton(sharp4Button, Key.SHARP_4, "E")
      updateButton(sharp5Button, Key.SHARP_5, "B")
      updateButton(flat1Button, Key.FLAT_1, "F")
      updateButton(flat2Button, Key.FLAT_2, "B\u266d")
      updateButton(flat3Button, Key.FLAT_3, "E\u266d")
      updateButton(flat4Button, Key.FLAT_4, "A\u266d")
      updateButton(flat5Button, Key.FLAT_5, "D\u266d")
      updateButton(flat6Button, Key.FLAT_6, "G\u266d")
    } else {
      // Minor mode shows lowercase names, so the same twelve Key values get different labels and
      // the stored selection stays the same across modes.
      updateButton(naturalButton, Key.NATURAL, "a")
      updateButton(sharp1Button, Key.SHARP_1, "e")
      updateButton(sharp2Button, Key.SHARP_2, "b")
      updateButton(sharp3Button, Key.SHARP_3, "f\u266f")
      updateButton(sharp4Button, Key.SHARP_4, "c\u266f")
      updateButton(sharp5Button, Key.SHARP_5, "g\u266f")
      updateButton(flat1Button, Key.FLAT_1, "d")
      updateButton(flat2Button, Key.FLAT_2, "g")
      updateButton(flat3Button, Key.FLAT_3, "c")
      updateButton(flat4Button, Key.FLAT_4, "f")
      updateButton(flat5Button, Key.FLAT_5, "b\u266d")
      updateButton(flat6Button, Key.FLAT_6, "e\u266d")
    }

    // When enabled, the active mode's label is at full alpha and the other at 0.5; when disabled,
    // the switch drops to 0.5 and both labels to 0.3.
    if (isEnabled) {
      isMajorSwitch.alpha = 1f
      if (isMajor) {
        majorLabel.alpha = 1f
        minorLabel.alpha = 0.5f
      } else {
        majorLabel.alpha = 0.5f
        minorLabel.alpha = 1f
      }
    } else {
      isMajorSwitch.alpha = 0.5f
      majorLabel.alpha = 0.3f
      minorLabel.alpha = 0.3f
    }
  }

  /**
   * Marks a button as selected by giving it the button_selected drawable when its key's value is
   * in the stored set, and removes the background when it is not.
   */
  private fun updateButton(button: Button, key: Key, text: String) {
    var background = context.getDrawable(R.drawable.button_selected)
    if (!(values.contains(key.value))) {
      background = null
    }
    button.background = background
    // The alpha is reset to 1 first because the button views are reused, so a value left from an
    // earlier disabled state would otherwise remain.
    button.alpha = 1f
    if (!isEnabled) {
      button.alpha = 0.3f
    }

    button.text = text
  }
}
