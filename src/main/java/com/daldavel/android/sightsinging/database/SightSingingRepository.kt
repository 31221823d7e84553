/*
 * A process-wide singleton that holds the state of the current practice session and persists
 * flagged-sheet changes to the Room database. initialize must run once before get. Callers edit
 * flaggedSheetsInSession and mark sheets with toBeRemoved.
 * applyChangesInFlaggedSheetsInSessionToDatabase then queues a delete or an upsert for each sheet,
 * and clearFlaggedSheetsInSession resets the session. Reads go through the DAO's LiveData.
 */
package com.daldavel.android.sightsinging.database

import android.content.Context
import androidx.lifecycle.LiveData
import com.daldavel.android.sightsinging.Clef
import com.daldavel.android.sightsinging.DiagnosticStep
import com.daldavel.android.sightsinging.database.flaggedsheets.FlaggedSheet
import com.daldavel.android.sightsinging.database.flaggedsheets.FlaggedSheetDao
import com.daldavel.android.sightsinging.diagnostic.DiagnosticSheet
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class SightSingingRepository private constructor(context: Context) {

    private val database: SightSingingDatabase =
        SightSingingDatabase.getInstance(context)
    private val flaggedSheetDao = database.flaggedSheetDao()

    // Single-threaded ExecutorService for serialized, non-blocking database operations.
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * These session fields live only in memory and are never written to the database here.
     */
    var diagnosticSheetInSession: DiagnosticSheet? = null
    var trainingSheetInSession: DiagnosticSheet? = null
    var flaggedSheetInSession: FlaggedSheet? = null
    var flaggedSheetsInSession: List<FlaggedSheet> = mutableListOf<FlaggedSheet>()
    var diagnosticStepInSession = DiagnosticStep.NONE
    var diagnosticClef = Clef.TREBLE

    /**
     * Queued on the single executor and returns at once, so writes run off the calling thread in
     * the order they were submitted.
     */
    private fun deleteFlaggedSheet(flaggedSheet: FlaggedSheet) {
        executor.execute {
            flaggedSheetDao.deleteFlaggedSheet(flaggedSheet)
        }
    }

    private fun insertOrUpdateFlaggedSheet(flaggedSheet: FlaggedSheet) {
        executor.execute {
            flaggedSheetDao.insertOrUpdateFlaggedSheet(flaggedSheet)
        }
    }

    /**
     * An empty list queues nothing.
     */
    fun applyChangesInFlaggedSheetsInSessionToDatabase() {
        flaggedSheetsInSession.map { flaggedSheetInSession ->
            if (flaggedSheetInSession.toBeRemoved) {
                deleteFlaggedSheet(flaggedSheetInSession)
            } else {
                insertOrUpdateFlaggedSheet(flaggedSheetInSession)
            }
        }
    }

    /**
     * Assigns a new empty list instead of clearing the old one, so a list a caller still holds is
     * not modified. Writes already queued keep their sheet objects.
     */
    fun clearFlaggedSheetsInSession() {
        flaggedSheetInSession = null
        flaggedSheetsInSession = mutableListOf<FlaggedSheet>()
    }

    fun getFlaggedSheets(): LiveData<List<FlaggedSheet>> = flaggedSheetDao.getFlaggedSheets()

    companion object {
        private var INSTANCE: SightSingingRepository? = null

        // Later calls are ignored, so the instance keeps the context from the first call.
        fun initialize(context: Context) {
            if (INSTANCE == null) {
                INSTANCE = SightSingingRepository(context)
            }
        }

        // Throws IllegalStateException with this message if initialize has not run.
        fun get(): SightSingingRepository {
            return checkNotNull(INSTANCE) {
                "SightSingingRepository must be initialized"
            }
        }
    }
}
