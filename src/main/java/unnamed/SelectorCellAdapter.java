/*
 * One adapter class serves three lists, chosen by the constructor and stored in typeDesignatorc: 0
 * for course cells and dividers, 1 for dictation answer cells, and 2 for level titles and level
 * cells. Each constructor gives the superclass a CellDiffCallback built with the same mode value
 * and keeps the callback that click listeners later receive. getItemViewType turns each item's
 * class into a view type, onCreateViewHolder inflates the layout for that type and gathers its
 * views into a binding held by the view holder, and onBindViewHolder copies item fields into those
 * views and attaches click listeners. Mode 1 has one view type and reads the current training
 * settings on each bind.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.daldavel.android.sightsinging.R;
import com.daldavel.android.sightsinging.scorecontainer.ScoreBeginningView;
import com.daldavel.android.sightsinging.scorecontainer.ScoreView;
import com.daldavel.android.sightsinging.widget.StrokedTextView;

import java.util.Locale;
import java.util.Objects;
import java.util.Set;

public final class SelectorCellAdapter extends TrainingAdapter {
    /**
     * Fixed per instance; getItemViewType handles 0 and 2 and gives 1 the superclass type, while
     * the other two methods reach mode 2 through their default branches.
     */
    public final byte typeDesignatorc;
    /**
     * Cast back to SelectorCallback in modes 0 and 2 and to DictationAnswerCallback in mode 1 when
     * click listeners are built.
     */
    public final AdapterCallback callback;

    public SelectorCellAdapter(SelectorCallback courseSelector) {
        super(new CellDiffCallback((byte) 0));
        this.typeDesignatorc = 0;
        this.callback = courseSelector;
    }

    public SelectorCellAdapter(DictationAnswerCallback dictationCell) {
        super(new CellDiffCallback((byte) 1));
        this.typeDesignatorc = 1;
        this.callback = dictationCell;
    }

    /**
     * This constructor takes the same callback type as the course constructor, so the extra byte
     * argument is what selects this overload and the level list mode.
     */
    public SelectorCellAdapter(SelectorCallback levelSelector, byte variantMarker) {
        super(new CellDiffCallback((byte) 2));
        this.typeDesignatorc = 2;
        this.callback = levelSelector;
    }

    @Override
    public final int getItemViewType(int position) {
        // In both list modes the first item kind is view type 0 and the second is 1, matching the
        // viewType == 0 tests in onCreateViewHolder.
        switch (this.typeDesignatorc) {
            case 0: {
                final CourseListItem courseListItem = (CourseListItem) getItem(position);
                if (courseListItem instanceof CourseItem) {
                    return 0;
                } else if (courseListItem instanceof CourseDivider) {
                    return 1;
                } else if (courseListItem == null) {
                    IllegalStateHelper.report(HashUtilKt.appendNumber(position, "[Error] Null item at position "));
                    return 0;
                } else {
                    Assertions.unreachable();
                    return 0;
                }
            }
            case 2: {
                final LevelListItem item = (LevelListItem) getItem(position);
                if (item instanceof LevelTitleItem) {
                    return 0;
                } else if (item instanceof LevelCellItem) {
                    return 1;
                } else if (item == null) {
                    IllegalStateHelper.report(HashUtilKt.appendNumber(position, "[Error] Null item at position "));
                    return 0;
                } else {
                    Assertions.unreachable();
                    return 0;
                }
            }
            default: {
                // Mode 1 has a single row kind, so the superclass view type is used.
                return super.getItemViewType(position);
            }
        }
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        switch (this.typeDesignatorc) {
            case 0: {
                final CourseListItem item = (CourseListItem) getItem(position);
                // Both checks must pass, so divider rows are left as inflated and get no data or
                // listener.
                if (item instanceof CourseItem && holder instanceof CourseCellHolder) {
                    final CourseCellHolder courseListCellHolder = (CourseCellHolder) holder;
                    final CourseItem courseListCourse = (CourseItem) item;
                    final SelectorCallback courseListCellItems = (SelectorCallback) this.callback;

                    PlaybackController binding = courseListCellHolder.binding;

                    // The cell background must be a GradientDrawable for the cast below; its fill
                    // is reset to the backgroundColor resource on every bind.
                    ConstraintLayout courseCell = (ConstraintLayout) binding.firstView;
                    TextView title = (TextView) binding.secondView;
                    ((GradientDrawable) courseCell.getBackground()).setColor(
                            ((ConstraintLayout) binding.root).getContext().getColor(R.color.backgroundColor)
                    );
                    title.setText(courseListCourse.title);
                    title.setTextSize(14.0f);
                    TextView greenItemCount = (TextView) binding.thirdView;
                    // Counts are formatted with the default locale, so the digits follow the
                    // user's locale; 7 green items of 20 show as "7" and "/ 20".
                    String format = String.format(Locale.getDefault(), "%d", courseListCourse.greenItemCount);
                    greenItemCount.setText(format);

                    TextView totalScoreCount = (TextView) binding.fifthView;
                    Locale locale = Locale.getDefault();
                    String totalText = String.format(locale, "/ %d", courseListCourse.totalItemCount);
                    totalScoreCount.setText(totalText);
                    ImageView trophyView = (ImageView) binding.sixthView;
                    // 0 and 4 are View.VISIBLE and View.INVISIBLE, so a cell without a trophy
                    // still keeps the icon's space in the layout.
                    final int trophyVisibility = courseListCourse.hasTrophy ? 0 : 4;
                    trophyView.setVisibility(trophyVisibility);
                    ImageView newMarker = (ImageView) binding.fourthView;
                    // The new marker is hidden on every bind, whatever the item holds.
                    newMarker.setVisibility(4);
                    // The level-cell branch builds the same listener class, passing 1 where this
                    // passes 0.
                    courseCell.setOnClickListener(
                            new SelectorClickListener(courseListCellItems, courseListCourse, courseListCellHolder, (byte) 0));
                }
                return;
            }
            case 1: {
                // Mode 1 casts without type checks, as it has only one holder type and one item
                // type.
                DictationAnswerHolder dictationAnswerCellHolder = (DictationAnswerHolder) holder;
                Object item = getItem(position);
                DictationAnswerItem dictationAnswerCellItem = (DictationAnswerItem) item;
                DictationAnswerCallback onDictationAnswerCell = (DictationAnswerCallback) this.callback;

                View cell = dictationAnswerCellHolder.itemView;
                Context context = cell.getContext();

                AudioEngine binding = dictationAnswerCellHolder.binding;
                TextView titleLabel = (TextView) binding.fourthView;
                ImageView feedbackImageView = (ImageView) binding.firstView;

                titleLabel.setText(dictationAnswerCellItem.title);

                // Clef, time signature and exercise length come from the current settings rather
                // than the item, so every answer cell uses the same values.
                TrainingSession sightSingingSettings = SightSingingUtilsKt.getSettings();

                Clef clef = sightSingingSettings.getCurrentExercise();
                TimeSignature timeSignature = sightSingingSettings.getTimeSignature();
                int currentLengthLevel = sightSingingSettings.getExerciseLength();

                ScoreBeginningView scoreBeginningView = (ScoreBeginningView) binding.secondView;
                scoreBeginningView.setOnFirstStave(true);
                scoreBeginningView.updateNotation(clef, dictationAnswerCellItem.key, timeSignature);
                ScoreView scoreView = (ScoreView) binding.thirdView;
                scoreView.setScoreConfig(ScoreOrientation.VERTICAL, clef, currentLengthLevel, true, false);

                // Marked indices reach drawScore only when marksEnabled is set; otherwise the
                // shared empty set is passed.
                final Set groupedPitches = (dictationAnswerCellItem.marksEnabled ?
                        dictationAnswerCellItem.markedIndices : EmptySetValue.instance);
                scoreView.drawScore(
                        dictationAnswerCellItem.notes,
                        dictationAnswerCellItem.key,
                        sightSingingSettings.isAccompanimentEnabled(),
                        timeSignature,
                        sightSingingSettings.getSolfegeSettings(),
                        true,
                        HideMode.SHOW_ALL,
                        EmptyValue.instance,
                        EmptyValue.instance,
                        null,
                        groupedPitches,
                        false
                );
                scoreView.setLabelVisibility(true);
                // The background first follows the selection state; a correct answer replaces it
                // below, so correctness wins over selection.
                final boolean isSelected = dictationAnswerCellItem.isSelected;
                Drawable backgroundDrawable;
                if (isSelected) {
                    backgroundDrawable = context.getDrawable(R.drawable.dictation_cell_background_selected);
                } else {
                    if (isSelected) {
                        Assertions.unreachable();
                        return;
                    }
                    backgroundDrawable = context.getDrawable(R.drawable.dictation_cell_background_default);
                }
                cell.setBackground(backgroundDrawable);
                // Correct is checked before wrong; when neither flag is set the feedback image is
                // cleared, so a holder bound earlier does not keep an old mark.
                if (dictationAnswerCellItem.isCorrect) {
                    feedbackImageView.setImageResource(R.drawable.checkmark);
                    cell.setBackground(context.getDrawable(R.drawable.dictation_cell_background_correct));
                } else if (dictationAnswerCellItem.isWrong) {
                    feedbackImageView.setImageResource(R.drawable.crossmark);
                } else {
                    feedbackImageView.setImageDrawable(null);
                }
                View.OnClickListener listener =
                        new AnswerClickListener(onDictationAnswerCell, dictationAnswerCellItem, (byte) 0);
                cell.setOnClickListener(listener);
                return;
            }
            default: {
                final LevelListItem item = (LevelListItem) getItem(position);
                if (item instanceof LevelTitleItem) {
                    LevelTitleHolder divider = (LevelTitleHolder) holder;
                    LevelTitleItem title = (LevelTitleItem) item;
                    final ContextHolder binding = divider.binding;

                    LinearLayout root = (LinearLayout) binding.root;
                    TextView levelAverageScore = (TextView) binding.firstView;
                    TextView levelTitle = (TextView) binding.fifthView;

                    final Context context = root.getContext();

                    // Title size depends on the system language
                    String systemLanguage = NoteUtils.getSystemLanguage(context);
                    // The hash tests pair with equals checks on "fr", "id", "ja" and "ru": French
                    // and Japanese keep 14, Indonesian gets 13, Russian gets 11.5, and any other
                    // language, including a string whose hash matches but whose text differs, gets
                    // 16.
                    final int languageStringHashCode = systemLanguage.hashCode();
                    float textSize = 14.0f;
                    if (languageStringHashCode != 3276) {
                        if (languageStringHashCode != 3355) {
                            if (languageStringHashCode != 3383) {
                                if (languageStringHashCode == 3651 && systemLanguage.equals("ru")) {
                                    textSize = 11.5f;
                                } else {
                                    textSize = 16.0f;
                                }
                            } else if (!systemLanguage.equals("ja")) {
                                textSize = 16.0f;
                            }
                        } else if (systemLanguage.equals("id")) {
                            textSize = 13.0f;
                        } else {
                            textSize = 16.0f;
                        }
                    } else if (!systemLanguage.equals("fr")) {
                        textSize = 16.0f;
                    }
                    levelTitle.setTextSize(textSize);

                    levelTitle.setText(context.getString(R.string.level_title_with_id, Integer.valueOf(title.levelId)));
                    ((TextView) binding.thirdView).setText(title.description);

                    ((TextView) binding.secondView).setText(context.getString(R.string.level_average_score_title_label));
                    levelAverageScore.setText(title.averageScore);
                    // Both the text and the color of the average score come ready from the item.
                    levelAverageScore.setTextColor(title.averageScoreColor);
                    ((TextView) binding.fourthView).setText(title.passMark);
                } else if (item instanceof LevelCellItem) {
                    LevelCellHolder levelCellHolder = (LevelCellHolder) holder;
                    LevelCellItem levelItem = (LevelCellItem) item;
                    SelectorCallback onLevelCell = (SelectorCallback) this.callback;
                    final AudioEngine binding = levelCellHolder.binding;

                    View root = (ConstraintLayout) binding.root;
                    StrokedTextView idLabel = (StrokedTextView) binding.firstView;
                    Context context = root.getContext();
                    // colorPrimary is used below as either the label's fill or its stroke,
                    // depending on isFilled.
                    int colorPrimary = context.getColor(R.color.colorPrimary);

                    idLabel.setText(String.valueOf(levelItem.itemNumber));
                    idLabel.setAlpha(0.4f);

                    // For level 3, item 5 the content description reads "Level 3 Item 5".
                    final long itemId = levelItem.itemNumber;
                    idLabel.setContentDescription("Level " + levelItem.levelId + " Item " + itemId);

                    ImageView stampView = (ImageView) binding.fourthView;
                    stampView.setImageResource(levelItem.stampResId);

                    ImageView medalView = (ImageView) binding.thirdView;
                    int visibility = levelItem.medalVisible ? 0 : 4;
                    medalView.setVisibility(visibility);

                    // mutate() gives this cell its own drawable state, so the 2 dp stroke in the
                    // item's strokeColor does not change other views that share the same
                    // background.
                    GradientDrawable levelCellBackgroundType = (GradientDrawable) ((View) binding.secondView).getBackground().mutate();
                    levelCellBackgroundType.setStroke((int) Utils.dpToPx(2.0f), levelItem.strokeColor);

                    // Filled items show a solid label in colorPrimary at alpha 0.4; unfilled ones
                    // show an outlined label in colorPrimary at alpha 0.3 with a transparent fill.
                    if (levelItem.isFilled) {
                        idLabel.setStrokeColor(0);
                        idLabel.setFillColor(colorPrimary);
                    } else {
                        idLabel.setAlpha(0.3f);
                        idLabel.setStrokeColor(colorPrimary);
                        idLabel.setFillColor(0);
                    }

                    levelCellHolder.itemView.setOnClickListener(
                            new SelectorClickListener(onLevelCell, levelItem, levelCellHolder, (byte) 1));
                } else {
                    Assertions.unreachable();
                }
                return;
            }
        }
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Only the course divider branch assigns this before it is returned.
        BaseViewHolder viewHolder = null;
        switch (this.typeDesignatorc) {
            case 0: {
                final LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
                // View type 0 gets the course cell layout; any other type gets the divider layout.
                if (viewType == 0) {
                    View courseListCellView = inflater.inflate(R.layout.course_selector_cell, viewGroup, false);
                    // missingId is advanced before each lookup, so on failure it names the first
                    // required view not found; a missing course_title leaves it at
                    // R.id.course_title.
                    int missingId = R.id.course_cell;
                    ConstraintLayout courseCell = (ConstraintLayout) ViewFinder.find(courseListCellView, R.id.course_cell);
                    if (courseCell != null) {
                        missingId = R.id.course_title;
                        TextView courseTitle = (TextView) ViewFinder.find(courseListCellView, R.id.course_title);
                        if (courseTitle != null) {
                            missingId = R.id.green_item_count_label;
                            TextView greenItemCountLabel = (TextView) ViewFinder.find(courseListCellView, R.id.green_item_count_label);
                            if (greenItemCountLabel != null) {
                                missingId = R.id.new_marker;
                                ImageView newMarker = (ImageView) ViewFinder.find(courseListCellView, R.id.new_marker);
                                if (newMarker != null) {
                                    missingId = R.id.total_score_count_label;
                                    TextView totalScoreCountLabel = (TextView) ViewFinder.find(courseListCellView, R.id.total_score_count_label);
                                    if (totalScoreCountLabel != null) {
                                        missingId = R.id.trophy_view;
                                        ImageView trophyView = (ImageView) ViewFinder.find(courseListCellView, R.id.trophy_view);
                                        if (trophyView != null) {
                                            // The views are passed in the order onBindViewHolder
                                            // reads them back, courseCell as firstView through
                                            // trophyView as sixthView.
                                            PlaybackController binding = new PlaybackController((ConstraintLayout) courseListCellView,
                                                    courseCell, courseTitle, greenItemCountLabel,
                                                    newMarker, totalScoreCountLabel, trophyView);
                                            return new CourseCellHolder(binding);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Reached only when a lookup returned null; the message carries that view's
                    // resource name.
                    Assertions.fail("Missing required view with ID: "
                            .concat(courseListCellView.getResources().getResourceName(missingId)));
                } else {
                    View dividerView = inflater.inflate(R.layout.course_selector_divider, viewGroup, false);
                    viewHolder = new CourseDividerHolder(Objects.requireNonNull(dividerView));
                }
                return viewHolder;
            }
            case 1: {
                View answerCellView = LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.dictation_answer_option_cell,
                        viewGroup, false
                );
                // Same missingId scheme as the course cell; score_container is only checked for
                // presence and is not kept in the binding.
                int missingId = R.id.feedback_image_view;
                ImageView feedbackImageView = (ImageView) ViewFinder.find(answerCellView, R.id.feedback_image_view);
                if (feedbackImageView != null) {
                    missingId = R.id.score_beginning_view;
                    ScoreBeginningView scoreBeginningView = (ScoreBeginningView) ViewFinder.find(answerCellView, R.id.score_beginning_view);
                    if (scoreBeginningView != null) {
                        missingId = R.id.score_container;
                        if (((ConstraintLayout) ViewFinder.find(answerCellView, R.id.score_container)) != null) {
                            missingId = R.id.score_view;
                            ScoreView scoreView = (ScoreView) ViewFinder.find(answerCellView, R.id.score_view);
                            if (scoreView != null) {
                                missingId = R.id.title_label;
                                TextView titleLabel = (TextView) ViewFinder.find(answerCellView, R.id.title_label);
                                if (titleLabel != null) {
                                    // The order gives firstView the feedback image, secondView the
                                    // score beginning, thirdView the score and fourthView the
                                    // title label, as read in onBindViewHolder.
                                    AudioEngine binding = new AudioEngine((ConstraintLayout) answerCellView,
                                            feedbackImageView, scoreBeginningView, scoreView, titleLabel, (byte) 6);
                                    return new DictationAnswerHolder(binding);
                                }
                            }
                        }
                    }
                }
                Assertions.fail("Missing required view with ID: "
                        .concat(answerCellView.getResources().getResourceName(missingId)));
                return viewHolder;
            }
            default: {
                final LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
                // View type 0 gets the level title layout; any other type gets the level cell
                // layout.
                if (viewType == 0) {
                    View levelAverageScoreLevelTitle = inflater.inflate(R.layout.level_selector_title, viewGroup, false);
                    int missingId = R.id.level_average_score_label;
                    TextView levelAverageScore = (TextView) ViewFinder.find(levelAverageScoreLevelTitle, R.id.level_average_score_label);
                    if (levelAverageScore != null) {
                        missingId = R.id.level_average_score_title_label;
                        TextView levelAverageScoreTitle = (TextView) ViewFinder.find(levelAverageScoreLevelTitle, R.id.level_average_score_title_label);
                        if (levelAverageScoreTitle != null) {
                            missingId = R.id.level_description;
                            TextView levelDescription = (TextView) ViewFinder.find(levelAverageScoreLevelTitle, R.id.level_description);
                            if (levelDescription != null) {
                                missingId = R.id.level_pass_mark_score_title_label;
                                TextView levelPassMarkScoreTitle = (TextView) ViewFinder.find(levelAverageScoreLevelTitle, R.id.level_pass_mark_score_title_label);
                                if (levelPassMarkScoreTitle != null) {
                                    missingId = R.id.level_title;
                                    TextView levelTitle = (TextView) ViewFinder.find(levelAverageScoreLevelTitle, R.id.level_title);
                                    if (levelTitle != null) {
                                        // The order gives firstView the average score, secondView
                                        // its title, thirdView the description, fourthView the
                                        // pass mark and fifthView the level title, as read in
                                        // onBindViewHolder.
                                        ContextHolder binding = new ContextHolder((LinearLayout) levelAverageScoreLevelTitle,
                                                levelAverageScore, levelAverageScoreTitle, levelDescription,
                                                levelPassMarkScoreTitle, levelTitle);
                                        return new LevelTitleHolder(binding);
                                    }
                                }
                            }
                        }
                    }
                    Assertions.fail("Missing required view with ID: "
                            .concat(levelAverageScoreLevelTitle.getResources().getResourceName(missingId)));
                } else {
                    View levelCellView = inflater.inflate(R.layout.level_selector_cell, viewGroup, false);
                    int missingId = R.id.item_id_label;
                    StrokedTextView idLabel = (StrokedTextView) ViewFinder.find(levelCellView, R.id.item_id_label);
                    if (idLabel != null) {
                        missingId = R.id.level_cell_background_view;
                        View levelCellBackgroundView = ViewFinder.find(levelCellView, R.id.level_cell_background_view);
                        if (levelCellBackgroundView != null) {
                            missingId = R.id.medal_view;
                            ImageView medalView = (ImageView) ViewFinder.find(levelCellView, R.id.medal_view);
                            if (medalView != null) {
                                missingId = R.id.stamp_view;
                                ImageView stampView = (ImageView) ViewFinder.find(levelCellView, R.id.stamp_view);
                                if (stampView != null) {
                                    // The order gives firstView the id label, secondView the
                                    // background view whose stroke is set on bind, thirdView the
                                    // medal and fourthView the stamp.
                                    AudioEngine binding = new AudioEngine((ConstraintLayout) levelCellView, idLabel,
                                            levelCellBackgroundView, medalView, stampView, (byte) 9);
                                    return new LevelCellHolder(binding);
                                }
                            }
                        }
                    }
                    Assertions.fail("Missing required view with ID: "
                            .concat(levelCellView.getResources().getResourceName(missingId)));
                }
                return viewHolder;
            }
        }
    }
}
