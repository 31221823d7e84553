/*
 * Callback that runs on a SQLiteConnection and either inserts the held sheet through the owner's
 * writer (kind 0) or deletes the flagged_sheet row with the sheet's id (any other kind). Either
 * branch returns Unit.
 */
package app.sheet;

import app.util.AppHelpers;

import app.dao.FlaggedSheetDeleter;

import java.util.UUID;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import androidx.room.util.SQLiteConnectionUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

public final class SheetPersistAction implements Function1 {
    public final int kind;
    public final FlaggedSheetStore owner;
    public final FlaggedSheet sheet;

    public SheetPersistAction(FlaggedSheetStore owner, FlaggedSheet sheet, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.sheet = sheet;
    }

    // kind 0 inserts the sheet; any other kind deletes it by id.
    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                {
                    SQLiteConnection _connection = (SQLiteConnection) value;
                    Intrinsics.checkNotNullParameter(_connection, "_connection");
                    this.owner.writer.insert(_connection, this.sheet);
                    break;
                }
            default:
                {
                    FlaggedSheet sheet = this.sheet;
                    SQLiteConnection _connection = (SQLiteConnection) value;
                    Intrinsics.checkNotNullParameter(_connection, "_connection");
                    FlaggedSheetDeleter deleter = this.owner.deleter;
                    // The id is bound as its UUID text, the same form the kind-0 delete in the
                    // sibling action uses.
                    SQLiteStatement statement = _connection.prepare("DELETE FROM `flagged_sheet` WHERE `id` = ?");
                    try {
                        Intrinsics.checkNotNullParameter(statement, "statement");
                        UUID id = sheet.id;
                        String idText = null;
                        if (id != null) {
                            idText = id.toString();
                        }
                        // A null id binds NULL, and because "id = NULL" is never true in SQL, such
                        // a call deletes nothing.
                        if (idText == null) {
                            statement.bindNull(1);
                        } else {
                            statement.bindText(1, idText);
                        }
                        statement.step();
                    } catch (Throwable throwable) {
                        try {
                            throw throwable;
                        } finally {
                            AppHelpers.closeFinally(statement, throwable);
                        }
                    }

                    AppHelpers.closeFinally(statement, null);
                    SQLiteConnectionUtil.getTotalChangedRows(_connection);
                    break;
                }
        }

        return Unit.INSTANCE;
    }
}
