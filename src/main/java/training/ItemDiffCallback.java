/*
 * Supplies DiffUtil item comparisons for four list item types from one class, where the kind
 * passed at construction picks the type. Kind 0 covers TrainingItem, 1 AnswerItem, 2
 * CourseListItem and any other value MeasureSettings. Each method casts both arguments to the
 * chosen type, so a callback must only be given lists of that type.
 */
package training;

import androidx.recyclerview.widget.DiffUtil;

public final class ItemDiffCallback extends DiffUtil.ItemCallback<Object> {
    public final int kind;

    public ItemDiffCallback(int i) {
        this.kind = i;
    }

    @Override
    public final boolean areItemsTheSame(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return ((model.TrainingItem) obj).equals((model.TrainingItem) obj2);
            case 1:
                return ((app.dictation.AnswerItem) obj).equals((app.dictation.AnswerItem) obj2);
            case 2:
                return ((courseselector.CourseListItem) obj).equals((courseselector.CourseListItem) obj2);
            default:
                return ((levelselector.MeasureSettings) obj).equals((levelselector.MeasureSettings) obj2);
        }
    }

    @Override
    public final boolean areContentsTheSame(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return ((model.TrainingItem) obj).equals((model.TrainingItem) obj2);
            case 1:
                // Answer items count as unchanged when their id fields compare equal with ==,
                // ignoring every other field.
                return ((app.dictation.AnswerItem) obj).id == ((app.dictation.AnswerItem) obj2).id;
            case 2:
                courseselector.CourseListItem data1 = (courseselector.CourseListItem) obj;
                courseselector.CourseListItem data2 = (courseselector.CourseListItem) obj2;
                // Falls back to equals unless both items are course entries, which are compared by
                // course alone.
                if (!(data1 instanceof courseselector.CourseItem) || !(data2 instanceof courseselector.CourseItem)) {
                    return data1.equals(data2);
                }
                return ((courseselector.CourseItem) data1).course == ((courseselector.CourseItem) data2).course;
            default:
                levelselector.MeasureSettings data12 = (levelselector.MeasureSettings) obj;
                levelselector.MeasureSettings data22 = (levelselector.MeasureSettings) obj2;
                // Two title rows match on levelId alone; for example, title rows with levelId 2
                // and 2 compare equal whatever else differs.
                if (data12 instanceof levelselector.TitleItem && data22 instanceof levelselector.TitleItem) {
                    return ((levelselector.TitleItem) data12).levelId == ((levelselector.TitleItem) data22).levelId;
                }
                // A title paired with a cell, or any other combination of non-cell types, is
                // always reported as changed.
                if (!(data12 instanceof levelselector.CellItem) || !(data22 instanceof levelselector.CellItem)) {
                    return false;
                }
                levelselector.CellItem cellItem1 = (levelselector.CellItem) data12;
                int i = cellItem1.levelId;
                levelselector.CellItem cellItem2 = (levelselector.CellItem) data22;
                // Cells need both ids to agree: levelId 3 with itemId 5 against levelId 3 with
                // itemId 6 returns false.
                if (i != cellItem2.levelId || cellItem1.itemId != cellItem2.itemId) {
                    return false;
                }
                return true;
        }
    }
}
