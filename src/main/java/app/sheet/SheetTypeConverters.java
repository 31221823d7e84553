package app.sheet;

import android.util.Log;

import app.database.ChordListType;

import com.google.android.gms.internal.measurement.h5_2;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * The flagged_sheet column converters (FlaggedSheetStore.cache): the notes JSON and the id text.
 */
public final class SheetTypeConverters {
  public final int kind;

  public SheetTypeConverters(int kind) {
    this.kind = kind;
  }

  /**
   * Null, empty or malformed JSON logs the cause and returns an empty list instead of throwing.
   */
  public static List parseNotes(String str) {
    List empty = Collections.emptyList();
    if (str == null || str.length() == 0) {
      Log.e(
          "SightSingingTypeConverters",
          "[Error] Failed to convert to notes. The JSON string is null or empty.");
      return empty;
    }
    try {
      return (List) h5_2.E().fromJson(str, new ChordListType().getType());
    } catch (Exception e) {
      Log.e("SightSingingTypeConverters", "[Error] Failed to parse the JSON string: ".concat(str), e);
      return empty;
    }
  }

  /**
   * Malformed text becomes IllegalStateException naming the input. A null input is not caught
   * here.
   */
  public static UUID parseUuid(String str) {
    try {
      return UUID.fromString(str);
    } catch (IllegalArgumentException e) {
      throw new IllegalStateException(("[Error] Failed to generate UUID from the string, " + str + ".").toString());
    }
  }
}
