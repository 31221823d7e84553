/*
 * Value object for a flagged sheet: its drill settings (course, level, key, scale, time signature,
 * bars, tempo, clef), its notes, the answer-option data, the indexes of altered notes, a removal
 * flag and a creation time. equals, hashCode and toString all use every field. The short
 * constructor gives a new sheet a random id, a removal flag of false and the current time. tempo
 * and toBeRemoved are mutable and part of hashCode, so changing them while the sheet sits in a
 * hash-based collection moves its hash and the collection can no longer find it.
 */
package app.sheet;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;

import app.util.HashUtils;

import app.drill.BarsCount;
import app.drill.Clef;
import app.drill.Course;
import app.drill.Key;
import app.drill.Level;
import app.drill.MinorScale;
import app.drill.ReportLevel;
import app.drill.TimeSignature;

public final class FlaggedSheet {
  public final UUID id;
  public final Course course;
  public final Level level;
  public final ReportLevel reportLevel;
  public final Key key;
  public final boolean isMajor;
  public final MinorScale minorScale;
  public final TimeSignature timeSignature;
  public final BarsCount barsCount;
  public int tempo;
  public final Clef clef;
  public final List notes;
  public final Map answerOptionsNotesData;
  public final Set alteredNoteIndexes;
  public boolean toBeRemoved;
  public final Date createdAt;

  /**
   * Only course, level, reportLevel, key, minorScale, timeSignature, clef and notes are checked
   * for null here. hashCode dereferences id, barsCount and createdAt directly, so those must also
   * be non-null before the sheet is hashed.
   */
  public FlaggedSheet(UUID id, Course course, Level level, ReportLevel reportLevel, Key key,
      boolean isMajor, MinorScale minorScale, TimeSignature timeSignature, BarsCount barsCount, int tempo, Clef clef,
      List notes, Map answerOptionsNotesData, Set alteredNoteIndexes, boolean toBeRemoved, Date createdAt) {
    Intrinsics.checkNotNullParameter(course, "course");
    Intrinsics.checkNotNullParameter(level, "level");
    Intrinsics.checkNotNullParameter(reportLevel, "reportLevel");
    Intrinsics.checkNotNullParameter(key, "key");
    Intrinsics.checkNotNullParameter(minorScale, "minorScale");
    Intrinsics.checkNotNullParameter(timeSignature, "timeSignature");
    Intrinsics.checkNotNullParameter(clef, "clef");
    Intrinsics.checkNotNullParameter(notes, "notes");

    this.id = id;
    this.course = course;
    this.level = level;
    this.reportLevel = reportLevel;
    this.key = key;
    this.isMajor = isMajor;
    this.minorScale = minorScale;
    this.timeSignature = timeSignature;
    this.barsCount = barsCount;
    this.tempo = tempo;
    this.clef = clef;
    this.notes = notes;
    this.answerOptionsNotesData = answerOptionsNotesData;
    this.alteredNoteIndexes = alteredNoteIndexes;
    this.toBeRemoved = toBeRemoved;
    this.createdAt = createdAt;
  }

  public FlaggedSheet(Course course, Level level,
      ReportLevel reportLevel, Key key, boolean isMajor, MinorScale minorScale,
      TimeSignature timeSignature, BarsCount barsCount, int tempo, Clef clef, List notes,
      Map answerOptionsNotesData, Set alteredNoteIndexes) {
    // Each call gives a fresh UUID and a timestamp, so two sheets built from the same settings are
    // never equal.
    this(UUID.randomUUID(), course, level, reportLevel, key, isMajor, minorScale, timeSignature, barsCount, tempo,
        clef, notes, answerOptionsNotesData, alteredNoteIndexes, false, new Date());
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) return true;
    else if (!(other instanceof FlaggedSheet)) return false;
    else {
      FlaggedSheet that = (FlaggedSheet) other;
      // id and the collections go through areEqual, which handles null. The other object fields
      // are compared by reference.
      if (!Intrinsics.areEqual(id, that.id)) return false;
      else if (course != that.course) return false;
      else if (level != that.level) return false;
      else if (reportLevel != that.reportLevel) return false;
      else if (key != that.key) return false;
      else if (isMajor != that.isMajor) return false;
      else if (minorScale != that.minorScale) return false;
      else if (timeSignature != that.timeSignature) return false;
      else if (barsCount != that.barsCount) return false;
      else if (tempo != that.tempo) return false;
      else if (clef != that.clef) return false;
      else if (!Intrinsics.areEqual(notes, that.notes)) return false;
      else if (!Intrinsics.areEqual(answerOptionsNotesData, that.answerOptionsNotesData)) return false;
      else if (!Intrinsics.areEqual(alteredNoteIndexes, that.alteredNoteIndexes)) return false;
      else if (toBeRemoved != that.toBeRemoved) return false;
      else return Intrinsics.areEqual(createdAt, that.createdAt);
    }
  }

  @Override
  public final int hashCode() {
    // The hash rolls through the fields in declaration order and multiplies by 31 between them, so
    // the same fields in a different order give a different value.
    int result = id.hashCode() * 31;
    result = (course.hashCode() + result) * 31;
    result = (level.hashCode() + result) * 31;
    result = (reportLevel.hashCode() + result) * 31;
    // The key's hash is folded in first, then isMajor is mixed in by the helper.
    result = HashUtils.hashBoolean((key.hashCode() + result) * 31, 31, isMajor);
    result = (minorScale.hashCode() + result) * 31;
    result = (timeSignature.hashCode() + result) * 31;
    result = (barsCount.hashCode() + result) * 31;
    // The helper folds tempo into the running hash.
    result = HashUtils.hashInt(tempo, result, 31);
    result = (clef.hashCode() + result) * 31;
    result = (notes.hashCode() + result) * 31;
    Map answerOptions = answerOptionsNotesData;
    // A null answer-option map or altered-index set contributes 0, which matches the nulls that
    // equals accepts.
    result = (result + (answerOptions == null ? 0 : answerOptions.hashCode())) * 31;
    Set alteredIndexes = alteredNoteIndexes;
    result = HashUtils.hashBoolean((result + (alteredIndexes != null ? alteredIndexes.hashCode() : 0)) * 31, 31, toBeRemoved);
    // createdAt is added last with no further multiply.
    return createdAt.hashCode() + result;
  }

  @Override
  public final String toString() {
    int tempo = this.tempo;
    boolean toBeRemoved = this.toBeRemoved;
    return "FlaggedSheet(id=" + id + ", course=" + course + ", level=" + level + ", reportLevel=" + reportLevel + ", key=" + key + ", isMajor=" + isMajor + ", minorScale=" + minorScale + ", timeSignature=" + timeSignature + ", barsCount=" + barsCount + ", tempo=" + tempo + ", clef=" + clef + ", notes=" + notes + ", answerOptionsNotesData=" + answerOptionsNotesData + ", alteredNoteIndexes=" + alteredNoteIndexes + ", toBeRemoved=" + toBeRemoved + ", createdAt=" + createdAt + ")";
  }
}
