/*
 * Writes one flagged sheet into the flagged_sheet table with a single INSERT OR REPLACE statement,
 * so a row that clashes with an existing key is deleted and the new one stored. Room takes the SQL
 * from createQuery and then calls bind once for each entity, which fills the sixteen placeholders
 * from the entity's fields.
 */
package app.sheet;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import app.util.AppHelpers;

/**
 * Inserts or replaces one flagged sheet. The bind order follows the column list of the query;
 * the enums are stored by the value that RoomQueryAction reads back, lists and maps as JSON.
 */
public final class FlaggedSheetWriter extends EntityInsertAdapter<FlaggedSheet> {
    public final FlaggedSheetStore store;

    public FlaggedSheetWriter(FlaggedSheetStore store) {
        this.store = store;
    }

    @Override
    protected String createQuery() {
        return "INSERT OR REPLACE INTO `flagged_sheet` (`id`,`course`,`level`,`report_level`,`key`,`is_major`,`minor_sale`,`time_signature`,`bars_count`,`tempo`,`clef`,`notes`,`answerOptionsNotesData`,`alteredNoteIndexes`,`to_be_removed`,`created_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    protected void bind(SQLiteStatement statement, FlaggedSheet entity) {
        // SQLite placeholders are numbered from 1, and each index here must match the column's
        // position in createQuery, or the values land in the wrong columns.
        statement.bindText(1, entity.id.toString());
        statement.bindText(2, entity.course.value);
        statement.bindText(3, entity.level.value);
        statement.bindText(4, entity.reportLevel.value);
        statement.bindText(5, entity.key.value);
        // SQLite has no boolean type, so flags are stored as 1 or 0.
        statement.bindLong(6, entity.isMajor ? 1 : 0);
        statement.bindText(7, entity.minorScale.value);
        statement.bindText(8, entity.timeSignature.value);
        statement.bindLong(9, entity.barsCount.value);
        statement.bindLong(10, entity.tempo);
        statement.bindText(11, entity.clef.value);
        statement.bindText(12, AppHelpers.defaultGson().toJson(entity.notes));
        // Only these two fields may be absent; when they are, they are stored as SQL NULL rather
        // than as JSON text.
        if (entity.answerOptionsNotesData == null) {
            statement.bindNull(13);
        } else {
            statement.bindText(13, AppHelpers.defaultGson().toJson(entity.answerOptionsNotesData));
        }
        if (entity.alteredNoteIndexes == null) {
            statement.bindNull(14);
        } else {
            statement.bindText(14, AppHelpers.defaultGson().toJson(entity.alteredNoteIndexes));
        }
        statement.bindLong(15, entity.toBeRemoved ? 1 : 0);
        // The date is stored as milliseconds since the epoch.
        statement.bindLong(16, entity.createdAt.getTime());
    }
}
