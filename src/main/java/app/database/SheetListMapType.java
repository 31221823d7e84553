/*
 * A Gson type token for a map from AnswerResult to lists of Note subtypes, with generics kept at
 * runtime.
 */
package app.database;

import java.util.List;
import java.util.Map;

import app.dictation.AnswerResult;
import app.drill.Note;

public final class SheetListMapType extends com.google.gson.reflect.TypeToken<Map<AnswerResult, ? extends List<? extends Note>>> { }
