/*
 * Waits two seconds, then passes the held Context to AppHelpers.storeSettings; mode is kept but
 * invoke never reads it.
 */
package com.daldavel.android.sightsinging.steps

import android.content.Context
import app.util.AppHelpers
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

class DelayedContextCoroutine(
    val context: Context,
    val mode: Byte
) : suspend (Any?) -> Unit {

    /**
     * The form LevelManager launches; the continuation argument is unused.
     */
    constructor(context: Context, @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?, mode: Byte) : this(context, mode)

    override suspend fun invoke(scope: Any?) {
        // delay suspends without blocking, so cancelling the launching scope within the two
        // seconds skips the store.
        delay(2000L)
        AppHelpers.storeSettings(context)
    }
}
