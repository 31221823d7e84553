/*
 * Adds a raw note list and optional start and end bar numbers to staff settings.
 */
package app.music;

import java.util.ArrayList;

public final class ExtendedStaffSettings extends StaffSettings {
    public ArrayList notes;
    public Integer startBar;
    public Integer endBar;
}
