package app.billing

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/**
 * A block run in a database transaction; kind 3 deletes every flagged sheet.
 */
class TransactionBlock(private val kind: Int) : (SQLiteConnection) -> Unit {

    override fun invoke(connection: SQLiteConnection) {
        when (kind) {
            3 -> connection.execSQL("DELETE FROM flagged_sheet")
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
