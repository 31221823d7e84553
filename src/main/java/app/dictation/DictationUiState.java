package app.dictation;

import java.util.List;

/**
 * What the dictation answer picker shows: whether the sheet is flagged, the answer checked, the
 * melody playing and the hints on, the selected option (-1 for none), the options and the flagged
 * sheet's position text.
 */
public final class DictationUiState {
    public final boolean isFlagged;
    public final boolean isAnswerChecked;
    public final boolean isPlaying;
    public final boolean useHint;
    public final int selectedIndex;
    public final List<AnswerItem> answerItems;
    public final String flagPositionText;

    public DictationUiState(boolean isFlagged, boolean isAnswerChecked, boolean isPlaying, boolean useHint,
            int selectedIndex, List<AnswerItem> answerItems, String flagPositionText) {
        this.isFlagged = isFlagged;
        this.isAnswerChecked = isAnswerChecked;
        this.isPlaying = isPlaying;
        this.useHint = useHint;
        this.selectedIndex = selectedIndex;
        this.answerItems = answerItems;
        this.flagPositionText = flagPositionText;
    }

    /**
     * A copy that keeps the values whose bit is set in keep (0 isFlagged, 2 isPlaying, 3 useHint,
     * 4 selectedIndex, 5 answerItems, 6 flagPositionText) and takes the given ones for the others;
     * isAnswerChecked is kept.
     */
    public static DictationUiState copy(DictationUiState s, boolean isFlagged, boolean isPlaying, boolean useHint,
            int selectedIndex, List<AnswerItem> answerItems, String flagPositionText, int keep) {
        return new DictationUiState(
                (keep & 1) != 0 ? s.isFlagged : isFlagged,
                s.isAnswerChecked,
                (keep & 4) != 0 ? s.isPlaying : isPlaying,
                (keep & 8) != 0 ? s.useHint : useHint,
                (keep & 16) != 0 ? s.selectedIndex : selectedIndex,
                (keep & 32) != 0 ? s.answerItems : answerItems,
                (keep & 64) != 0 ? s.flagPositionText : flagPositionText);
    }
}
