/*
 * Runs one suspend startup step, chosen by kind, against a captured receiver: a blocking Room
 * transaction, showing a course title, handing back the receiver, or the menu screen's daily
 * greeting. The greeting reads the stored Setting and, on first run, opens the intro dialog.
 * Otherwise it works out the consecutive-login streak once per calendar day and picks a message in
 * priority order: streak milestone or long-absence welcome, then an hour-of-day line, then a
 * random pool. It writes the new date and streak back through AppHelpers before showing the
 * assistant dialog, so the order of those calls matters.
 */
package app.database

import android.os.Bundle
import android.text.format.DateUtils
import app.dialog.AssistantDialogFragment
import app.billing.TransactionBlock
import androidx.room.util.performBlocking
import intro.IntroDialogFragment
import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.SightSingingApplication
import com.daldavel.android.sightsinging.menu.MenuActivity
import com.daldavel.android.sightsinging.popups.assistant.AssistantMessageResult
import com.daldavel.android.sightsinging.setting.Setting
import com.daldavel.android.sightsinging.lanbenix.SightSingingActivity
import app.util.AppHelpers
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Calendar
import java.util.Date
import java.util.concurrent.ThreadLocalRandom

// kind selects which block runs against the captured receiver
class StartupLambda(private val kind: Int, private val receiver: Any) : suspend (Any?) -> Any? {

    override suspend fun invoke(value: Any?): Any? {
        // Every kind except 2 falls through to return Unit, so callers get a value only from kind
        // 2.
        when (kind) {
            0 -> {
                // The receiver must be a SheetViewModel; the call blocks the current coroutine's
                // thread until the transaction passed in finishes.
                performBlocking((receiver as SheetViewModel).sheetDao.database, false, true, TransactionBlock(3))
            }

            1 -> {
                val activity = receiver as SightSingingActivity
                AppHelpers.showCourseTitle(activity.titleView, activity.applicationContext)
            }

            // Returns the captured receiver unchanged instead of Unit.
            2 -> return receiver

            else -> {
                // Showing a dialog after the fragment manager has saved state throws
                // IllegalStateException, so the greeting is skipped then. The session flag keeps
                // the intro from opening twice in one session.
                if (!(receiver as MenuActivity).supportFragmentManager.isStateSaved && !receiver.hadIntroDialogInCurrentSession) {
                    val setting: Setting = AppHelpers.getSettings()
                    val firebaseAnalytics: FirebaseAnalytics = (receiver.application as SightSingingApplication).firebaseAnalytics

                    var intResult: AssistantMessageResult? = null

                    if (!setting.isIntroAlreadyDisplayed) {
                        firebaseAnalytics.logEvent("tutorial_begin", null)

                        // Seeding today's date and a streak of 1 lets the next day's visit
                        // continue the streak. intResult stays null on this path, so no assistant
                        // dialog follows the intro.
                        setting.lastLoginDate = Date()
                        setting.consecutiveLoginDaysCount = 1

                        AppHelpers.storeSettings(receiver.applicationContext)
                        val args = Bundle().apply { putString("introCourse", "all"); putBoolean("hideButtonUntilLastPage", true) }
                        IntroDialogFragment().apply {
                            arguments = args
                            show(receiver.supportFragmentManager, "DialogIntro")
                            receiver.hadIntroDialogInCurrentSession = true
                        }
                    } else {
                        val lastLoginDate = setting.lastLoginDate
                        val consecutiveDaysCount = setting.consecutiveLoginDaysCount
                        val context = receiver.applicationContext
                        // Runs at most once per local calendar day; if lastLoginDate is already
                        // today, intResult stays null and nothing is stored or shown.
                        if (lastLoginDate == null || !DateUtils.isToday(lastLoginDate.time)) {
                            val newConsecutiveCount: Int
                            var stringResult: String?

                            if (lastLoginDate != null) {
                                // logged in yesterday: the streak continues
                                if (DateUtils.isToday(lastLoginDate.time + 86400000L)) {
                                    // Example: a streak of 4 ending yesterday becomes 5 today.
                                    newConsecutiveCount = consecutiveDaysCount + 1
                                    val baseMessage = context.resources.getString(R.string.assistant_message_consecutive_days_first_part, newConsecutiveCount)
                                    // Only streaks of 2, 3, 5, 7 or a multiple of 10 get a
                                    // milestone suffix appended to the count message; other
                                    // streaks leave stringResult null for the fallbacks below.
                                    stringResult = when (newConsecutiveCount) {
                                        2 -> baseMessage + context.resources.getString(R.string.assistant_message_consecutive_days_second_part_a)
                                        3 -> baseMessage + context.resources.getString(R.string.assistant_message_consecutive_days_second_part_b)
                                        5 -> baseMessage + context.resources.getString(R.string.assistant_message_consecutive_days_second_part_c)
                                        else -> if (newConsecutiveCount == 7 || (newConsecutiveCount % 10 == 0 && newConsecutiveCount != 0)) baseMessage + context.resources.getString(R.string.assistant_message_consecutive_days_second_part_d) else null
                                    }
                                } else {
                                    // Integer division floors the elapsed days, so 20 days and 23
                                    // hours counts as 20 and gets no welcome back.
                                    val daysSinceLastLogin = ((Date().time - lastLoginDate.time) / 86400000L).toInt()
                                    stringResult = if (daysSinceLastLogin >= 21) context.resources.getString(R.string.assistant_message_welcome_back) else null
                                    // Any gap longer than one day resets the streak to 1, with or
                                    // without a welcome message.
                                    newConsecutiveCount = 1
                                }
                            } else {
                                // A stored Setting without a login date gets the first-time
                                // message and starts a streak of 1.
                                stringResult = context.resources.getString(R.string.assistant_message_first_time)
                                newConsecutiveCount = 1
                            }

                            if (stringResult == null) {
                                // The upper bound is exclusive, so the value is 0, 1 or 2. Two out
                                // of three times the hour-based list is tried; a 2 goes straight
                                // to the random pool.
                                val randomInt = ThreadLocalRandom.current().nextInt(0, 3)
                                stringResult = when (randomInt) {
                                    0, 1 -> {
                                        val date = Date()
                                        val calendar = Calendar.getInstance()
                                        calendar.time = date
                                        // HOUR_OF_DAY is 0–23 in the device's default time zone.
                                        val hour = calendar.get(Calendar.HOUR_OF_DAY)
                                        // Slot bounds are inclusive. Hours 0–2, 10–11 and 13–15
                                        // match no slot, so those times always fall through to the
                                        // random pool.
                                        val timeBasedList = listOf(
                                            mapOf("from" to 3, "to" to 5, "prefix" to context.resources.getString(R.string.assistant_message_list_time_based_3to5_prefix), "messages" to listOf(
                                                context.resources.getString(R.string.assistant_message_list_time_based_3to5_message1),
                                                context.resources.getString(R.string.assistant_message_list_time_based_3to5_message2))),
                                            mapOf("from" to 6, "to" to 9, "prefix" to context.resources.getString(R.string.assistant_message_list_time_based_6to9_prefix), "messages" to listOf(
                                                context.resources.getString(R.string.assistant_message_list_time_based_6to9_message1),
                                                context.resources.getString(R.string.assistant_message_list_time_based_6to9_message2))),
                                            mapOf("from" to 12, "to" to 12, "prefix" to context.resources.getString(R.string.assistant_message_list_time_based_12to12_prefix), "messages" to listOf(
                                                context.resources.getString(R.string.assistant_message_list_time_based_12to12_message1),
                                                context.resources.getString(R.string.assistant_message_list_time_based_12to12_message2))),
                                            mapOf("from" to 16, "to" to 17, "prefix" to context.resources.getString(R.string.assistant_message_list_time_based_16to17_prefix), "messages" to listOf(
                                                context.resources.getString(R.string.assistant_message_list_time_based_16to17_message1)
                                            )),
                                            mapOf("from" to 18, "to" to 21, "prefix" to context.resources.getString(R.string.assistant_message_list_time_based_18to21_prefix), "messages" to listOf(
                                                context.resources.getString(R.string.assistant_message_list_time_based_18to21_message1)
                                            )),
                                            mapOf("from" to 22, "to" to 23, "prefix" to context.resources.getString(R.string.assistant_message_list_time_based_22to23_prefix), "messages" to listOf(
                                                context.resources.getString(R.string.assistant_message_list_time_based_22to23_message1)
                                            ))
                                        )

                                        // first time slot containing the current hour wins
                                        var timeBasedMessage: String? = null
                                        var currentIndex = 0
                                        // Scans slots in list order and stops at the first match.
                                        // Example: at hour 7 the second slot (6 to 9) matches.
                                        while (timeBasedMessage == null && currentIndex < timeBasedList.size) {
                                            val timeBasedItem = timeBasedList[currentIndex]
                                            if (hour >= timeBasedItem.getValue("from") as Int && hour <= timeBasedItem.getValue("to") as Int) {
                                                // The message is the slot's prefix joined directly
                                                // to one of that slot's messages, chosen at random.
                                                timeBasedMessage = (timeBasedItem.getValue("prefix") as String) + (timeBasedItem.getValue("messages") as List<*>).random()
                                            }
                                            currentIndex++
                                        }
                                        timeBasedMessage
                                    }
                                    else -> null
                                }

                                // Reached when no rule above produced text, so a message is always
                                // present when the dialog opens.
                                if (stringResult == null) {
                                    val randomListCandidates = listOf(
                                        context.resources.getString(R.string.assistant_message_list_message1),
                                        context.resources.getString(R.string.assistant_message_list_message2),
                                        context.resources.getString(R.string.assistant_message_list_message3),
                                        context.resources.getString(R.string.assistant_message_list_message4),
                                        context.resources.getString(R.string.assistant_message_list_message5),
                                        context.resources.getString(R.string.assistant_message_list_message6),
                                        context.resources.getString(R.string.assistant_message_list_message7),
                                        context.resources.getString(R.string.assistant_message_list_message8)
                                    )
                                    stringResult = randomListCandidates.random()
                                }
                            }

                            // The new date is taken now, not from the earlier Date in the hour
                            // lookup.
                            intResult = AssistantMessageResult(stringResult, Date(), newConsecutiveCount)
                        }

                        // Only runs when a message was built this call.
                        intResult?.let {
                            val (assistantMsg, loginDate, consecutiveCount) = it
                            setting.lastLoginDate = loginDate
                            setting.consecutiveLoginDaysCount = consecutiveCount
                            // Replaces the set of assignment ids used today with an empty one,
                            // since a new day has started.
                            setting.assignmentIdsUsedToday = HashSet()
                            // The settings are stored before the dialog is shown, so the streak is
                            // saved even if the dialog never appears.
                            AppHelpers.storeSettings(receiver.applicationContext)
                            // Logs the streak value just stored, including a reset to 1.
                            firebaseAnalytics.logEvent("login_consecutive_days", Bundle().apply { putInt("count", consecutiveCount) })

                            AssistantDialogFragment().apply {
                                // The assistant dialog gets the chosen text and is told to close
                                // on its own.
                                arguments = Bundle().apply { putString("message", assistantMsg); putBoolean("autoDisappear", true) }
                                show(receiver.supportFragmentManager, "DialogAssistant")
                            }
                        }
                    }
                }
            }
        }
        return Unit
    }
}
