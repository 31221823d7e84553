package app.database;

import n.EnumValueResolver;

import app.drill.Course;

/**
 * One class serves several migrations. The version field, not the start and end versions, picks
 * which SQL runs.
 */
public final class AppDatabaseMigration extends j4.a_2 {
    public final int version;
    public AppDatabaseMigration(int startVersion, int endVersion, int version) {
        super(startVersion, endVersion);
        this.version = version;
    }

    @Override
    public final void b(p4.a_2 connection) {
        int version = this.version;
        nd.j.f(connection, "db");
        // Any version other than 0 or 1 takes the default branch.
        switch (version) {
            case 0:
                connection.o("CREATE TABLE `calendar_data` (`year` INTEGER NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, `levelsData` TEXT NOT NULL, PRIMARY KEY(`year`, `month`, `day`))");
                return;
            case 1:
                connection.o("DROP TABLE calendar_data");
                return;
            default:
                {
                    EnumValueResolver companion = Course.Companion;
                    // A NOT NULL column needs a default here, so existing rows get
                    // 'course-sight-singing'.
                    connection.o("ALTER TABLE flagged_sheet ADD COLUMN course TEXT NOT NULL DEFAULT 'course-sight-singing'");
                    // These two columns are nullable, so rows that already exist read back as null
                    // for them.
                    connection.o("ALTER TABLE flagged_sheet ADD COLUMN answerOptionsNotesData TEXT");
                    connection.o("ALTER TABLE flagged_sheet ADD COLUMN alteredNoteIndexes TEXT");
                    return;
                }
        }
    }
}
