/*
 * Wraps the full list of title and cell rows for the level selector. Equality and hash delegate to
 * the list, so two states with equal rows compare equal, and a null list throws at construction.
 */
package levelselector;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class LevelSelectorUiState {
    public final List levelData;

    public LevelSelectorUiState(List levelData) {
        Intrinsics.checkNotNullParameter(levelData, "levelData");
        this.levelData = levelData;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LevelSelectorUiState)) {
            return false;
        }
        LevelSelectorUiState uiState = (LevelSelectorUiState) obj;
        return Intrinsics.areEqual(this.levelData, uiState.levelData);
    }

    public int hashCode() {
        return this.levelData.hashCode();
    }

    public String toString() {
        return "LevelSelectorUiState(levelData=" + this.levelData + ")";
    }
}
