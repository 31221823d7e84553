/*
 * Holds references to the main menu's views, passed in already found with the layout root first.
 * It performs no lookup and has no behaviour: the constructor sets each field exactly once, and
 * the fields are final.
 */
package app.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of R.layout.activity_menu that the main menu binds, in the order MenuActivity passes
 * them (the layout's root first).
 */
public final class MenuBinding {
    public final ConstraintLayout menuContainer;
    /**
     * After menuContainer the fields run in alphabetical order, which is also the constructor's
     * parameter order, so related views of one mode are not next to each other.
     */
    public final ConstraintLayout appInfoOption;
    public final ConstraintLayout diagnosticButton;
    /**
     * diagnosticButton is a container with its own image view, diagnosticButtonImage, kept apart
     * from the diagnosticOption container.
     */
    public final ImageView diagnosticButtonImage;
    public final Button diagnosticFaqButton;
    public final ConstraintLayout diagnosticOption;
    /**
     * earTrainingDictation, earTrainingSingingFlag and sightsinging each have the same four views:
     * an option container, a flag container, a count text and a flag image. Code that changes one
     * mode's flag has three views of that group to reach.
     */
    public final ConstraintLayout earTrainingDictationFlag;
    public final TextView earTrainingDictationFlagCount;
    public final ImageView earTrainingDictationFlagImage;
    public final ConstraintLayout earTrainingDictationOption;
    public final ConstraintLayout earTrainingSingingFlag;
    public final TextView earTrainingSingingFlagCount;
    public final ImageView earTrainingSingingFlagImage;
    public final ConstraintLayout earTrainingSingingOption;
    public final TextView featuredLabel;
    public final ConstraintLayout featuredOption;
    public final TextView featuredOptionTitle;
    /**
     * greenItemCountLabel and totalItemCountLabel are separate text views, and nothing here ties
     * their values together.
     */
    public final TextView greenItemCountLabel;
    public final Button sightsingingFaqButton;
    public final ConstraintLayout sightsingingFlag;
    public final TextView sightsingingFlagCount;
    public final ImageView sightsingingFlagImage;
    public final ConstraintLayout sightsingingOption;
    public final ConstraintLayout stepsOption;
    /**
     * todaysTrainingCheckmark is a lone ImageView; unlike the flag groups it has no count text
     * beside it.
     */
    public final ImageView todaysTrainingCheckmark;
    public final ConstraintLayout todaysTrainingOption;
    public final Toolbar toolbar;
    public final TextView toolbarTitle;
    public final TextView totalItemCountLabel;

    /**
     * Twenty-nine positional arguments, many of the same type (ConstraintLayout, TextView,
     * ImageView), are copied into the fields without null checks. Swapping two of the same type
     * still compiles but binds the wrong views, so a new view needs the same place in the
     * parameter list, the fields and the assignments.
     */
    public MenuBinding(ConstraintLayout menuContainer, ConstraintLayout appInfoOption, ConstraintLayout diagnosticButton, ImageView diagnosticButtonImage, Button diagnosticFaqButton, ConstraintLayout diagnosticOption, ConstraintLayout earTrainingDictationFlag, TextView earTrainingDictationFlagCount, ImageView earTrainingDictationFlagImage, ConstraintLayout earTrainingDictationOption, ConstraintLayout earTrainingSingingFlag, TextView earTrainingSingingFlagCount, ImageView earTrainingSingingFlagImage, ConstraintLayout earTrainingSingingOption, TextView featuredLabel, ConstraintLayout featuredOption, TextView featuredOptionTitle, TextView greenItemCountLabel, Button sightsingingFaqButton, ConstraintLayout sightsingingFlag, TextView sightsingingFlagCount, ImageView sightsingingFlagImage, ConstraintLayout sightsingingOption, ConstraintLayout stepsOption, ImageView todaysTrainingCheckmark, ConstraintLayout todaysTrainingOption, Toolbar toolbar, TextView toolbarTitle, TextView totalItemCountLabel) {
        this.menuContainer = menuContainer;
        this.appInfoOption = appInfoOption;
        this.diagnosticButton = diagnosticButton;
        this.diagnosticButtonImage = diagnosticButtonImage;
        this.diagnosticFaqButton = diagnosticFaqButton;
        this.diagnosticOption = diagnosticOption;
        this.earTrainingDictationFlag = earTrainingDictationFlag;
        this.earTrainingDictationFlagCount = earTrainingDictationFlagCount;
        this.earTrainingDictationFlagImage = earTrainingDictationFlagImage;
        this.earTrainingDictationOption = earTrainingDictationOption;
        this.earTrainingSingingFlag = earTrainingSingingFlag;
        this.earTrainingSingingFlagCount = earTrainingSingingFlagCount;
        this.earTrainingSingingFlagImage = earTrainingSingingFlagImage;
        this.earTrainingSingingOption = earTrainingSingingOption;
        this.featuredLabel = featuredLabel;
        this.featuredOption = featuredOption;
        this.featuredOptionTitle = featuredOptionTitle;
        this.greenItemCountLabel = greenItemCountLabel;
        this.sightsingingFaqButton = sightsingingFaqButton;
        this.sightsingingFlag = sightsingingFlag;
        this.sightsingingFlagCount = sightsingingFlagCount;
        this.sightsingingFlagImage = sightsingingFlagImage;
        this.sightsingingOption = sightsingingOption;
        this.stepsOption = stepsOption;
        this.todaysTrainingCheckmark = todaysTrainingCheckmark;
        this.todaysTrainingOption = todaysTrainingOption;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.totalItemCountLabel = totalItemCountLabel;
    }
}
