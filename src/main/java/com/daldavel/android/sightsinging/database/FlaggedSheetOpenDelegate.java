/*
 * Describes the Room schema, version 4, which holds a single `flagged_sheet` table.
 * `createAllTables` creates that table and the `room_master_table` row holding the identity hash.
 * `onValidateSchema` builds the expected column layout by hand and compares it with what the open
 * connection reports. `onOpen` hands the connection back to the owning database, and
 * `onPostMigrate` clears FTS sync triggers. The DDL, the column map and the identity hash describe
 * the same schema, so any change to one must be mirrored in the others.
 */
package com.daldavel.android.sightsinging.database;

import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class FlaggedSheetOpenDelegate extends RoomOpenDelegate {

    /**
     * The owning database; `onOpen` passes each opened connection back to it.
     */
    public final SightSingingDatabase_Impl database;

    /**
     * Room compares the version, 4, with the version stored in the file to decide whether
     * migrations must run before the schema is validated.
     */
    public FlaggedSheetOpenDelegate(SightSingingDatabase_Impl database) {
        // The identity hash (second) is the same value inserted into room_master_table below, so change both
        // together.
        super(4, "c005fd4e6faae450233d748e468d5bbc", "aa7c9f8ded8132f9738018c448df5de3");
        this.database = database;
    }

    @Override
    public final void createAllTables(SQLiteConnection db) {

        // Every column except `answerOptionsNotesData` and `alteredNoteIndexes` is NOT NULL, and
        // `id` is the only key column. These flags must match the `TableInfo.Column` entries in
        // `onValidateSchema` exactly, or validation reports a mismatch.
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `flagged_sheet` ("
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

        // Room's bookkeeping table; it is created here alongside the entity table so a fresh file
        // carries its identity hash from the start.
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id keeps the table to one row, and `INSERT OR REPLACE` overwrites that row
        // instead of failing when the table already has it.
        SQLite.execSQL(db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c005fd4e6faae450233d748e468d5bbc')");
    }

    @Override
    public final void dropAllTables(SQLiteConnection db) {
        // Only the entity table is dropped; `room_master_table` is left in place.
        SQLite.execSQL(db, "DROP TABLE IF EXISTS `flagged_sheet`");
    }

    @Override
    public final void onCreate(SQLiteConnection db) {
    }

    @Override
    public final void onOpen(SQLiteConnection db) {
        // Delegates all open-time work to the database, which receives the live connection.
        this.database.onOpenInternal(db);
    }

    @Override
    public final void onPreMigrate(SQLiteConnection db) {
    }

    @Override
    public final void onPostMigrate(SQLiteConnection db) {
        // Removes any FTS content-sync triggers present after a migration; this schema declares no
        // FTS tables of its own.
        DBUtil.dropFtsSyncTriggers(db);
    }

    @Override
    public final RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection db) {

        LinkedHashMap columnsMap = new LinkedHashMap();
        // Arguments are name, SQL type, not-null, primary-key position, default value, and origin.
        // `id` alone has key position 1, and every other column uses 0.
        columnsMap.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        columnsMap.put("course", new TableInfo.Column("course", "TEXT", true, 0, null, 1));
        columnsMap.put("level", new TableInfo.Column("level", "TEXT", true, 0, null, 1));
        columnsMap.put("report_level", new TableInfo.Column("report_level", "TEXT", true, 0, null, 1));
        columnsMap.put("key", new TableInfo.Column("key", "TEXT", true, 0, null, 1));
        columnsMap.put("is_major", new TableInfo.Column("is_major", "INTEGER", true, 0, null, 1));
        columnsMap.put("minor_sale", new TableInfo.Column("minor_sale", "TEXT", true, 0, null, 1));
        columnsMap.put("time_signature", new TableInfo.Column("time_signature", "TEXT", true, 0, null, 1));
        columnsMap.put("bars_count", new TableInfo.Column("bars_count", "INTEGER", true, 0, null, 1));
        columnsMap.put("tempo", new TableInfo.Column("tempo", "INTEGER", true, 0, null, 1));
        columnsMap.put("clef", new TableInfo.Column("clef", "TEXT", true, 0, null, 1));
        columnsMap.put("notes", new TableInfo.Column("notes", "TEXT", true, 0, null, 1));
        // The two nullable columns pass `false` for not-null, matching their CREATE clauses that
        // lack NOT NULL.
        columnsMap.put("answerOptionsNotesData", new TableInfo.Column("answerOptionsNotesData", "TEXT", false, 0, null, 1));
        columnsMap.put("alteredNoteIndexes", new TableInfo.Column("alteredNoteIndexes", "TEXT", false, 0, null, 1));
        columnsMap.put("to_be_removed", new TableInfo.Column("to_be_removed", "INTEGER", true, 0, null, 1));
        columnsMap.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, 1));

        // The foreign-key and index sets are empty, so a table on disk that carries any index or
        // foreign key will not equal this expectation.
        TableInfo expected = new TableInfo("flagged_sheet", columnsMap, new LinkedHashSet(), new LinkedHashSet());
        TableInfo actual = TableInfo.Companion.read(db, "flagged_sheet");

        // On a mismatch the result carries a message with both the expected and the found layout,
        // which makes the differing column visible.
        if (!expected.equals(actual)) {
            return new RoomOpenDelegate.ValidationResult(false, "flagged_sheet(com.daldavel.android.sightsinging.database.flaggedsheets.FlaggedSheet).\n Expected:\n" + expected + "\n Found:\n" + actual);
        }

        return new RoomOpenDelegate.ValidationResult(true, null);
    }
}
