/*
 * Gson adapter that reads and writes java.sql.Date as text in the "MMM d, yyyy" pattern. FACTORY
 * creates an adapter only when the raw type is exactly java.sql.Date and returns null otherwise,
 * so Gson moves on to other factories. The single SimpleDateFormat is shared by both directions
 * under the instance lock, because SimpleDateFormat is not thread-safe.
 */
package unnamed;

import java.io.IOException;
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public final class SqlDateTypeAdapter extends TypeAdapter {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public final TypeAdapter create(Gson gson, TypeToken typeToken) {
            return typeToken.getRawType() == Date.class
                    ? new SqlDateTypeAdapter()
                    : null;
        }
    };

    public final SimpleDateFormat format = new SimpleDateFormat("MMM d, yyyy");

    private SqlDateTypeAdapter() {
    }

    @Override
    public final Object read(JsonReader in) {
        // A JSON null is consumed and read as null.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String s = in.nextString();
        synchronized (this) {
            // The zone captured before parsing is restored in finally, so the shared format has
            // the same zone after every call, even a failed one.
            TimeZone originalTimeZone = format.getTimeZone();
            try {
                java.util.Date utilDate = format.parse(s);
                return new Date(utilDate.getTime());
            } catch (ParseException e) {
                // The message includes the bad text and the reader's previous path.
                throw new JsonReadException(
                        "Failed parsing '" + s + "' as SQL Date; at path " + in.getPreviousPath(), e, (byte) 4);
            } finally {
                format.setTimeZone(originalTimeZone);
            }
        }
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        Date date = (Date) value;
        if (date == null) {
            // Null dates go to out.m() instead of being formatted.
            out.m();
            return;
        }
        String s;
        synchronized (this) {
            // Only the formatting is done under the lock; the string is written outside it.
            s = format.format(date);
        }
        out.A(s);
    }
}
