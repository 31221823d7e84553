/*
 * Room data access for calendar_data rows: saves or deletes one day's CalendarData and reads a
 * whole month as LiveData, which Room refreshes whenever the table changes.
 */
package com.daldavel.android.sightsinging.database.calendardata

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface CalendarDataDao {
    // On insert, newer data replaces an existing row for the same day.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdateCalendarData(calendarData: CalendarData)

    /**
     * Without ORDER BY, the month's days come back in no guaranteed order.
     */
    @Query("SELECT * FROM calendar_data WHERE year=:year AND month=:month")
    fun getCalendarDataInYearMonth(year: Int, month: Int): LiveData<List<CalendarData>>

    /**
     * Room matches the row to delete by its year, month and day primary key.
     */
    @Delete
    fun deleteCalendarData(calendarData: CalendarData)
}
