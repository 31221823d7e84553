package app.database

import android.util.Log
import androidx.room.util.performSuspending
import app.sheet.FlaggedSheet
import kotlinx.coroutines.flow.FlowCollector
import java.util.UUID

/**
 * The sheet step of SheetViewModel.observeSheet: reads the sheet of each id the course query gave,
 * in the query's order, and emits them as one list. A sheet whose stored data can't be read is
 * left out and logged.
 */
class CacheSaveQueueInitializer(
    private val ids: List<*>,
    private val viewModel: SheetViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>) {
        val dao = viewModel.sheetDao
        val sheets = ArrayList<FlaggedSheet>(ids.size)
        for (id in ids) {
            try {
                sheets += performSuspending(dao.database, true, false, RoomQueryAction(dao, 1, id as UUID)) as FlaggedSheet
            } catch (e: Exception) {
                Log.e("SightSingingRepository", "[Error] Failed to read the flagged sheet $id", e)
            }
        }
        collector.emit(sheets)
    }
}
