/*
 * Wraps one of two single-argument suspending actions chosen by variant: variant 0 removes
 * migrated keys from a PreferencesMigration's SharedPreferences and deletes the preferences file
 * once it is empty, while any other variant runs a PendingOperation and returns its result. create
 * builds a new instance around the same handler for each call, and invoke runs that copy's
 * invokeSuspend with Unit. The started flag marks that the body has run, so a resume only checks
 * the result it is given.
 */
package unnamed

import android.content.SharedPreferences

class LegacyPreferenceMigrationCleanup(
    @JvmField val handler: Any?,
    continuation: Continuation?,
    @JvmField val variant: Byte
) : SuspendLambda(1, continuation), Lambda1 {
    /**
     * Set before the body's work so a later resume does not repeat it.
     */
    @JvmField
    var started: Boolean = false

    /**
     * The handler is cast to the type its variant expects; a non-null handler of another type
     * fails here with a ClassCastException.
     */
    override fun create(bundleKey: Continuation?): Continuation {
        val variant = this.variant
        val handler = this.handler
        return when (variant.toInt()) {
            0 -> LegacyPreferenceMigrationCleanup(handler as PreferencesMigration?, bundleKey, 0)
            else -> LegacyPreferenceMigrationCleanup(handler as PendingOperation?, bundleKey, 1)
        }
    }

    override fun invoke(transaction: Any?): Any? {
        val variant = this.variant
        val unit: Any = UnitResult.INSTANCE
        val completion = transaction as Continuation?
        return when (variant.toInt()) {
            0 -> (create(completion) as LegacyPreferenceMigrationCleanup).invokeSuspend(unit)
            else -> (create(completion) as LegacyPreferenceMigrationCleanup).invokeSuspend(unit)
        }
    }

    override fun invokeSuspend(any: Any?): Any? {
        val variant = this.variant
        val handler = this.handler
        val coroutineSingletons: Any = CoroutineSingletons.COROUTINE_SUSPENDED
        when (variant.toInt()) {
            0 -> {
                val started = this.started
                val unit: Any = UnitResult.INSTANCE
                if (started) {
                    if (!started) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(any)
                } else {
                    ResultChecks.throwOnFailure(any)
                    val migration = handler as PreferencesMigration
                    this.started = true
                    val editor: SharedPreferences.Editor =
                        (migration.sharedPreferencesLazy.getValue() as SharedPreferences).edit()
                    val keys = migration.keysToMigrate
                    // Without an explicit key set, every key was migrated.
                    if (keys == null) {
                        // clear() removes every entry in the file, not only entries the migration
                        // read.
                        editor.clear()
                    } else {
                        for (key in keys) {
                            editor.remove(key)
                        }
                    }
                    // commit() writes synchronously and returns false on failure, which is
                    // reported through IoErrors.throwIo before any file deletion.
                    if (!editor.commit()) {
                        IoErrors.throwIo("Unable to delete migrated keys from SharedPreferences.")
                        return null
                    }
                    // The file is deleted only when nothing is left, so keys outside keysToMigrate
                    // keep it in place.
                    if ((migration.sharedPreferencesLazy.getValue() as SharedPreferences).getAll().isEmpty()) {
                        SharedPreferencesFiles.delete(migration.context, migration.name)
                    }
                    // Emptying the key set means a later run with the same migration object
                    // removes no keys.
                    if (keys != null) {
                        keys.clear()
                    }
                    if (unit === coroutineSingletons) {
                        return coroutineSingletons
                    }
                }
                return unit
            }

            else -> {
                var outcome: Any? = any
                val started = this.started
                if (started) {
                    if (started) {
                        ResultChecks.throwOnFailure(outcome)
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ResultChecks.throwOnFailure(outcome)
                    val operation = handler as PendingOperation
                    this.started = true
                    // The operation gets this instance as its continuation; if it suspends,
                    // COROUTINE_SUSPENDED is returned and its eventual value arrives through a
                    // resume.
                    outcome = operation.invoke(this)
                    if (outcome === coroutineSingletons) {
                        outcome = coroutineSingletons
                    }
                }
                return outcome
            }
        }
    }
}
