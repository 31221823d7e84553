package app.database

import androidx.room.util.performBlocking
import app.sheet.FlaggedSheet
import app.sheet.SheetPersistAction
import kotlinx.coroutines.CoroutineScope

/**
 * The delete job of SheetViewModel.syncSheets: removes a sheet marked toBeRemoved from the
 * database by its id.
 */
class SheetDeleteJob(private val viewModel: SheetViewModel, private val sheet: FlaggedSheet) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val dao = viewModel.sheetDao
        performBlocking(dao.database, false, true, SheetPersistAction(dao, sheet, 1))
    }
}
