package app.sheet;

import b9.g_2;

import com.google.android.gms.internal.measurement.h5_2;

import app.dao.FlaggedSheetDeleter;

import java.util.UUID;

import kotlin.Unit;

import md.l_2;

import nd.j;

import o4.a_2;
import o4.c_2;

/**
 * Holds the store and sheet so the insert or delete can run later on the connection passed to a.
 */
public final class SheetPersistAction implements l_2 {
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
    public final Object a(Object value) {
        switch (this.kind) {
            case 0:
                {
                    a_2 _connection = (a_2) value;
                    j.f(_connection, "_connection");
                    this.owner.writer.p(_connection, this.sheet);
                    break;
                }
            default:
                {
                    FlaggedSheet sheet = this.sheet;
                    a_2 _connection = (a_2) value;
                    j.f(_connection, "_connection");
                    FlaggedSheetDeleter deleter = this.owner.deleter;
                    // Matches rows on the id's text form, the same form used when UUID lists are
                    // bound.
                    c_2 statement = _connection.N("DELETE FROM `flagged_sheet` WHERE `id` = ?");
                    try {
                        j.f(statement, "statement");
                        UUID id = sheet.id;
                        String idText = null;
                        if (id != null) {
                            idText = id.toString();
                        }
                        if (idText == null) {
                            // A null id binds NULL, and comparing with = NULL matches no row.
                            statement.b(1);
                        } else {
                            statement.B(1, idText);
                        }
                        statement.K();
                    } catch (Throwable throwable) {
                        try {
                            throw throwable;
                        } finally {
                            h5_2.e(statement, throwable);
                        }
                    }

                    h5_2.e(statement, null);
                    b9.g_2.i(_connection);
                    break;
                }
        }

        return Unit.INSTANCE;
    }
}
