package app.database

import app.menu.MenuViewModel
import app.menu.ShowFlaggedSheetCorruptedAlert
import app.menu.ShowFlaggedSheetSaveErrorAlert
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * MenuViewModel.saveImportedSheet: stores the sheet that an opened .ssac file gave (held in
 * repository.pendingSheet) through the repository's save job. No sheet (a damaged file) shows the
 * flagged-sheet-corrupted alert; a failed save keeps the sheet pending and shows the save-error alert.
 */
class ImportedSheetSave(private val viewModel: MenuViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val repository = viewModel.repository
        val sheet = repository.pendingSheet
        if (sheet == null) {
            viewModel.mutableEvents.emit(ShowFlaggedSheetCorruptedAlert(1))
            return
        }
        repository.pendingSheet = null
        withContext(Dispatchers.IO) {
            CourseSelectorCoroutine(repository, sheet, RoomQueryAction(sheet, 0, repository), null).invokeSuspend(Unit)
        }
        repository.pendingSheet?.let { viewModel.mutableEvents.emit(ShowFlaggedSheetSaveErrorAlert(it)) }
    }
}
