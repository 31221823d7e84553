/*
 * Immutable snapshot of everything the menu screen draws: the diagnostic button state, featured
 * content, green and total item counts, today's completion flag and flagged sheets keyed by
 * course. Updates build a new instance through copy$default instead of changing fields. Equality
 * is by value across all six fields, so two snapshots with the same contents compare equal when a
 * state flow or compare-and-set checks them.
 */
package app.menu;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MenuUiState {
  public final DiagnosticButtonState diagnosticButtonState;
  public final FeaturedContent featuredContent;
  public final int greenItemCount;
  public final int totalItemCount;
  public final boolean isTodayTrainingCompleted;
  /**
   * A raw map from course to a list of flagged sheets; the renderer looks entries up by course and
   * treats a missing key as an empty list.
   */
  public final Map allFlaggedSheets;

  public MenuUiState(DiagnosticButtonState diagnosticButtonState, FeaturedContent featuredContent, int greenItemCount, int totalItemCount, boolean isTodayTrainingCompleted, Map allFlaggedSheets) {
    this.diagnosticButtonState = diagnosticButtonState;
    this.featuredContent = featuredContent;
    this.greenItemCount = greenItemCount;
    this.totalItemCount = totalItemCount;
    this.isTodayTrainingCompleted = isTodayTrainingCompleted;
    this.allFlaggedSheets = allFlaggedSheets;
  }

  /**
   * Each set bit in mask replaces the matching argument with this state's field: 1 diagnostic
   * button, 2 featured content, 4 green count, 8 total count, 16 completion flag, 32 flagged
   * sheets. For example, mask 31 keeps the first five fields and takes the passed map, while mask
   * 0 uses every argument as given.
   */
  public static MenuUiState copy$default(MenuUiState menuUiState, DiagnosticButtonState diagnosticButtonState, FeaturedContent featuredContent, int greenItemCount, int totalItemCount, boolean isTodayTrainingCompleted, LinkedHashMap allFlaggedSheets, int mask) {
    if ((mask & 1) != 0) {
      diagnosticButtonState = menuUiState.diagnosticButtonState;
    }
    if ((mask & 2) != 0) {
      featuredContent = menuUiState.featuredContent;
    }
    if ((mask & 4) != 0) {
      greenItemCount = menuUiState.greenItemCount;
    }
    if ((mask & 8) != 0) {
      totalItemCount = menuUiState.totalItemCount;
    }
    if ((mask & 16) != 0) {
      isTodayTrainingCompleted = menuUiState.isTodayTrainingCompleted;
    }
    Map flaggedSheets = allFlaggedSheets;
    if ((mask & 32) != 0) {
      flaggedSheets = menuUiState.allFlaggedSheets;
    }
    return new MenuUiState(diagnosticButtonState, featuredContent, greenItemCount, totalItemCount, isTodayTrainingCompleted, flaggedSheets);
  }

  /**
   * Intrinsics.areEqual accepts nulls, so the three object fields are compared without
   * dereferencing them.
   */
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof MenuUiState)) {
      return false;
    }
    MenuUiState menuUiState = (MenuUiState) obj;
    if (!kotlin.jvm.internal.Intrinsics.areEqual(this.diagnosticButtonState, menuUiState.diagnosticButtonState)) {
      return false;
    }
    if (!kotlin.jvm.internal.Intrinsics.areEqual(this.featuredContent, menuUiState.featuredContent)) {
      return false;
    }
    if (this.greenItemCount != menuUiState.greenItemCount) {
      return false;
    }
    if (this.totalItemCount != menuUiState.totalItemCount) {
      return false;
    }
    if (this.isTodayTrainingCompleted != menuUiState.isTodayTrainingCompleted) {
      return false;
    }
    if (!kotlin.jvm.internal.Intrinsics.areEqual(this.allFlaggedSheets, menuUiState.allFlaggedSheets)) {
      return false;
    }
    return true;
  }

  /**
   * Folds the field hashes with multiplier 31 in declaration order; this dereferences
   * diagnosticButtonState, featuredContent and allFlaggedSheets, so they must be non-null.
   */
  public final int hashCode() {
    int hashCode = this.diagnosticButtonState.hashCode() * 31;
    int featuredHash = (this.featuredContent.hashCode() + hashCode) * 31;
    int greenHash = (featuredHash + Integer.hashCode(this.greenItemCount)) * 31;
    int combined = (((greenHash + Integer.hashCode(this.totalItemCount)) * 31) + Boolean.hashCode(this.isTodayTrainingCompleted)) * 31;
    return this.allFlaggedSheets.hashCode() + combined;
  }

  public final String toString() {
    StringBuilder sb = new StringBuilder("MenuUiState(diagnosticButtonState=");
    sb.append(this.diagnosticButtonState);
    sb.append(", featuredContent=");
    sb.append(this.featuredContent);
    sb.append(", greenItemCount=");
    sb.append(this.greenItemCount);
    sb.append(", totalItemCount=");
    sb.append(this.totalItemCount);
    sb.append(", isTodayTrainingCompleted=");
    sb.append(this.isTodayTrainingCompleted);
    sb.append(", allFlaggedSheets=");
    sb.append(this.allFlaggedSheets);
    sb.append(")");
    return sb.toString();
  }
}
