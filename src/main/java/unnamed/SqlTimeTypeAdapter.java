/*
 * Adapter that reads and writes java.sql.Time as 12-hour text such as 03:15:00 PM, with the AM/PM
 * marker taken from the default locale. FACTORY creates a new adapter only when the raw type is
 * Time and returns null otherwise, so other factories can handle those types.
 */
package unnamed;

import java.io.IOException;
import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Adapter for java.sql.Time. SimpleDateFormat isn't thread safe, so this class synchronizes its
 * read and write methods.
 */
public final class SqlTimeTypeAdapter extends TypeAdapter {
  public final SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm:ss a");

  public static final TypeAdapterFactory FACTORY =
      new TypeAdapterFactory() {
        @Override
        public final TypeAdapter create(Gson gson, TypeToken typeToken) {
          return typeToken.getRawType() == Time.class ? new SqlTimeTypeAdapter() : null;
        }
      };

  private SqlTimeTypeAdapter() {}

  @Override public final Object read(JsonReader in) {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    String s = in.nextString();
    synchronized (this) {
      // The format's time zone is restored in finally, so any zone change that parse makes does
      // not affect later calls.
      TimeZone originalTimeZone = timeFormat.getTimeZone();
      try {
        Date date = timeFormat.parse(s);
        // The pattern has no date, so the resulting Time falls on the epoch day in the format's
        // zone.
        return new Time(date.getTime());
      } catch (ParseException e) {
        // A parse failure becomes a JsonParseException that names the input and the reader's
        // previous path.
        throw new JsonParseException(
            "Failed parsing '" + s + "' as SQL Time; at path " + in.getPreviousPath(), e, (byte) 4);
      } finally {
        timeFormat.setTimeZone(originalTimeZone);
      }
    }
  }

  @Override public final void write(JsonWriter out, Object value) throws IOException {
    Time time = (Time) value;
    // A null value is written as JSON null.
    if (time == null) {
      out.nullValue();
      return;
    }
    String timeString;
    synchronized (this) {
      timeString = timeFormat.format(time);
    }
    out.value(timeString);
  }
}
