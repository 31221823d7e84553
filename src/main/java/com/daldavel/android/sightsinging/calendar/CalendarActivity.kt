/*
 * Shows a month calendar from January 2021 to twelve months past the current month, and puts a
 * check mark on each day whose stored data has a positive count at the ALL level. When scrolling
 * settles on a month, the scroll listener loads that month and the one before it from the shared
 * repository into calendarDataMap, keyed by (year, month) and then by day. Each LiveData result
 * fills the map and asks the calendar to rebind that month. The day binder reads only from the
 * map, so a day shows no mark until its month has been loaded.
 */
package com.daldavel.android.sightsinging.calendar

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.appcompat.app.AppCompatActivity
import app.database.SheetViewModel
import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.ReportKey
import com.daldavel.android.sightsinging.ReportLevel
import com.daldavel.android.sightsinging.database.calendardata.CalendarData
import com.daldavel.android.sightsinging.databinding.ActivityCalendarBinding
import com.daldavel.android.sightsinging.databinding.CalendarDayLayoutBinding
import com.daldavel.android.sightsinging.databinding.CalendarHeaderBinding
import com.daldavel.android.sightsinging.getToolbarColor
import com.daldavel.android.sightsinging.getToolbarTextSize
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.CalendarMonth
import com.kizitonwose.calendar.core.DayPosition
import com.kizitonwose.calendar.core.daysOfWeek
import com.kizitonwose.calendar.core.previousMonth
import com.kizitonwose.calendar.view.CalendarView
import com.kizitonwose.calendar.view.MonthDayBinder
import com.kizitonwose.calendar.view.MonthHeaderFooterBinder
import com.kizitonwose.calendar.view.ViewContainer
import java.time.DayOfWeek
import java.time.YearMonth
import java.time.format.DateTimeFormatter

class CalendarActivity : AppCompatActivity() {
    private lateinit var binding: ActivityCalendarBinding

    /**
     * Read from a static instance when the activity object is built; the !! throws if that
     * instance has not been set by then.
     */
    private val sightSingingRepository = SheetViewModel.instance!!

    private lateinit var toolbar: Toolbar
    private lateinit var calendarView: CalendarView

    //[yearMonth: [day: CalendarData]]
    val calendarDataMap = mutableMapOf<Pair<Int, Int>, MutableMap<Int, CalendarData>>()

    /**
     * Produces the toolbar title as an abbreviated month name followed by a four-digit year; the
     * month name follows the default locale.
     */
    val titleFormatter = DateTimeFormatter.ofPattern("MMM yyyy")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCalendarBinding.inflate(layoutInflater)
        setContentView(binding.root)

        toolbar = binding.toolbar
        val toolbarTitle: TextView = binding.toolbarTitle
        setSupportActionBar(toolbar)
        // The title is copied into the custom TextView, and the action bar's own title is turned
        // off below so it is not shown twice.
        toolbarTitle.text = toolbar.title
        toolbarTitle.textSize = getToolbarTextSize(
            applicationContext
        )
        supportActionBar?.setDisplayShowTitleEnabled(false)


        calendarView = binding.calendarView
        // A month's key appears in calendarDataMap only after its first non-null result arrives. A
        // month revisited before that is requested again.
        calendarView.monthScrollListener = {
            toolbarTitle.text = titleFormatter.format(it.yearMonth)

            if (!calendarDataMap.containsKey(Pair(it.yearMonth.year, it.yearMonth.monthValue))) {
                loadCalendarDataInYearMonth(it.yearMonth.year, it.yearMonth.monthValue)
            }

            // The previous month is loaded too, since its trailing days can be visible.
            val previousMonth = it.yearMonth.previousMonth
            if (!calendarDataMap.containsKey(Pair(previousMonth.year, previousMonth.monthValue))) {
                loadCalendarDataInYearMonth(previousMonth.year, previousMonth.monthValue)
            }

        }


        val daysOfWeek = daysOfWeek()
        val currentMonth = YearMonth.now()
        val startMonth = YearMonth.of(2021, 1)
        // The range is fixed at the start and moves at the end: it always runs twelve months past
        // whatever month is current when the activity is created.
        val endMonth = currentMonth.plusMonths(12)
        configureBinders(daysOfWeek)

        // daysOfWeek() follows the locale's first day of week. The header binder indexes the same
        // list, so the column labels match the grid order.
        calendarView.setup(startMonth, endMonth, daysOfWeek.first())
        calendarView.scrollToMonth(currentMonth)
    }

    override fun onResume() {
        super.onResume()
        // The color is read again on every resume rather than once in onCreate, so a value that
        // has changed since creation is applied.
        toolbar.setBackgroundColor(getToolbarColor(applicationContext))
    }

    /**
     * Up navigation only finishes this activity, returning to whatever is beneath it in the back
     * stack.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }



    private fun configureBinders(daysOfWeek: List<DayOfWeek>) {

        // Holds one day cell's views. The calendar reuses containers across days, so bind must
        // reset everything it sets.
        class DayViewContainer(view: View) : ViewContainer(view) {
            val binding = CalendarDayLayoutBinding.bind(view)
            val textView: TextView
            val checkMarkView: ImageView

            init {
                textView = binding.calendarDayText
                checkMarkView = binding.checkCircle
            }
        }

        class MonthViewContainer(view: View) : ViewContainer(view) {
            val legendLayout: LinearLayout = CalendarHeaderBinding.bind(view).legendLayout
        }

        calendarView.dayBinder = object : MonthDayBinder<DayViewContainer> {
            override fun create(view: View) = DayViewContainer(view)
            override fun bind(container: DayViewContainer, data: CalendarDay) {
                container.textView.text = data.date.dayOfMonth.toString()
                // Hiding the mark first matters because a reused cell would otherwise keep the
                // check from the day it showed before. Days outside the month are gray and never
                // get a mark, even when their month is loaded.
                container.checkMarkView.visibility = View.INVISIBLE

                if (data.position == DayPosition.MonthDate) {
                    container.textView.setTextColor(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.colorPrimaryDark
                        )
                    )

                    // For the 5th of a loaded month, the lookup is calendarDataMap[(year,
                    // month)][5]. The mark appears only if levelsData[ALL][COUNT] > 0. A missing
                    // record, a missing ALL level, a missing COUNT or a count of 0 all leave the
                    // mark hidden.
                    if (calendarDataMap.containsKey(Pair(data.date.year, data.date.monthValue))) {
                        val specificYearMonthCalendarDataMap = calendarDataMap[Pair(data.date.year, data.date.monthValue)]!!

                        val specificCalendarData: CalendarData? = specificYearMonthCalendarDataMap[data.date.dayOfMonth]
                        if (specificCalendarData != null) {

                            val levelsData = specificCalendarData.levelsData[ReportLevel.ALL]
                            val count = levelsData?.get(ReportKey.COUNT)

                            if (count != null && count > 0) {
                                container.checkMarkView.visibility = View.VISIBLE
                            }
                        }

                    }

                } else {
                    container.textView.setTextColor(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.systemGray3
                        )
                    )
                }
            }
        }


        calendarView.monthHeaderBinder = object : MonthHeaderFooterBinder<MonthViewContainer> {
            override fun create(view: View) = MonthViewContainer(view)
            override fun bind(container: MonthViewContainer, data: CalendarMonth) {
                // Setup each header day text if we have not done that already.
                if (container.legendLayout.tag == null) {
                    container.legendLayout.tag = data.yearMonth
                    container.legendLayout.children.map { it as TextView }
                        .forEachIndexed { index, tv ->
                            tv.text = daysOfWeek[index].name.substring(0,3)
                        }
                }
            }
        }

    }

    /**
     * Observes with the activity as lifecycle owner, so the block runs again whenever the query's
     * result changes while the activity is active. Null lists are ignored. Records are merged by
     * day, and a newer record replaces an older one for the same day. notifyMonthChanged then
     * rebinds that month's cells so the marks reflect the map.
     */
    fun loadCalendarDataInYearMonth(year: Int, month: Int) {

        val calendarDataListInYearMonthLiveData = sightSingingRepository.getCalendarDataInYearMonth(year, month)
        calendarDataListInYearMonthLiveData.observe(this) { calendarDataList ->

            calendarDataList?.let { calendarDataListInternal ->
                val key = Pair(year, month)
                if (!calendarDataMap.containsKey(key)) {
                    calendarDataMap[key] = mutableMapOf<Int, CalendarData>()
                }

                for (data in calendarDataListInternal) {
                    calendarDataMap[key]!![data.day] = data
                }

                val yearMonth = YearMonth.of(year, month)
                calendarView.notifyMonthChanged(yearMonth)
            }

        }
    }

    /**
     * Writes one record for each day 1 to 28 of every month from 2020 through 2022, which is 3 ×
     * 12 × 28 = 1008 calls. Each record has COUNT 1 and SCORE 80 at both EASY and ALL, so every
     * such day would show a mark.
     */
    private fun populateFakeDataInDatabaseForDebug() {
        for (year in 2020..2022) {
            for (month in 1..12) {
                for (day in 1..28) {

                    val levelsData = mutableMapOf<ReportLevel, MutableMap<ReportKey, Int>>()
                    val easyLevelData = mutableMapOf<ReportKey, Int>(
                        ReportKey.COUNT to 1,
                        ReportKey.SCORE to 80,
                    )
                    levelsData[ReportLevel.EASY] = easyLevelData
                    // ALL gets its own map rather than reusing easyLevelData, so the two levels
                    // never share one mutable instance.
                    levelsData[ReportLevel.ALL] = mutableMapOf<ReportKey, Int>(
                        ReportKey.COUNT to 1,
                        ReportKey.SCORE to 80,
                    )

                    val fakeData = CalendarData(
                        year,
                        month,
                        day,
                        levelsData,
                    )

                    sightSingingRepository.insertOrUpdateCalendarData(fakeData)
                }
            }
        }
    }
}
