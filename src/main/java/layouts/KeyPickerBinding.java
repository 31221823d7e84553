package layouts;

import android.widget.ImageButton;

/**
 * The key buttons of the key picker dialog (layout key_picker_fragment): the natural key, one to
 * five sharps and one to six flats. kind names the layout.
 */
public final class KeyPickerBinding {
    public final int kind;
    public ImageButton natural;
    public ImageButton sharp1;
    public ImageButton sharp2;
    public ImageButton sharp3;
    public ImageButton sharp4;
    public ImageButton sharp5;
    public ImageButton flat1;
    public ImageButton flat2;
    public ImageButton flat3;
    public ImageButton flat4;
    public ImageButton flat5;
    public ImageButton flat6;

    public KeyPickerBinding(int kind) {
        this.kind = kind;
    }
}
