/*
 * Picks a greeting for the assistant when the user logs in, at most once per calendar day.
 * loginAndGetMessage compares the last login date with today. A first login, a login on the
 * previous day that reaches a milestone streak, or a return after three weeks or more each get a
 * dedicated string; any other case falls back to selectMessageFromLists. That fallback tries an
 * hour-based message two times in three through selectMessageFromTimeBasedList, and otherwise
 * picks one of eight fixed strings at random. The result carries the message, the current time and
 * the updated streak count for the caller to store.
 */
package com.daldavel.android.sightsinging.popups.assistant

import android.content.Context
import android.text.format.DateUtils
import com.daldavel.android.sightsinging.R
import java.util.Calendar
import java.util.Date
import java.util.concurrent.ThreadLocalRandom

/**
 * Keys of the maps that describe each hour range: its first and last hour, its prefix and its
 * messages.
 */
private const val MAP_KEY_FROM = "from"
private const val MAP_KEY_TO = "to"
private const val MAP_KEY_PREFIX = "prefix"
private const val MAP_KEY_MESSAGES = "messages"

/**
 * Returns null when the last login was today; otherwise always returns a result, with a streak of
 * 1 unless the last login was yesterday. Example: last login yesterday with
 * consecutiveLoginDaysCount 4 gives a streak of 5.
 */
fun loginAndGetMessage(lastLoginDate: Date?, consecutiveLoginDaysCount: Int, context: Context): AssistantMessageResult? {
    // If already logged in today, do nothing and return null
    if (lastLoginDate != null && DateUtils.isToday(lastLoginDate.time)) {
        return null
    }

    var numberOfConsecutiveDays = 1
    val message = when {
        lastLoginDate == null -> { // The user logged in for the first time
            context.resources.getString(R.string.assistant_message_first_time)
        }
        lastLoginDate.isYesterday() -> { // The user logged in yesterday
            // The streak grows only from a login yesterday; every other path leaves it at 1.
            numberOfConsecutiveDays += consecutiveLoginDaysCount
            // Non-milestone counts give null here, which the elvis below turns into a list message
            // while the grown streak count is still returned.
            getConsecutiveDaysMessage(numberOfConsecutiveDays, context)
        }
        // Days are counted in whole 24-hour periods, truncated: a gap of 20 days and 23 hours
        // counts as 20 and falls through to the list message.
        Date().numberOfDaysBetween(lastLoginDate) >= 21 -> { // The user has been away at least 3 weeks
            context.resources.getString(R.string.assistant_message_welcome_back)
        }
        else -> { // Return null in order to be handled below for selection of a message from list of messages
            null
        }
    } ?: selectMessageFromLists(context) // Select a message from list of messages

    return AssistantMessageResult(message, Date(), numberOfConsecutiveDays)
}

private fun Date.isYesterday(): Boolean {
    // 86,400,000 fits in an Int and is widened when added to the Long time.
    val millisecondsPerDay = 1_000 * 60 * 60 * 24
    // Moves the date forward 24 hours and asks whether it then falls on today.
    return DateUtils.isToday(this.time + millisecondsPerDay)
}

private fun Date.numberOfDaysBetween(from: Date): Int {
    val millisecondsInOneDay = 1_000 * 60 * 60 * 24
    val to = this
    // Integer division truncates, so a partial day does not count.
    return ((to.time - from.time) / millisecondsInOneDay).toInt()
}

// Only milestone day counts get a message; other counts return null
private fun getConsecutiveDaysMessage(numberOfConsecutiveDays: Int, context: Context): String? {
    val firstPart = context.resources.getString(
        R.string.assistant_message_consecutive_days_first_part,
        numberOfConsecutiveDays
    )
    // Milestones are 2, 3, 5, 7 and every non-zero multiple of 10; multiples of 10 reuse the day-7
    // suffix. Example: 20 gives firstPart plus part d, while 11 gives null.
    val secondPart = when (numberOfConsecutiveDays) {
        2 -> context.resources.getString(R.string.assistant_message_consecutive_days_second_part_a)
        3 -> context.resources.getString(R.string.assistant_message_consecutive_days_second_part_b)
        5 -> context.resources.getString(R.string.assistant_message_consecutive_days_second_part_c)
        7 -> context.resources.getString(R.string.assistant_message_consecutive_days_second_part_d)
        else -> {
            // The zero check excludes 0, which is itself a multiple of 10.
            if (numberOfConsecutiveDays % 10 == 0 && numberOfConsecutiveDays != 0)
                context.resources.getString(R.string.assistant_message_consecutive_days_second_part_d)
            else
                null
        }
    }
    // The count appears in the result through firstPart, where it is passed as a format argument.
    return if (secondPart != null) firstPart + secondPart else null
}

fun selectMessageFromLists(context: Context): String {
    // Two times out of three, try a time-based message first
    val timeBasedMessage = when (ThreadLocalRandom.current().nextInt(0, 3)) {
        // The time-based lookup can itself return null for hours outside every range, so this
        // branch may still fall through to the fixed list.
        0, 1 -> selectMessageFromTimeBasedList(Date(), context)
        else -> null
    }

    // Otherwise randomly select one of the regular messages
    return timeBasedMessage ?: listOf(
        context.resources.getString(R.string.assistant_message_list_message1),
        context.resources.getString(R.string.assistant_message_list_message2),
        context.resources.getString(R.string.assistant_message_list_message3),
        context.resources.getString(R.string.assistant_message_list_message4),
        context.resources.getString(R.string.assistant_message_list_message5),
        context.resources.getString(R.string.assistant_message_list_message6),
        context.resources.getString(R.string.assistant_message_list_message7),
        context.resources.getString(R.string.assistant_message_list_message8),
    ).random()
}

/**
 * Returns the prefix of the range containing the hour plus one random message from that range, or
 * null for hours 0 to 2, 10 and 11, and 13 to 15, which belong to no range.
 */
fun selectMessageFromTimeBasedList(date: Date, context: Context): String? {
    val calendar = Calendar.getInstance().apply { time = date }
    // HOUR_OF_DAY runs from 0 to 23 in the calendar's default time zone.
    val hour = calendar.get(Calendar.HOUR_OF_DAY)

    val morningLessonHours = 3..5
    val daytimeLessonHours = 6..9
    // A one-hour range, so only times from 12:00 to 12:59 match.
    val noon = 12..12
    val eveningLessonHours = 16..17
    val lateEveninghours = 18..21
    val nighttimeLessonHours = 22..23

    val noonPrefix = context.resources.getString(R.string.assistant_message_list_time_based_12to12_prefix)
    val noonMessage1 = context.resources.getString(R.string.assistant_message_list_time_based_12to12_message1)
    val noonMessage2 = context.resources.getString(R.string.assistant_message_list_time_based_12to12_message2)

    val daytimePrefix = context.resources.getString(R.string.assistant_message_list_time_based_6to9_prefix)
    val daytimeMessage1 = context.resources.getString(R.string.assistant_message_list_time_based_6to9_message1)
    val daytimeMessage2 = context.resources.getString(R.string.assistant_message_list_time_based_6to9_message2)

    val morningPrefix = context.resources.getString(R.string.assistant_message_list_time_based_3to5_prefix)
    val morningMessage1 = context.resources.getString(R.string.assistant_message_list_time_based_3to5_message1)
    val morningMessage2 = context.resources.getString(R.string.assistant_message_list_time_based_3to5_message2)

    val eveningPrefix = context.resources.getString(R.string.assistant_message_list_time_based_16to17_prefix)
    val eveningMessage1 = context.resources.getString(R.string.assistant_message_list_time_based_16to17_message1)

    val lateEveningPrefix = context.resources.getString(R.string.assistant_message_list_time_based_18to21_prefix)
    val lateEveningMessage1 = context.resources.getString(R.string.assistant_message_list_time_based_18to21_message1)

    val nighttimePrefix = context.resources.getString(R.string.assistant_message_list_time_based_22to23_prefix)
    val nighttimeMessage1 = context.resources.getString(R.string.assistant_message_list_time_based_22to23_message1)

    // Hour ranges, each with its prefix and list of messages
    val listsOfTimeBasedMessages = listOf(
        mapOf(
            MAP_KEY_FROM to morningLessonHours.first,
            MAP_KEY_TO to morningLessonHours.last,
            MAP_KEY_PREFIX to morningPrefix,
            MAP_KEY_MESSAGES to listOf(
                morningMessage1,
                morningMessage2
            )
        ),
        mapOf(
            MAP_KEY_FROM to daytimeLessonHours.first,
            MAP_KEY_TO to daytimeLessonHours.last,
            MAP_KEY_PREFIX to daytimePrefix,
            MAP_KEY_MESSAGES to listOf(
                daytimeMessage1,
                daytimeMessage2
            )
        ),
        mapOf(
            MAP_KEY_FROM to noon.first,
            MAP_KEY_TO to noon.last,
            MAP_KEY_PREFIX to noonPrefix,
            MAP_KEY_MESSAGES to listOf(
                noonMessage1,
                noonMessage2
            )
        ),
        mapOf(
            MAP_KEY_FROM to eveningLessonHours.first,
            MAP_KEY_TO to eveningLessonHours.last,
            MAP_KEY_PREFIX to eveningPrefix,
            MAP_KEY_MESSAGES to listOf(
                eveningMessage1
            )
        ),
        mapOf(
            MAP_KEY_FROM to lateEveninghours.first,
            MAP_KEY_TO to lateEveninghours.last,
            MAP_KEY_PREFIX to lateEveningPrefix,
            MAP_KEY_MESSAGES to listOf(
                lateEveningMessage1
            )
        ),
        mapOf(
            MAP_KEY_FROM to nighttimeLessonHours.first,
            MAP_KEY_TO to nighttimeLessonHours.last,
            MAP_KEY_PREFIX to nighttimePrefix,
            MAP_KEY_MESSAGES to listOf(
                nighttimeMessage1
            )
        )
    )

    var message: String? = null
    listsOfTimeBasedMessages.forEach { list ->
        if (hour in (list.getValue(MAP_KEY_FROM) as Int)..(list.getValue(MAP_KEY_TO) as Int) && message == null) {
            val prefix = list.getValue(MAP_KEY_PREFIX) as String
            // The maps hold values of mixed types, so each entry is cast back to the type it was
            // stored with.
            val messages = list.getValue(MAP_KEY_MESSAGES) as List<String>
            message = prefix + messages.random()
        }
    }
    return message
}
