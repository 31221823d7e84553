/*
 * Holds one shared formatter that renders dates as four-digit year, two-digit month and two-digit
 * day, separated by literal slashes.
 */
package app.settings;

import java.text.SimpleDateFormat;

public abstract class DateFormats {

    public static final SimpleDateFormat dateFormat =
            new SimpleDateFormat("yyyy'/'MM'/'dd");
}
