/*
 * A Gson type token that keeps the generic type List<? extends Note> available at runtime.
 */
package app.database;

import java.util.List;

import app.drill.Note;

public final class ChordListType extends com.google.gson.reflect.TypeToken<List<? extends Note>> { }
