package levelselector;

/**
 * One row of the level selector's list: a level's title row (TitleItem) or one of its item cells
 * (CellItem).
 */
public interface MeasureSettings {
}
