/*
 * Inflates dictation_answer_picker and looks up its ten child views by id once, so callers reach
 * them through final fields instead of repeated searches. inflate is the only way in, because the
 * constructor is private, and getRoot returns the same LinearLayout held in root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldavel.android.sightsinging.R;
import com.daldavel.android.sightsinging.lanbenix.views.TonicButton;
import com.daldavel.android.sightsinging.widget.SSButton;
import com.daldavel.android.sightsinging.widget.SSSwitch;

/**
 * View binding of dictation_answer_picker: the answer options, the flag and hint switches with
 * their icons, the flagged sheet's position and the play, tonic and check buttons.
 */
public final class DictationAnswerPickerBinding {
    public final LinearLayout root;
    public final RecyclerView recyclerView;
    public final SSSwitch flagSwitch;
    public final ImageView flagIcon;
    public final TextView flagPositionText;
    public final SSSwitch hintSwitch;
    public final ImageView hintIcon;
    public final SSButton playButton;
    public final TonicButton tonicButton;
    public final SSButton checkButton;

    /**
     * The cast throws ClassCastException if the layout's top element is not a LinearLayout.
     * findViewById yields null for an id absent from the inflated tree, which leaves that field
     * null.
     */
    private DictationAnswerPickerBinding(View root) {
        this.root = (LinearLayout) root;
        this.recyclerView = root.findViewById(R.id.recycler_view);
        this.flagSwitch = root.findViewById(R.id.flag_switch);
        this.flagIcon = root.findViewById(R.id.flag_icon);
        this.flagPositionText = root.findViewById(R.id.flag_position_text);
        this.hintSwitch = root.findViewById(R.id.hint_switch);
        this.hintIcon = root.findViewById(R.id.hint_icon);
        this.playButton = root.findViewById(R.id.play_button);
        this.tonicButton = root.findViewById(R.id.tonic_button);
        this.checkButton = root.findViewById(R.id.check_button);
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * With no parent and attachToRoot false, the root's layout_ attributes from the XML are not
     * applied and the view is not added anywhere, so the caller must attach getRoot() itself.
     */
    public static DictationAnswerPickerBinding inflate(LayoutInflater inflater) {
        return new DictationAnswerPickerBinding(inflater.inflate(R.layout.dictation_answer_picker, null, false));
    }
}
