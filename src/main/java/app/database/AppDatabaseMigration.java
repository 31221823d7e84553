/*
 * Defines a Room migration whose SQL is chosen by a separate selector integer, not by the start
 * and end versions passed to Migration. Selector 0 creates the calendar_data table keyed on year,
 * month and day, 1 drops that table, and any other value adds three columns to flagged_sheet.
 */
package app.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.internal.Intrinsics;

import app.drill.Course;

public final class AppDatabaseMigration extends Migration {
    /**
     * Selects which block of SQL migrate runs; it has no link to the start and end versions handed
     * to the superclass.
     */
    public final int version;
    public AppDatabaseMigration(int startVersion, int endVersion, int version) {
        super(startVersion, endVersion);
        this.version = version;
    }

    @Override
    public final void migrate(SupportSQLiteDatabase connection) {
        int version = this.version;
        Intrinsics.checkNotNullParameter(connection, "db");
        switch (version) {
            case 0:
                connection.execSQL("CREATE TABLE `calendar_data` (`year` INTEGER NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, `levelsData` TEXT NOT NULL, PRIMARY KEY(`year`, `month`, `day`))");
                return;
            case 1:
                connection.execSQL("DROP TABLE calendar_data");
                return;
            // Every selector other than 0 and 1 ends up here, so both 2 and -1 alter
            // flagged_sheet.
            default:
                {
                    Course.Companion companion = Course.Companion;
                    // SQLite requires a default when adding a NOT NULL column to a table that may
                    // already hold rows; each existing row receives this course value.
                    connection.execSQL("ALTER TABLE flagged_sheet ADD COLUMN course TEXT NOT NULL DEFAULT 'course-sight-singing'");
                    // These two columns are nullable, so old rows simply read back as NULL and no
                    // default is needed.
                    connection.execSQL("ALTER TABLE flagged_sheet ADD COLUMN answerOptionsNotesData TEXT");
                    connection.execSQL("ALTER TABLE flagged_sheet ADD COLUMN alteredNoteIndexes TEXT");
                    return;
                }
        }
    }
}
