package unnamed;

import com.daldavel.android.sightsinging.database.SightSingingDatabase_Impl;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class FlaggedSheetOpenDelegate extends fe2 {

    public final SightSingingDatabase_Impl database;

    public FlaggedSheetOpenDelegate(SightSingingDatabase_Impl database) {
        // The first string is the same value inserted into room_master_table below, so change both
        // together.
        super("c005fd4e6faae450233d748e468d5bbc", 4, "aaedf69b49d2710c98285fbe48a7bcd3");
        this.database = database;
    }

    @Override
    public final void a(kk3 db) {

        // Columns and NOT NULL flags must match the expected map built in w(), which compares this
        // layout with the live table.
        TaskRunner.execute(db, "CREATE TABLE IF NOT EXISTS `flagged_sheet` ("
                + "`id` TEXT NOT NULL, "
                + "`course` TEXT NOT NULL, "
                + "`level` TEXT NOT NULL, "
                + "`report_level` TEXT NOT NULL, "
                + "`key` TEXT NOT NULL, "
                + "`is_major` INTEGER NOT NULL, "
                + "`minor_sale` TEXT NOT NULL, "
                + "`time_signature` TEXT NOT NULL, "
                + "`bars_count` INTEGER NOT NULL, "
                + "`tempo` INTEGER NOT NULL, "
                + "`clef` TEXT NOT NULL, "
                + "`notes` TEXT NOT NULL, "
                + "`answerOptionsNotesData` TEXT, "
                + "`alteredNoteIndexes` TEXT, "
                + "`to_be_removed` INTEGER NOT NULL, "
                + "`created_at` INTEGER NOT NULL, "
                + "PRIMARY KEY(`id`))");

        // The fixed id 42 keeps a single row, and INSERT OR REPLACE overwrites it instead of
        // adding rows.
        TaskRunner.execute(db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        TaskRunner.execute(db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c005fd4e6faae450233d748e468d5bbc')");
    }

    @Override
    public final void c(kk3 db) {
        // Drops only flagged_sheet and leaves room_master_table in place.
        TaskRunner.execute(db, "DROP TABLE IF EXISTS `flagged_sheet`");
    }

    @Override
    public final void s(kk3 db) {
    }

    @Override
    public final void t(kk3 db) {
        this.database.onOpenInternal(db);
    }

    @Override
    public final void u(kk3 db) {
    }

    @Override
    public final void v(kk3 db) {
        SnapshotLock.release(db);
    }

    @Override
    public final NamedFlag w(kk3 db) {

        // Must mirror the CREATE statement above. id is the only entry whose first value is 1.
        // Only answerOptionsNotesData and alteredNoteIndexes pass false as the last flag, and they
        // are the two columns declared without NOT NULL.
        LinkedHashMap columnsMap = new LinkedHashMap();
        columnsMap.put("id", new yl3(1, 1, "id", "TEXT", null, true));
        columnsMap.put("course", new yl3(0, 1, "course", "TEXT", null, true));
        columnsMap.put("level", new yl3(0, 1, "level", "TEXT", null, true));
        columnsMap.put("report_level", new yl3(0, 1, "report_level", "TEXT", null, true));
        columnsMap.put("key", new yl3(0, 1, "key", "TEXT", null, true));
        columnsMap.put("is_major", new yl3(0, 1, "is_major", "INTEGER", null, true));
        columnsMap.put("minor_sale", new yl3(0, 1, "minor_sale", "TEXT", null, true));
        columnsMap.put("time_signature", new yl3(0, 1, "time_signature", "TEXT", null, true));
        columnsMap.put("bars_count", new yl3(0, 1, "bars_count", "INTEGER", null, true));
        columnsMap.put("tempo", new yl3(0, 1, "tempo", "INTEGER", null, true));
        columnsMap.put("clef", new yl3(0, 1, "clef", "TEXT", null, true));
        columnsMap.put("notes", new yl3(0, 1, "notes", "TEXT", null, true));
        columnsMap.put("answerOptionsNotesData", new yl3(0, 1, "answerOptionsNotesData", "TEXT", null, false));
        columnsMap.put("alteredNoteIndexes", new yl3(0, 1, "alteredNoteIndexes", "TEXT", null, false));
        columnsMap.put("to_be_removed", new yl3(0, 1, "to_be_removed", "INTEGER", null, true));
        columnsMap.put("created_at", new yl3(0, 1, "created_at", "INTEGER", null, true));

        bm3 expected = new bm3("flagged_sheet", columnsMap, new LinkedHashSet(), new LinkedHashSet());
        bm3 actual = ViewFinder.readTableInfo(db, "flagged_sheet");

        // On a mismatch, the message prints the expected and found table info, so the difference
        // can be read from the failure text.
        if (!expected.equals(actual)) {
            return new NamedFlag(false, "flagged_sheet(com.daldavel.android.sightsinging.database.flaggedsheets.FlaggedSheet).\n Expected:\n" + expected + "\n Found:\n" + actual, (byte) 1);
        }

        return new NamedFlag(true, null, (byte) 1);
    }
}
