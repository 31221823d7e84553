package com.daldavel.android.sightsinging.steps

import android.content.Context
import com.google.android.gms.internal.measurement.h5_2
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/**
 * Saves the settings (with the level manager's progress in them) 2 seconds after a score was
 * stored or a level unlocked. The continuation and mode arguments are unused: both modes save.
 */
class DelayedContextCoroutine(
    private val context: Context,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") mode: Byte
) : suspend (Any?) -> Unit {

    override suspend fun invoke(scope: Any?) {
        delay(2000L)
        h5_2.n0(context)
    }
}
