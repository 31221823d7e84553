/*
 * Returns a fixed error text for a Pure Data unlock branch that should never be reached.
 */
package com.daldavel.android.sightsinging

private object PdUnlockUnreachableMessage : () -> String {
    override fun invoke(): String = "[Error] the flow should not come here."
}
