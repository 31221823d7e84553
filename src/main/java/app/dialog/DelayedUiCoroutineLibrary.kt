/*
 * Runs one of seventeen short suspend bodies against a single target object, chosen by caseId.
 * Some are timed UI steps: dismissing a dialog, fading in a button, scrolling a score or pulsing a
 * view. The others are one-step waits on billing, measurement, preference, task and event sources.
 * A caller invokes it with two arguments; invoke asks l for a fresh instance with the same caseId
 * and target and runs that copy's first step. Each body keeps its progress in label: label 0 runs
 * the first step and sets the next label before any wait can park, so a resume enters the matching
 * branch, and any other label throws. Case 9 instead stores a scroll offset in label and never
 * suspends.
 */
package app.dialog

import app.billing.JobRunner
import ae.FlowMarkers
import android.app.Dialog
import android.view.View
import android.widget.Button
import android.widget.HorizontalScrollView
import b4.BillingSource
import app.greeting.GreetingDialogFragment
import app.dispatch.PositionedException
import app.compat.MeasurementCompat
import coroutine.Continuation
import com.daldavel.android.sightsinging.scorecontainer.ScoreContainerView
import com.daldavel.android.sightsinging.widget.DeerImageView
import ed.SuspendLambda
import g1.ScreenManager
import app.compat.BillingHelper
import app.compat.SuspendTask
import app.diagnostic.DiagnosticReports
import app.alrevel.DiagnosticReportAction
import app.alrevel.DiagnosticReportFragment
import app.music.notation.NoteHelper
import app.util.CommonUtils
import md.Function2
import r6.EffectsPlayer
import sb.BillingSource2
import chart.view.ScaleKind
import chart.view.ScaleKindA
import chart.view.ScaleKindB
import chart.view.ScaleKindC
import chart.view.ScaleKindD
import chart.view.ScaleKindE
import chart.view.ScaleKindF
import wd.BillingClientWrapper
import wd.CancellableTask
import wd.CoroutineLauncher
import yc.CollectionUtils
import yc.EmptyCollections
import z0.PreferenceSnapshot
import zd.EventSink
import zd.FlowUtils
import zd.ValueCollector
import kotlin.time.Duration.Companion.milliseconds

// Library code split out of DelayedUiCoroutine, with the R8 state machine it was written as: the
// cases nothing in the tree starts (library suspend bodies of billing, WorkManager and DataStore,
// and the app's 7, 8, 9, 13 and 15, whose screens run their own) live only here; the started
// cases 0, 1, 4, 11 and 12 run in DelayedUiCoroutine.kt as a plain coroutine block.
// One coroutine body shared by several call sites; caseId selects which one runs.
class DelayedUiCoroutineLibrary : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * Selects both the body invokeSuspend runs and the copy l builds; the first constructor fixes
     * it at 9, the second at 11, and the third takes any value.
     */
    val caseId: Int

    // State-machine label; case 9 uses it to carry the scroll offset instead.
    var label: Int = 0
    /**
     * The object the body acts on, cast to a different type per case; for case 11 it is the value
     * handed to invoke, for case 9 the scroll view.
     */
    var target: Any? = null

    /**
     * Builds a case-9 body whose label holds the offset in dp; case 9 never reads label as a step,
     * so any offset, including 0 or 1, is used as it stands.
     */
    constructor(scrollOffset: Int, view: HorizontalScrollView, completion: Continuation<Any?>?) : super(2, completion) {
        caseId = 9
        label = scrollOffset
        target = view
    }

    /**
     * Builds a case-11 body with no target; l fills target in afterwards from the value given to
     * invoke.
     */
    constructor(arity: Int, completion: Continuation<Any?>?) : super(arity, completion) {
        caseId = 11
    }

    /**
     * Used for every case except 9 and 11; the arity is fixed at 2 to match invoke's two
     * arguments.
     */
    constructor(target: Any?, completion: Continuation<Any?>?, caseId: Int) : super(2, completion) {
        this.caseId = caseId
        this.target = target
    }

    /**
     * Returns a fresh copy for one run, so calling it never advances this instance's label. The
     * copy keeps caseId and target, except that case 11 takes value as its target. Any caseId
     * outside 0 to 15 comes back as 16; caseId 20, for example, gives a copy with caseId 16, which
     * still runs the else body.
     */
    override fun l(completion: Continuation<Any?>?, value: Any?): Continuation<Any?> {
        return when (caseId) {
            0 -> DelayedUiCoroutineLibrary(target as AssistantDialogFragment, completion, 0)
            1 -> DelayedUiCoroutineLibrary(target as Button, completion, 1)
            2 -> DelayedUiCoroutineLibrary(target as JobRunner, completion, 2)
            3 -> DelayedUiCoroutineLibrary(target as BillingSource, completion, 3)
            4 -> DelayedUiCoroutineLibrary(target as GreetingDialogFragment, completion, 4)
            5 -> DelayedUiCoroutineLibrary(target as BillingHelper, completion, 5)
            6 -> DelayedUiCoroutineLibrary(target as SuspendTask, completion, 6)
            7 -> DelayedUiCoroutineLibrary(target as DiagnosticReportFragment, completion, 7)
            8 -> DelayedUiCoroutineLibrary(target as ScoreContainerView, completion, 8)
            // label is the stored offset here, not a step, so the copy scrolls to the same place.
            9 -> DelayedUiCoroutineLibrary(label, target as HorizontalScrollView, completion)
            10 -> DelayedUiCoroutineLibrary(target as BillingClientWrapper, completion, 10)
            11 -> {
                val collecting = DelayedUiCoroutineLibrary(2, completion)
                // The collector arrives as invoke's first argument, not through a constructor.
                collecting.target = value
                collecting
            }
            12 -> DelayedUiCoroutineLibrary(target as View, completion, 12)
            13 -> DelayedUiCoroutineLibrary(target as EffectsPlayer, completion, 13)
            14 -> DelayedUiCoroutineLibrary(target as BillingSource2, completion, 14)
            15 -> DelayedUiCoroutineLibrary(target as DeerImageView, completion, 15)
            else -> DelayedUiCoroutineLibrary(target as EventSink, completion, 16)
        }
    }

    /**
     * p1 is the value that only case 11 uses and p2 the completion. The result is either the
     * body's own result or the suspended marker when its first step parked.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (l(p2 as Continuation<Any?>, p1) as DelayedUiCoroutineLibrary).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        // Each body hands this marker straight back when a call it awaits parks, so the caller
        // waits for a resume instead of taking a result.
        val suspended = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
        when (caseId) {
            0 -> {
                val fragment = target as AssistantDialogFragment
                // After 10 seconds the fragment's shown dialog is dismissed only while the
                // fragment is attached. A manager whose state is saved blocks the dismiss; a null
                // manager lets it go ahead, and a null dialog leaves nothing to dismiss.
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    NoteHelper.throwOnFailure(result)
                } else {
                    NoteHelper.throwOnFailure(result)
                    label = 1
                    if (CoroutineLauncher.delayFor(10_000.milliseconds, this) == suspended) return suspended
                }
                if (fragment.isAttached()) {
                    val manager: ScreenManager? = fragment.manager
                    if (manager == null || !manager.isStateSaved()) {
                        val dialog: Dialog? = fragment.shownDialog
                        if (dialog != null) {
                            dialog.dismiss()
                        }
                    }
                }
                return Unit
            }
            1 -> {
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    NoteHelper.throwOnFailure(result)
                } else {
                    NoteHelper.throwOnFailure(result)
                    label = 1
                    if (CoroutineLauncher.delayFor(250.milliseconds, this) == suspended) return suspended
                }
                // After the 250 ms wait the button becomes visible at alpha 0 and fades to opaque
                // over 500 ms, so it is fully shown 750 ms after the start.
                val view = target as Button
                view.alpha = 0f
                view.visibility = View.VISIBLE
                view.animate().alpha(1f).setDuration(500L).start()
                return Unit
            }
            2 -> {
                val runner = target as JobRunner
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    NoteHelper.throwOnFailure(result)
                } else {
                    NoteHelper.throwOnFailure(result)
                    label = 1
                    if (CoroutineLauncher.delay(5000L, this) == suspended) return suspended
                }
                // After 5 seconds the runner's job is cancelled and its reference cleared only
                // when c of the source is at most zero; otherwise both are kept.
                if ((runner.source as androidx.lifecycle.g_2).c <= 0) {
                    val job: CancellableTask? = runner.job
                    if (job != null) {
                        job.cancel(null)
                    }
                    runner.job = null
                }
                return Unit
            }
            3 -> {
                val value: Any? = if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    NoteHelper.throwOnFailure(result)
                    result
                } else {
                    NoteHelper.throwOnFailure(result)
                    // No delay here: fetch is awaited at once, and its value is returned whether
                    // it came back directly or as the resume result.
                    val measurement: MeasurementCompat = (target as BillingSource).measurement
                    label = 1
                    val fetched = measurement.fetch(this)
                    if (fetched == suspended) return suspended
                    fetched
                }
                return value
            }
            4 -> {
                val fragment = target as GreetingDialogFragment
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    NoteHelper.throwOnFailure(result)
                } else {
                    NoteHelper.throwOnFailure(result)
                    label = 1
                    if (CoroutineLauncher.delayFor(5000.milliseconds, this) == suspended) return suspended
                }
                // After 5 seconds, playback stops and the close button is enabled only when the
                // fragment still has its binding and is playing; every other case returns with no
                // change.
                if (fragment.binding != null) {
                    if (fragment.playing) {
                        fragment.stopPlayback()
                        fragment.enableCloseButton()
                    }
                    return Unit
                } else {
                    return Unit
                }
            }
            5 -> {
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    NoteHelper.throwOnFailure(result)
                } else {
                    NoteHelper.throwOnFailure(result)
                    val h = target as BillingHelper
                    label = 1
                    // Awaits the helper's task; whatever it produces is dropped and Unit returned.
                    if (h.task.run(this) == suspended) return suspended
                }
                return Unit
            }
            6 -> {
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    NoteHelper.throwOnFailure(result)
                } else {
                    NoteHelper.throwOnFailure(result)
                    val task = target as SuspendTask
                    label = 1
                    // Same shape as case 5, awaiting the task held directly as target.
                    if (task.run(this) == suspended) return suspended
                }
                return Unit
            }
            7 -> {
                val fragment = target as DiagnosticReportFragment
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    NoteHelper.throwOnFailure(result)
                } else {
                    NoteHelper.throwOnFailure(result)
                    label = 1
                    if (CoroutineLauncher.delayFor(100.milliseconds, this) == suspended) return suspended
                }
                // After 100 ms the diagnostic reports dialog is shown with the fragment's two
                // actions, kinds 0 and 1, but only if the fragment is still attached.
                if (fragment.isAttached()) {
                    DiagnosticReports.show(fragment.requireHostContext(), DiagnosticReportAction(fragment, 0), DiagnosticReportAction(fragment, 1))
                }
                return Unit
            }
            8 -> {
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    NoteHelper.throwOnFailure(result)
                } else {
                    NoteHelper.throwOnFailure(result)
                    label = 1
                    if (CoroutineLauncher.delayFor(2000.milliseconds, this) == suspended) return suspended
                }
                val view = target as ScoreContainerView
                val scroll = view.scrollView
                // Waits 2 seconds, then scrolls 240 dp per indicator bar. indicatorBarIndex 3
                // gives 720 dp, which is converted to pixels and truncated to Int before the
                // smooth scroll; the vertical position stays 0.
                scroll.smoothScrollTo(CommonUtils.dpToPx((240.0 * view.indicatorBarIndex).toFloat()).toInt(), 0)
                return Unit
            }
            9 -> {
                NoteHelper.throwOnFailure(result)
                // Scrolls at once to the stored offset converted from dp; label 120, for example,
                // scrolls to the pixel value of 120 dp.
                val offset = CommonUtils.dpToPx(label.toFloat()).toInt()
                (target as HorizontalScrollView).smoothScrollTo(offset, 0)
                return Unit
            }
            10 -> {
                val value: Any? = if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    NoteHelper.throwOnFailure(result)
                    result
                } else {
                    NoteHelper.throwOnFailure(result)
                    val wrapper = target as BillingClientWrapper
                    label = 1
                    // Returns the wrapper's awaited result unchanged, whether it arrived at once
                    // or on resume.
                    val awaited = wrapper.await(this)
                    if (awaited == suspended) return suspended
                    awaited
                }
                return value
            }
            11 -> {
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    NoteHelper.throwOnFailure(result)
                } else {
                    NoteHelper.throwOnFailure(result)
                    // Emits null to the collector handed to invoke and waits for the emit to
                    // complete.
                    val collector = target as ValueCollector
                    label = 1
                    if (collector.emit(null, this) == suspended) return suspended
                }
                return Unit
            }
            12 -> {
                val view = target as View
                // Pulses the view: wait 400 ms, set scale 1, wait 500 ms, grow to 1.13 over 400
                // ms, wait 400 ms, then shrink back to 1 over 500 ms. Labels 1 to 3 record which
                // wait was pending, so a resume continues right after it, and label 3 needs only
                // the final shrink.
                if (label != 0) {
                    if (label != 1) {
                        if (label != 2) {
                            if (label != 3) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                            NoteHelper.throwOnFailure(result)
                            view.animate().scaleY(1f).scaleX(1f).setDuration(500L)
                            return Unit
                        }
                        NoteHelper.throwOnFailure(result)
                    } else {
                        NoteHelper.throwOnFailure(result)
                    }
                } else {
                    NoteHelper.throwOnFailure(result)
                    label = 1
                    if (CoroutineLauncher.delayFor(400.milliseconds, this) == suspended) return suspended
                }
                // Resuming from label 2 skips straight to the enlarge step.
                if (label == 0 || label == 1) {
                    view.animate().scaleY(1f).scaleX(1f).setDuration(500L)
                    label = 2
                    if (CoroutineLauncher.delayFor(500.milliseconds, this) == suspended) return suspended
                }
                // label 3 is set before the wait, so a resume runs only the shrink in the label-3
                // branch.
                view.animate().scaleY(1.13f).scaleX(1.13f).setDuration(400L)
                label = 3
                if (CoroutineLauncher.delayFor(400.milliseconds, this) == suspended) return suspended
                // Reached when the last wait did not park; it is the same shrink as in the label-3
                // branch.
                view.animate().scaleY(1f).scaleX(1f).setDuration(500L)
                return Unit
            }
            13 -> {
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    NoteHelper.throwOnFailure(result)
                } else {
                    NoteHelper.throwOnFailure(result)
                    label = 1
                    if (CoroutineLauncher.delayFor(500.milliseconds, this) == suspended) return suspended
                }
                // After 500 ms the engine, when present, is stopped, prepared and then configured
                // with 1 and true, in that order; a null engine leaves nothing to do.
                val player = (target as EffectsPlayer).engine
                if (player != null) {
                    player.stop()
                    player.prepare()
                    player.configure(1, true)
                }
                return Unit
            }
            14 -> {
                val value: Any? = if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    NoteHelper.throwOnFailure(result)
                    result
                } else {
                    NoteHelper.throwOnFailure(result)
                    // Takes the value firstOrNull gives from the store's observed flow and returns
                    // it as a map; a null value gives EMPTY_MAP instead.
                    val flow = (target as BillingSource2).repository.store.observe()
                    label = 1
                    val first = FlowUtils.firstOrNull(flow, this)
                    if (first == suspended) return suspended
                    first
                }
                val store = value as PreferenceSnapshot?
                return if (store != null) store.toMap() else EmptyCollections.EMPTY_MAP
            }
            15 -> {
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    NoteHelper.throwOnFailure(result)
                } else {
                    NoteHelper.throwOnFailure(result)
                    val view = target as DeerImageView
                    label = 1
                    // Picks one ScaleKind at random and awaits its animation on the view.
                    // ScaleKindD plays nothing and returns Unit at once, and any value other than
                    // the six listed throws PositionedException.
                    val list = ScaleKind.all
                    val any: ScaleKind = CollectionUtils.randomElement(list) as ScaleKind
                    val pair = when (any) {
                        ScaleKindA -> view.playScaleKindA(this)
                        ScaleKindB -> view.playScaleKindB(this)
                        ScaleKindC -> view.playScaleKindC(this)
                        ScaleKindD -> Unit
                        ScaleKindE -> view.playScaleKindE(this)
                        ScaleKindF -> view.playScaleKindF(this)
                        else -> throw PositionedException(false)
                    }
                    if (pair == suspended) return suspended
                }
                return Unit
            }
            else -> {
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    NoteHelper.throwOnFailure(result)
                } else {
                    NoteHelper.throwOnFailure(result)
                    val sink = target as EventSink
                    label = 1
                    // Emits FlowMarkers.NONE into the sink and waits for the emit to complete;
                    // this body runs for caseId 16 and for every other id outside 0 to 15.
                    if (sink.emit(FlowMarkers.NONE, this) == suspended) return suspended
                }
                return Unit
            }
        }
    }

}
