/*
 * Gson uses this to turn a JSON string into a Date. It tries a 12-hour pattern with an AM/PM
 * marker first, then the same pattern without the marker, and yields null when both fail.
 */
package com.daldavel.android.sightsinging;

import android.util.Log;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CustomDateDeserializer implements JsonDeserializer<Date> {
    @Override
    public Date deserialize(
            JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        String dateString = json.getAsString();

        SimpleDateFormat dateFormat;

        try {

            // Month names and the AM/PM marker are parsed in English.
            dateFormat = new SimpleDateFormat("MMM dd, yyyy h:mm:ss a", Locale.ENGLISH);
            // For example "Mar 04, 2024 5:06:07 PM" matches here, while a string with no AM/PM
            // marker throws and falls through to the second pattern.
            return dateFormat.parse(dateString);

        } catch (ParseException e) {
            Log.w("CustomDateDeserializer", "[Warning] Failed to parse the date, '" +dateString +"': " + e.getLocalizedMessage());
            try {

                // This is the fallback pattern with no AM/PM marker, so a value such as "Mar 04,
                // 2024 05:06:07" still parses.
                dateFormat = new SimpleDateFormat("MMM dd, yyyy hh:mm:ss", Locale.ENGLISH);
                return dateFormat.parse(dateString);

            } catch (ParseException e2){
                Log.w("CustomDateDeserializer", "[Warning] Failed to parse the date, '" +dateString +"': " + e2.getLocalizedMessage());
                // Returning null rather than throwing JsonParseException lets Gson go on with the
                // enclosing object and leave this date null.
                return null;
            }
        }

    }
}
