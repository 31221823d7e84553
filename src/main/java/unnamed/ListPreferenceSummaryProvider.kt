/*
 * Gathers several unrelated interface implementations in one stateless object: a list-preference
 * summary that falls back to a "not set" string, hit-testing helpers that test through the outer
 * coordinator and respect semantics clearing, a sink that accepts every byte, a chunk iterator
 * with no chunks, and a suspending lookup of installation credentials. getInstallationIds awaits
 * the token task and then the id task, saving progress in an InstallationIdsContinuation, and logs
 * failures and falls back to empty strings instead of throwing. The companion checks that a view
 * holds three required radio buttons and offers name lookups into the NoteLength and KeySignature
 * tables.
 */
package unnamed

import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.preference.ListPreference
import androidx.preference.Preference
import com.daldavel.android.sightsinging.R
import java.util.NoSuchElementException

class ListPreferenceSummaryProvider : ValueProvider, HitTestStrategy, PreferenceSummaryStrategy,
    TimedChunkIterator, ByteDataSink, NodePredicate, EventSink {
    override fun entityType(): Int = 8

    override fun get(): Any? = SharedDefaults.VALUE

    /**
     * The position is mapped through the outer coordinator's fromParentPosition before hitTest
     * runs on that same coordinator with the semantics source.
     */
    override fun childHitTest(node: LayoutTreeNode, position: Long, result: HitResults, pointerType: Int, isInLayer: Boolean) {
        val nodes = node.nodes
        val coordinator = nodes.outerCoordinator as LayoutCoordinator
        val parentPosition = coordinator.fromParentPosition(position)
        (nodes.outerCoordinator as LayoutCoordinator).hitTest(LayoutCoordinator.SEMANTICS_SOURCE, parentPosition, result, 1, isInLayer)
    }

    /**
     * Reports every byte as consumed without reading the buffer.
     */
    override fun consume(buffer: ByteArray, offset: Int, length: Int): Int = length

    override fun reset() {}

    override fun description(): String? = null

    override fun payload(): ByteArray? = null

    /**
     * Never advances, so chunkStartTime and chunkEndTime, which throw NoSuchElementException, have
     * no chunk to report.
     */
    override fun next(): Boolean = false

    override fun test(node: ModifierNode): Boolean =
        SemanticsPredicates.matches(SemanticsNodes.create(NodeTraversal.requireLayoutNode(node), false))

    /**
     * Children are searched unless the node has collapsed semantics that clear child semantics; a
     * node without semantics is searched.
     */
    override fun shouldHitTestChildren(node: LayoutTreeNode): Boolean {
        val semantics: SemanticsConfig? = node.collapsedSemantics()
        return !(semantics != null && semantics.isClearingSemantics)
    }

    override fun interceptOutOfBoundsChildEvents(node: ModifierNode): Boolean = false

    override fun chunkStartTime(): Long = throw NoSuchElementException()

    override fun chunkEndTime(): Long = throw NoSuchElementException()
    override fun interceptsHit(result: HitResults, node: LayoutTreeNode) = false
    override fun onEvent(timestamp: Long, message: String) {}
    /**
     * Example: a current value whose index is 1 returns entries[1]; a value not among the entry
     * values gives index -1 and the not_set string, as does an entry with empty text.
     */
    override fun provideSummary(preference: Preference): CharSequence? {
        val listPreference = preference as ListPreference
        val entries = listPreference.entries
        val b = listPreference.findIndexOfValue(listPreference.value)
        if (TextUtils.isEmpty(if (b >= 0 && entries != null) entries[b] else null)) {
            return listPreference.context.getString(R.string.not_set)
        }
        val b2 = listPreference.findIndexOfValue(listPreference.value)
        if (b2 >= 0 && entries != null) {
            return entries[b2]
        }
        return null
    }

    override fun release() {}

    /**
     * Follows the suspend calling convention: returns COROUTINE_SUSPENDED while a task is pending
     * and an InstallationIds once both values are settled.
     */
    fun getInstallationIds(installations: InstallationsApi, continuation: ContinuationFrame?): Any? {
        var installationsApi = installations
        val frame: InstallationIdsContinuation
        // A set high bit in the label marks a frame that is being resumed.
        if (continuation is InstallationIdsContinuation && (continuation.label and Int.MIN_VALUE) != 0) {
            // Removing the bit restores the real label for the dispatch below.
            continuation.label = continuation.label - Int.MIN_VALUE
            frame = continuation
        } else {
            // A new frame starts at label 0 and links back to the caller's continuation.
            frame = InstallationIdsContinuation(this, continuation)
        }
        var outcome: Any? = frame.result
        val label = frame.label
        var installationId = ""
        val suspended: Any = CoroutineSingletons.COROUTINE_SUSPENDED
        lateinit var authToken: String
        idDone@ do {
            lateinit var idError: Exception
            idFailed@ do {
                idAwaited@ do {
                    lateinit var tokenSource: InstallationsApi
                    tokenDone@ do {
                        lateinit var tokenError: Exception
                        tokenFailed@ do {
                            if (label != 0) {
                                if (label != 1) {
                                    if (label == 2) {
                                        // Label 2: the token was saved in the frame before
                                        // awaiting the id task; a failed id result goes to the id
                                        // error path.
                                        authToken = frame.saved as String
                                        try {
                                            ResultChecks.throwOnFailure(outcome)
                                            break@idAwaited
                                        } catch (e: Exception) {
                                            idError = e
                                            break@idFailed
                                        }
                                    }
                                    Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                                    return null
                                }
                                // Label 1: the Installations instance was saved in the frame
                                // before awaiting the token task.
                                installationsApi = frame.saved as InstallationsApi
                                try {
                                    ResultChecks.throwOnFailure(outcome)
                                } catch (e: Exception) {
                                    tokenError = e
                                    break@tokenFailed
                                }
                            } else {
                                ResultChecks.throwOnFailure(outcome)
                                lateinit var impl: Installations
                                lateinit var tokenTask: PendingTask
                                try {
                                    // A failing cast or getTokenTask call is handled like a failed
                                    // token: logged, not thrown.
                                    impl = installationsApi as Installations
                                    tokenTask = impl.getTokenTask()
                                } catch (e: Exception) {
                                    tokenError = e
                                    break@tokenFailed
                                }
                                try {
                                    // The instance is saved in the frame because the locals are
                                    // lost if await suspends.
                                    frame.saved = impl
                                    frame.label = 1
                                    outcome = TaskAwait.await(tokenTask, frame)
                                } catch (e: Exception) {
                                    installationsApi = impl
                                    tokenError = e
                                    break@tokenFailed
                                }
                                if (outcome === suspended) {
                                    return suspended
                                }
                                installationsApi = impl
                            }
                            try {
                                // A result that is not a TokenResult also ends in the token error
                                // path.
                                authToken = (outcome as TokenResult).token
                                tokenSource = installationsApi
                                break@tokenDone
                            } catch (e: Exception) {
                                tokenError = e
                            }
                        } while (false)
                        // A token failure does not stop the id request; the token becomes an empty
                        // string.
                        Log.w("FirebaseSessions", "Error getting authentication token.", tokenError)
                        tokenSource = installationsApi
                        authToken = ""
                    } while (false)
                    try {
                        // The id task is requested even after a token failure; an error here
                        // leaves installationId empty.
                        val idTask = (tokenSource as Installations).getIdTask()
                        frame.saved = authToken
                        frame.label = 2
                        outcome = TaskAwait.await(idTask, frame)
                        if (outcome === suspended) {
                            return suspended
                        }
                    } catch (e: Exception) {
                        idError = e
                        break@idFailed
                    }
                } while (false)
                try {
                    // A null id leaves installationId as the empty string without logging.
                    val id = outcome as String?
                    if (id != null) {
                        installationId = id
                    }
                    break@idDone
                } catch (e: Exception) {
                    idError = e
                }
            } while (false)
            Log.w("FirebaseSessions", "Error getting Firebase installation id .", idError)
        } while (false)
        // Either field may be empty, for example an empty token with a real id when only the token
        // task failed.
        return InstallationIds(installationId, authToken)
    }

    companion object {
        @JvmField
        var instance: ListPreferenceSummaryProvider? = null

        /**
         * Returns a new provider only if all three radio buttons are found under the view; the
         * first missing one is reported through ErrorReporter.fail with its resource name and null
         * is returned.
         */
        @JvmStatic
        fun bind(list: View): ListPreferenceSummaryProvider? {
            if (ViewFinder.findChildViewById(
                    list,
                    R.id.radioButton15ma
                ) as RadioButton? == null
            ) {
                ErrorReporter.fail(
                    "Missing required view with ID: ".plus(list.getResources().getResourceName(R.id.radioButton15ma))
                )
                return null
            }
            if (ViewFinder.findChildViewById(
                    list,
                    R.id.radioButton8va
                ) as RadioButton? == null
            ) {
                ErrorReporter.fail(
                    "Missing required view with ID: ".plus(list.getResources().getResourceName(R.id.radioButton8va))
                )
                return null
            }
            if (ViewFinder.findChildViewById(
                    list,
                    R.id.radioButtonOriginal
                ) as RadioButton? != null) {
                // The cast throws if the view is not a RadioGroup, even when all three buttons
                // were found.
                list as RadioGroup
                return ListPreferenceSummaryProvider()
            }
            ErrorReporter.fail(
                "Missing required view with ID: ".plus(list.getResources().getResourceName(R.id.radioButtonOriginal))
            )
            return null
        }

        /**
         * Returns null when the name is absent; the cast expects the table's values to be
         * NoteLength.
         */
        @JvmStatic
        fun findSecondaryByName(name: String): NoteLength? = NoteLength.byName.get(name) as NoteLength?

        @JvmStatic
        fun findPrimaryByName(name: String): KeySignature? = KeySignature.byName.get(name) as KeySignature?
    }
}
