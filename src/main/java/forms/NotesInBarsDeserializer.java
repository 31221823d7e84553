/*
 * Deserializes JSON into ExtendedStaffSettings in two passes. The whole object is first mapped
 * with a fresh Gson. The "notesInBars" member is then decoded on its own as a List of Note with
 * the Gson of the context's TreeTypeAdapter and stored in items. Without a context, items is set
 * to an empty list.
 */
package forms;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import app.drill.Note;
import app.music.ExtendedStaffSettings;
import app.music.StaffSettings;

import bind.TreeTypeAdapter;

import common.DeserializationContext;

import gson.Gson;
import gson.JsonDeserializer;
import gson.JsonElement;
import gson.JsonObject;

import kotlin.collections.EmptyList;

import reflect.TypeToken;

public final class NotesInBarsDeserializer implements JsonDeserializer {
    @Override
    public final Object deserialize(JsonElement json, DeserializationContext context) {
        StaffSettings src = (ExtendedStaffSettings) new Gson().fromJson(json, new TypeToken(ExtendedStaffSettings.class));

        // Builds the generic type List<Note> by hand so Gson knows the element type; plain
        // List.class would leave the element type unknown.
        Type elemType = TypeToken.get(listOf(TypeToken.get(Note.class).type)).type;
        List items = EmptyList.INSTANCE;
        // With no context the notes are not decoded, and items keeps the empty list.
        if (context != null) {
            JsonElement itemsElement = json;
            if (itemsElement != null) {
                // Input that is not a JSON object fails here with an IllegalStateException that
                // includes the element.
                if (!(itemsElement instanceof JsonObject)) {
                    throw new IllegalStateException("Not a JSON Object: " + itemsElement);
                }
                itemsElement = (JsonElement) ((JsonObject) itemsElement).members.get("notesInBars");
            } else {
                itemsElement = null;
            }
            // The context's owner must be a TreeTypeAdapter, or this throws ClassCastException.
            // Its Gson applies whatever adapters are registered there to the notes.
            TreeTypeAdapter treeTypeAdapter = (TreeTypeAdapter) context.owner;
            Gson gson = treeTypeAdapter.gson;
            gson.getClass();
            Object o = gson.fromJson(itemsElement, new TypeToken(elemType));
            // If decoding yields null, for example when the member is absent, items stays the
            // empty list.
            if (o != null) {
                items = (List) o;
            }
        }
        src.getClass();
        src.items = items;

        return src;
    }

    /**
     * Minimal ParameterizedType for List with one type argument and no owner type.
     */
    private static Type listOf(final Type elem) {
        return new ParameterizedType() {
            @Override
            public Type[] getActualTypeArguments() {
                return new Type[] { elem };
            }

            @Override
            public Type getRawType() {
                return List.class;
            }

            @Override
            public Type getOwnerType() {
                return null;
            }
        };
    }
}
