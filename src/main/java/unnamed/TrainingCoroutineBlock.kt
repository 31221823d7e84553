/*
 * Dispatches on kind to one of eight suspend routines, each reading receiver and argument as the
 * types its branch expects. The branches scroll a course list after a delay, loop a random
 * animation on a deer view, add an fk0 entry after two gating checks, prepare a training plan and
 * emit the outcome, fall back when a data update throws, emit an exercise result after a delay,
 * drain a channel, and run a guarded set query. The last branch returns a set and the others
 * return Unit.
 */
package unnamed

import android.content.pm.PackageManager
import android.database.SQLException
import android.util.Log

import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope

import com.daldavel.android.sightsinging.steps.courseselector.CourseSelectorActivity
import com.daldavel.android.sightsinging.widget.DeerImageView

import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

class TrainingCoroutineBlock(
    val kind: Byte,
    var receiver: Any? = null,
    val argument: Any? = null,
) {
    suspend fun invokeSuspend(): Any? {
        when (kind.toInt()) {
            0 -> {
                val coursesWithTasks = argument as IntArray
                val activity = receiver as CourseSelectorActivity
                // The last entry of coursesWithTasks is scrolled to first, so the array must be
                // non-empty or last() throws; coroutineScope then waits for every child that
                // scrollAll launches.
                delay(500)
                activity.courseRecyclerView.i0(coursesWithTasks.last())
                delay(1000)
                coroutineScope {
                    LanbeNixCoroutineBlockHelper.scrollAll(coursesWithTasks, activity)
                }
            }

            1 -> {
                val view = argument as DeerImageView
                val scope = receiver as CoroutineScope
                // The loop ends only when scope is cancelled. Each pass restores the standard
                // drawable before picking a random action, and Idle leaves that drawable in place
                // for the second.
                while (scope.isActive) {
                    view.setImageDrawable(DeerImageView.standardDrawableOf(view))

                    when (DeerAction.all.random()) {
                        DeerAction.LookAround -> view.lookAround()
                        DeerAction.Shake -> view.shake()
                        DeerAction.TurnHead -> view.turnHead()
                        DeerAction.Jump -> view.jump()
                        DeerAction.Blink -> view.blink()
                        DeerAction.Idle -> {}
                    }

                    delay(1000.milliseconds)
                }
            }

            2 -> {
                val sessions = receiver as uy0
                val settings = sessions.b
                // Only listen when at least one subscriber has data collection enabled.
                if (bz0.b().values.none { it.a.o() }) {
                    Log.d("FirebaseSessions", "No Sessions subscribers. Not listening to lifecycle events.")
                    return Unit
                }

                settings.b()
                // The first non-null result of settings.a.a() and settings.b.a() decides; if both
                // are null, the default true lets the branch go on.
                if (!(settings.a.a() ?: settings.b.a() ?: true)) {
                    Log.d("FirebaseSessions", "Sessions SDK disabled. Not listening to lifecycle events.")
                    return Unit
                }

                val app = sessions.a
                app.a()
                app.j.add(fk0(21))
            }

            3 -> {
                val stateHolder = argument as StateHolder
                val context = stateHolder.context
                val events = stateHolder.events
                val scope = receiver as CoroutineScope
                val isPremium = stateHolder.settings.isPremium.i() as Boolean
                val diagnosticData = loadDiagnosticData()

                if (diagnosticData.phase == DiagnosticPhase.NONE) events.emit(NoDiagnosis)
                else if (!isPremium && (diagnosticData.trainingData.stage != 0 || diagnosticData.trainingData.day > 3))
                    events.emit(SubscriptionRequired)
                else {
                    // Either launch runs without being awaited. With the permission granted, the
                    // reminder is scheduled in scope; otherwise the request runs in the view
                    // model's scope.
                    if (ContextCompat.checkSelfPermission(context.applicationContext, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED) {
                        scope.launch {
                            stateHolder.scheduleTrainingReminder(diagnosticData)
                        }
                    } else stateHolder.viewModelScope.launch {
                        stateHolder.requestNotificationPermission()
                    }

                    // The plan name and stage count are written into trainingData before
                    // TrainingReady is emitted.
                    with(trainingPlanOf(trainingPhaseOf(diagnosticData.phase), context.applicationContext)) {
                        diagnosticData.trainingData.planName = name
                        diagnosticData.trainingData.totalStageCount = stages.size
                    }

                    events.emit(TrainingReady)
                }
            }

            4 -> {
                val sessionData = argument as n43
                val generator = receiver as t83
                try {
                    // Any exception here switches to the fallback; if generator.d(sessionData)
                    // returns false, the branch ends with nothing changed.
                    generator.e.a(r83(generator, null, 1) as suspend (Any?) -> Any?)
                } catch (e: Exception) {
                    Log.d("FirebaseSessions", "App foregrounded, failed to update data. Message: ${e.message}")
                    if (!generator.d(sessionData)) return Unit
                    val updatedConfig = generator.b.a(sessionData.a)

                    // The stored copy is replaced first; the launch and the final call then
                    // receive the same updatedConfig.
                    generator.h = sessionData.copy(updatedConfig, null)

                    val lifecycle = generator.c
                    CoroutineScope(lifecycle.e).launch(block = v43(lifecycle, updatedConfig, null) as suspend CoroutineScope.() -> Unit)
                    generator.e(updatedConfig.a, q83.FALLBACK)
                }
            }

            5 -> (receiver as LanbeNixViewModel).run {
                delay(2.seconds)
                events.emit(ExerciseResult((argument as FlowHolder).exercise.result))
                // If the delay or emit is cancelled, this line is never reached and pendingJob
                // stays set.
                pendingJob = null
            }

            6 -> (argument as rl3).let {
                val remainingMessages = (it.v as ou1).r as AtomicInteger
                // The counter must be positive on entry. Each pass checks for cancellation,
                // receives one element and hands it to the handler, and the loop stops when
                // decrementing reaches zero; a count of 3 runs three passes.
                check(remainingMessages.get() > 0)
                // Consumes queued messages until none are left.
                do {
                    (it.s as CoroutineScope).coroutineContext.ensureActive()
                    (it.t as suspend (Any?) -> Any?).invoke((it.u as Channel<Any?>).receive())
                } while (remainingMessages.decrementAndGet() != 0)
            }

            else -> (receiver as dg2).run {
                // An empty set is returned when c() is true or when the query throws SQLException.
                if (c()) return emptySet<Any?>()
                else try {
                    return e(mr3.IMMEDIATE, q(argument as bt3, null, 29) as suspend (Any?) -> Any?) as Set<*>
                } catch (e: SQLException) {
                    return emptySet<Any?>()
                }
            }
        }
        return Unit
    }
}
