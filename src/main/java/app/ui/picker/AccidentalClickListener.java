/*
 * Click handler for one key button: it maps the button's fixed index to a key and passes that key
 * to KeyPickerDialog.selectKey.
 */
package app.ui.picker;

import android.view.View;

import app.drill.Key;

public final class AccidentalClickListener implements android.view.View.OnClickListener {
   /**
    * Set by the dialog when it wires each button, so it has to agree with the switch in onClick.
    */
   public final int keyIndex;
   public final KeyPickerDialog dialog;

   public AccidentalClickListener(KeyPickerDialog dialog, int keyIndex) {
      this.keyIndex = keyIndex;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      // Indices: 0 is natural, 1 to 4 are three to six flats, 5 to 9 are one to five sharps, and
      // 10 is one flat. 11 and any other value fall to the default, two flats.
      switch (keyIndex) {
         case 0:
            dialog.selectKey(Key.NATURAL);
            return;
         case 1:
            dialog.selectKey(Key.FLAT_3);
            return;
         case 2:
            dialog.selectKey(Key.FLAT_4);
            return;
         case 3:
            dialog.selectKey(Key.FLAT_5);
            return;
         case 4:
            dialog.selectKey(Key.FLAT_6);
            return;
         case 5:
            dialog.selectKey(Key.SHARP_1);
            return;
         case 6:
            dialog.selectKey(Key.SHARP_2);
            return;
         case 7:
            dialog.selectKey(Key.SHARP_3);
            return;
         case 8:
            dialog.selectKey(Key.SHARP_4);
            return;
         case 9:
            dialog.selectKey(Key.SHARP_5);
            return;
         case 10:
            dialog.selectKey(Key.FLAT_1);
            return;
         default:
            dialog.selectKey(Key.FLAT_2);
            return;
      }
   }
}
