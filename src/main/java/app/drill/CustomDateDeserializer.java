/*
 * Turns a parsed JSON element's text into a java.util.Date by trying two date patterns in turn. It
 * logs a warning for each pattern that fails and returns null when neither pattern matches.
 */
package app.drill;

import android.util.Log;

import app.json.ElementDeserializer;
import app.json.ParsedElement;
import app.lookup.ParseContext;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CustomDateDeserializer implements ElementDeserializer {
    @Override
    public final Object deserialize(ParsedElement element, ParseContext context) {
        String dateString = element.asText();
        Date date = null;
        try {
            // Month names are parsed in English. The first pattern expects an
            // AM/PM marker, and the fallback has none.
            date = new SimpleDateFormat("MMM dd, yyyy h:mm:ss a", Locale.ENGLISH).parse(dateString);
        } catch (ParseException e) {
            Log.w("CustomDateDeserializer", "[Warning] Failed to parse the date, '" + dateString + "': " + e.getLocalizedMessage());
            // For example, 'Jan 05, 2020 3:04:05 PM' parses with the first pattern, while 'Jan 05,
            // 2020 03:04:05' fails there and is tried again with the pattern that has no marker.
            try {
                date = new SimpleDateFormat("MMM dd, yyyy hh:mm:ss", Locale.ENGLISH).parse(dateString);
            } catch (ParseException e2) {
                Log.w("CustomDateDeserializer", "[Warning] Failed to parse the date, '" + dateString + "': " + e2.getLocalizedMessage());
            }
        }

        return date;
    }
}
