/*
 * Decides once, when the class loads, whether java.sql.Date is available. If it is, the Date and
 * Timestamp type factories are built, along with an unmodifiable list of three default adapter
 * factories. Otherwise both factories are null and the list is empty.
 */
package unnamed;

import java.sql.Date;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class SqlDateSupport {
    public static final boolean SQL_DATE_SUPPORTED;
    public static DateTypeFactory SQL_DATE_ADAPTER;
    public static DateTypeFactory SQL_TIMESTAMP_ADAPTER;
    public static List DEFAULT_ADAPTERS;

    static {
        boolean supported;
        try {
            // Callers must check SQL_DATE_SUPPORTED before using the factories, because they are
            // null when this probe fails.
            Class.forName("java.sql.Date");
            supported = true;
        } catch (ClassNotFoundException ignored) {
            supported = false;
        }
        SQL_DATE_SUPPORTED = supported;
        if (SQL_DATE_SUPPORTED) {
            SQL_DATE_ADAPTER = new DateTypeFactory(Date.class, (byte) 0);
            SQL_TIMESTAMP_ADAPTER = new DateTypeFactory(Timestamp.class, (byte) 1);
            DEFAULT_ADAPTERS = Collections.unmodifiableList(Arrays.asList(new AdapterFactory[]{SqlTimeAdapter.FACTORY, SqlDateAdapter.FACTORY, TimestampAdapter.FACTORY}));
        } else {
            SQL_DATE_ADAPTER = null;
            SQL_TIMESTAMP_ADAPTER = null;
            DEFAULT_ADAPTERS = Collections.EMPTY_LIST;
        }
    }
}
